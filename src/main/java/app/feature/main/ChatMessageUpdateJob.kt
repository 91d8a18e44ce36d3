/*
 * Puts each new chat message at index 0 of the message list, with at most one typing indicator,
 * which is removed two seconds later.
 */
package app.feature.main

import kotlinx.coroutines.delay
import us.renlavex.stranger.data.model.ChatMessage

suspend fun MainViewModel.updateChatMessages(message: ChatMessage) {

        val currentMessages = messages.value.toMutableList()

        val firstMessage = currentMessages.firstOrNull()
        // A typing event is ignored while one already heads the list.
        if (firstMessage != null && firstMessage.isTypingMessage() && message.isTypingMessage()) {
            return
        }

        val messagesWithoutTyping = currentMessages.filter { !it.isTypingMessage() }.toMutableList()
            messagesWithoutTyping.add(0, message)

            setMessages(messagesWithoutTyping)

            if (message.isTypingMessage()) {
                // 2000ms gecikme sonrası güncel listedeki isTypingMessage öğelerini kaldır
                delay(2000L)
                // Filters the live list, not the earlier copy, so messages added during the delay
                // are kept.
                setMessages(messages.value.filter { !it.isTypingMessage() })
            }
    }

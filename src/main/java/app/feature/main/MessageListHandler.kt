/*
 * Replaces the owner's message list with the messages carried by one socket message. Each message
 * is decoded against the current key manager and both users, and the list is set in reversed
 * order.
 */
package app.feature.main

import app.feature.main.MainViewModel.Companion.addIconFileUrl
import us.renlavex.stranger.data.model.ChatMessage
import us.renlavex.stranger.data.model.GenericSocketMessage

class MessageListHandler(
    private val socketMessage: GenericSocketMessage,
    private val owner: MainViewModel,
) {
    suspend operator fun invoke() {
        // A null message list clears the shown messages rather than keeping the old ones.
        val rawList = socketMessage.messages ?: run {
            owner.setMessages(emptyList<ChatMessage>().reversed())
            return
        }

        val processed = rawList.mapNotNull { raw ->
            val km = owner.mKeyPairManager
            val ms = owner.user.value
            val ps = owner.chatUser.value
            val chatMsg = raw.getChatMessage(km, ms, ps, false)
            if (chatMsg != null) owner.addIconFileUrl(chatMsg) else null
        }

        owner.setMessages(processed.reversed())
    }
}

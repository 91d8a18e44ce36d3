/*
 * Starts the four chat collectors as sibling coroutines in the given scope and returns without
 * waiting; each runs until the scope is cancelled or its flow completes.
 */
package app.chat.sticker

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import us.renlavex.stranger.presentation.feature.chat.ChatFragment

internal class ObserveAllFlowsCoroutine(private val fragment: ChatFragment) {
    suspend operator fun invoke(scope: CoroutineScope) {
        scope.launch { LoadStickerPacksCoroutine(fragment)() }
        scope.launch { CollectSocketStateCoroutine(fragment)() }
        scope.launch { CollectMessagesCoroutine(fragment)() }
        scope.launch { CollectChatUserCoroutine(fragment)() }
    }
}

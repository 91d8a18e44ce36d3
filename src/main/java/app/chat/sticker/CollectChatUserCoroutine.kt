/*
 * Collects the main view model's chatUser flow, passing each value to the collector's user-info
 * branch.
 */
package app.chat.sticker

import us.renlavex.stranger.presentation.feature.chat.ChatFragment

internal class CollectChatUserCoroutine(private val fragment: ChatFragment) {
    suspend operator fun invoke(): Unit =
        fragment.mainViewModel.chatUser.collect(
            ChatFlowCollector(fragment, 3),
        )
}

/*
 * Collects the main view model's messages flow with collector mode 2, which submits each list to
 * the adapter.
 */
package app.chat.sticker

import us.renlavex.stranger.presentation.feature.chat.ChatFragment

internal class CollectMessagesCoroutine(private val fragment: ChatFragment) {
    suspend operator fun invoke(): Unit =
        fragment.mainViewModel.messages.collect(
            ChatFlowCollector(fragment, 2),
        )
}

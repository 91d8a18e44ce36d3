/*
 * Collects the main view model's socketState flow with collector mode 1, so each true value may
 * request the room's messages.
 */
package app.chat.sticker

import us.renlavex.stranger.presentation.feature.chat.ChatFragment

internal class CollectSocketStateCoroutine(private val fragment: ChatFragment) {
    suspend operator fun invoke(): Unit =
        fragment.mainViewModel.socketState.collect(
            ChatFlowCollector(fragment, 1),
        )
}

package app.chat.sticker

import us.renlavex.stranger.presentation.feature.chat.ChatFragment

internal class CollectFlowTwoCoroutine(private val fragment: ChatFragment) {
    /**
     * Suspends while collecting messages, and hands each list over as mode 2.
     */
    suspend operator fun invoke(): Unit =
        fragment.mainViewModel.messages.collect(
            StickerPackCollector(fragment, 2),
        )
}

package app.chat.sticker

import us.renlavex.stranger.presentation.feature.chat.ChatFragment

internal class CollectFlowThreeCoroutine(private val fragment: ChatFragment) {
    /**
     * Suspends while collecting the chat user, and hands each value over as mode 3.
     */
    suspend operator fun invoke(): Unit =
        fragment.mainViewModel.chatUser.collect(
            StickerPackCollector(fragment, 3),
        )
}

/*
 * Collects the sticker view model's pack flow, sending each emitted list to the collector's pack
 * branch.
 */
package app.chat.sticker

import us.renlavex.stranger.presentation.feature.chat.ChatFragment

internal class LoadStickerPacksCoroutine(private val fragment: ChatFragment) {
    suspend operator fun invoke() =
        fragment.viewModel.stickerPackFlow.collect(
            ChatFlowCollector(fragment, 0),
        )
}

/*
 * Handles a tap on a grid sticker: sends its icon URL as a message with its id, then records it as
 * recently used.
 */
package app.stickerpack

import us.renlavex.stranger.data.model.Sticker
import us.renlavex.stranger.data.model.StickerPack

class StickerPackCallback(
    private val fragment: StickerPackFragment
) : Function1<Sticker, Unit> {

    override fun invoke(clickedSticker: Sticker) {
        clickedSticker.icon_file_url?.let {
            fragment.mainViewModel.sendMessage(it, 8, clickedSticker.id)
        }
        // Taps inside the recently used pack are not saved again.
        if (fragment.stickerPackViewModel.packIdLiveData.value != StickerPack.ID_RECENTLY_USED_STICKERS) {
            fragment.stickerPackViewModel.saveRecentSticker(clickedSticker)
        }
    }
}

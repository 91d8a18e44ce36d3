package stickers

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import us.renlavex.stranger.databinding.ItemStickerLottieBinding
import us.renlavex.stranger.presentation.ui.epoxy.models.StickerLottieModel

// Icon 로딩
suspend fun CoroutineScope.loadStickerIcon(model: StickerLottieModel, binding: ItemStickerLottieBinding)  {
    val stickerManager = model.sticker_manager
    val imageView = binding.imvStickerRlottie
    // A null sticker gives a null URL, which is passed to loadIcon unchanged.
    val iconUrl = model.sticker?.icon_file_url
    // The icon is put into the view on the main thread
    withContext(Dispatchers.Main) {
        stickerManager.loadIcon(iconUrl, imageView)
    }
}

/*
 * Loads a sticker pack's icon into an image view when run. The type picks either an animated
 * rlottie load in the fragment's lifecycle scope or a plain image load.
 */
package app.chat.sticker

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.lifecycleScope
import com.aghajari.rlottie.AXrLottieImageView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import stickers2.loadStickerIntoView
import us.renlavex.stranger.data.model.StickerPack
import us.renlavex.stranger.presentation.feature.chat.ChatFragment

class StickerIconLoader(private val view: AppCompatImageView, private val fragment: ChatFragment, private val sticker: StickerPack, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                // Type 0 needs the view to be an AXrLottieImageView; any other view makes this
                // cast throw.
                val lottie = view as AXrLottieImageView
                fragment.lifecycleScope.launch {
                    val stickerManager = fragment.mStickerManager
                    // The load runs on the main thread inside a coroutine tied to the fragment's
                    // lifecycle.
                    withContext(Dispatchers.Main) { loadStickerIntoView(sticker.icon_file_url, stickerManager, null, lottie) }
                }
            }
            else -> {
                fragment.mStickerManager.loadImageWithDefaults(view, sticker.icon_file_url)
            }
        }
    }
}

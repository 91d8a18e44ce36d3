package app.chat.messages

import app.events.MultiHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import stickers2.StickerLoader
import us.renlavex.stranger.databinding.ItemMessageStickerBinding

class StickerMessageViewHolder(
    val mBinding: ItemMessageStickerBinding,
    val scope: CoroutineScope?,
    val mStickerManager: StickerLoader,
) : MessageViewHolder(mBinding) {

    /**
     * Set by MessageAdapter when a Lottie load starts, so recycle() can cancel it.
     */
    var loadJob: Job? = null
    /**
     * Sticker size limit: half the screen width in pixels, computed on first use.
     */
    val maxSize = lazy {
        context.resources.displayMetrics.widthPixels / 2
    }

    // Called when the view is recycled: cancels loading and clears both sticker views.
    override fun recycle() {
        try {
            // Stops a pending Lottie load from filling this view after it is reused for another
            // message.
            loadJob?.cancel()
            val lottieView = mBinding.imvMessageStickerLottie
            mStickerManager.resetLottieView(lottieView)
            val imageView = mBinding.imvMessageStickerImage
            mStickerManager.clearImage(imageView)
        } catch (e: Exception) {
            MultiHandler.resetAll()
        }
    }
}

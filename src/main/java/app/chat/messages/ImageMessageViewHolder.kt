/*
 * Holds an image message row's binding and the sticker loader that fills and clears its image.
 * maxWidth, half the screen width, is computed the first time it is read.
 */
package app.chat.messages

import stickers2.StickerLoader
import us.renlavex.stranger.databinding.ItemMessageImageBinding

class ImageMessageViewHolder(
    val mBinding: ItemMessageImageBinding,
    val mStickerManager: StickerLoader,
) : MessageViewHolder(mBinding) {

    val maxWidth = lazy {
        context.resources.displayMetrics.widthPixels / 2
    }

    // Called when the view is recycled: clears the loaded image.
    override fun recycle() {
        val imageView = mBinding.imvMessageImage
        mStickerManager.clearImage(imageView)
    }
}

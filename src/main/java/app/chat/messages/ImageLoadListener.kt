package app.chat.messages

import android.graphics.drawable.Drawable
import app.imagecodec.ImageCodecCallback
import app.imagecodec.ImageResource
import image.gallery.ImageResultListener

/**
 * Passes an image load result to callback. Kind 0 expects a Drawable and any other kind an
 * ImageResource.
 */
class ImageLoadListener(
    val kind: Int,
    val callback: () -> Unit,
) : ImageResultListener {
    override fun onResult(
        param0: Any,
        param1: Any,
        param2: ImageCodecCallback,
    ) {
        // A result of the wrong type throws ClassCastException before callback runs.
        when (kind) {
            0 -> {
                param0 as Drawable
                callback()
            }

            else -> {
                param0 as ImageResource
                callback()
            }
        }
    }
}

package app.chat.messages

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Passes a finished image load to callback. Kind 0 listens to a Drawable load and any other kind
 * to a GIF load. Returning false lets Glide put the image into the view as usual.
 */
class ImageLoadListener<T : Any>(
    val kind: Int,
    val callback: () -> Any,
) : RequestListener<T> {
    override fun onResourceReady(
        resource: T,
        model: Any,
        target: Target<T>?,
        dataSource: DataSource,
        isFirstResource: Boolean,
    ): Boolean {
        when (kind) {
            0 -> {
                callback()
            }

            else -> {
                callback()
            }
        }
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean = false
}

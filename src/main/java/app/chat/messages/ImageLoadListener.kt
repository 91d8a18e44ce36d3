package app.chat.messages

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Passes an image load result to callback. Kind 0 expects a Drawable and any other kind a
 * GifDrawable. Returning false lets Glide put the image into the view as usual.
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
        // A result of the wrong type throws ClassCastException before callback runs.
        when (kind) {
            0 -> {
                resource as Drawable
                callback()
            }

            else -> {
                resource as GifDrawable
                callback()
            }
        }
        return false
    }

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<T>, isFirstResource: Boolean): Boolean = false
}

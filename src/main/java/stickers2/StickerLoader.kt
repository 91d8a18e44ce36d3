/*
 * Connects sticker views to their data. It maps a sticker url to a path under filesDir/stickers,
 * downloads files with OkHttp, swaps Lottie drawables on AXrLottieImageView, and loads still and
 * gif images with Glide. loadLottie switches to Dispatchers.Main and calls loadStickerIntoView,
 * which calls back into parseStickerUrl, fetchStickerFile and showLottieDrawable. The instance
 * methods loadImage and resetLottieView forward to companion versions, so those can also be used
 * without a StickerLoader.
 */
package stickers2

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import androidx.appcompat.widget.AppCompatImageView
import app.di2.ApiRepository
import app.network.ApiError
import app.network.ApiResult
import app.network.FailureResult
import app.network.SuccessResult
import com.aghajari.rlottie.AXrLottieDrawable
import com.aghajari.rlottie.AXrLottieImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger
import okhttp3.OkHttpClient
import okhttp3.Request
import us.renlavex.stranger.data.model.Sticker
import java.io.File

class StickerLoader(val mContext: Context, val mApiRepository: ApiRepository) {

    /**
     * Created on the first download and reused by every later call on this loader.
     */
    private val httpClient by lazy { OkHttpClient() }

    /**
     * Downloads url to the place parseStickerUrl gives (the same place loadStickerIntoView checks
     * before downloading). Success carries the File, any failure an ApiError with its message.
     */
    suspend fun fetchStickerFile(url: String): ApiResult {
        Logger.debug()
        // This runs outside the try, so a url that parseStickerUrl rejects throws instead of
        // returning a FailureResult.
        val fileInfo = parseStickerUrl(url)
        val dir = fileInfo.first
        val file = fileInfo.second
        return withContext(Dispatchers.IO) {
            try {
                httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
                    val body = response.body
                    // A non-2xx status or a missing body returns the HTTP code and message, and no
                    // file is written.
                    if (!response.isSuccessful || body == null) {
                        return@withContext FailureResult(ApiError(response.code, response.message, url))
                    }
                    // If the directory cannot be made, opening the output stream fails and the
                    // catch below turns that into a FailureResult.
                    File(dir).mkdirs()
                    // Written to a temporary name first, so a broken download never looks complete.
                    val part = File(dir, "$file.part")
                    part.outputStream().use { out -> body.byteStream().use { it.copyTo(out) } }
                    val target = File(dir, file)
                    // The target only appears through the rename. When the rename fails, the
                    // partial file is removed.
                    if (!part.renameTo(target)) {
                        part.delete()
                        return@withContext FailureResult(ApiError(null, "Cannot save $target", url))
                    }
                    SuccessResult(target)
                }
            } catch (e: Exception) {
                // Network and IO exceptions, including those thrown during the copy, become a
                // FailureResult with a null code.
                FailureResult(ApiError(null, e.message, url))
            }
        }
    }

    fun parseStickerUrl(url: String): Pair<String, String> {
        val mediaDir = "${mContext.filesDir.absolutePath}/stickers"
        val uri = Uri.parse(url)
        val dir = "$mediaDir/${uri.pathSegments[uri.pathSegments.size - 2]}"
        val name = uri.lastPathSegment ?: ""
        val base = File(mediaDir).canonicalFile
        // Both paths must resolve inside the media directory. A segment of ".." resolves to
        // filesDir itself and fails this check.
        if (!isInside(base, File(dir)) || !isInside(base, File(dir, name))) {
            throw IllegalArgumentException("Sticker path outside of media directory")
        }
        return Pair(dir, name)
    }

    /**
     * base is expected to be canonical already. Adding the separator excludes base itself and
     * look-alike siblings: ".../stickersX/a" starts with ".../stickers" but not with
     * ".../stickers/".
     */
    private fun isInside(base: File, target: File): Boolean {
        val canonical = target.canonicalFile
        return canonical.path.startsWith(base.path + File.separator)
    }

    fun clearImage(imageView: AppCompatImageView) {
        try {
            // Cancels any Glide request for the view. Exceptions are printed, not thrown.
            Glide.with(mContext).clear(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun showLottieDrawable(view: AXrLottieImageView, drawable: AXrLottieDrawable) {
        // The previous drawable is reset before the new one is set.
        resetLottieView(view)
        view.setLottieDrawable(drawable)
        // Plays at once when the view is on screen, otherwise once it is attached.
        view.playAnimation()
    }

    /** Loads a Lottie sticker cell: the file is downloaded once, then played from disk. */
    suspend fun loadLottie(view: AXrLottieImageView, sticker: Sticker) {
        // Passing null as the size makes loadStickerIntoView size the drawable from the view's
        // width.
        withContext(Dispatchers.Main) { loadStickerIntoView(sticker.icon_file_url, this@StickerLoader, null, view) }
    }

    fun loadImage(
        imageView: AppCompatImageView,
        stickerURL: String?,
        maxSize: Int? = null,
        glideListener: RequestListener<Drawable>? = null,
        gifListener: RequestListener<GifDrawable>? = null,
    ) = Companion.loadImage(imageView, stickerURL, maxSize, glideListener, gifListener)

    fun loadImageWithDefaults(imageView: AppCompatImageView, data: String?, targetSize: Int? = null) {
        // Loads the image with no listeners.
        loadImage(imageView, data, targetSize, null, null)
    }

    fun resetLottieView(view: AXrLottieImageView) = Companion.resetLottieView(view)

    companion object {

        // Does nothing when the view holds no drawable. The drawable is recycled only after the
        // view stops and lets go of it.
        fun resetLottieView(view: AXrLottieImageView) {
            val drawable = view.lottieDrawable ?: return
            view.stopAnimation()
            view.setLottieDrawable(null)
            drawable.recycle()
        }

        fun loadImage(
            imageView: AppCompatImageView,
            data: String?,
            targetSize: Int?,
            glideListener: RequestListener<Drawable>?,
            gifListener: RequestListener<GifDrawable>?
        ) {
            // A blank url returns before clear, so the view keeps its current image.
            if (data == null || data.isBlank()) return
            // Glide ties the request to the fragment holding the view, or else to its activity.
            val manager = Glide.with(imageView)
            // Cancels any earlier request on this view, so a late result cannot replace the new
            // one.
            manager.clear(imageView)
            // A size of 0, such as the width of a view not yet laid out, skips the override.
            val size = targetSize ?: imageView.width
            // The check is case-sensitive on the url's end, so "a.GIF" takes the plain branch.
            if (data.endsWith("gif")) {
                var request = manager.asGif().load(data)
                if (size > 0) {
                    // override with one value requests a square of size by size pixels.
                    request = request.override(size)
                }
                request = request.fitCenter()
                // Only gifListener is attached on this branch, and glideListener only on the
                // other.
                gifListener?.let { request = request.listener(it) }
                request.into(imageView)
            } else {
                var request = manager.load(data)
                if (size > 0) {
                    request = request.override(size)
                }
                request = request.fitCenter()
                glideListener?.let { request = request.listener(it) }
                request.into(imageView)
            }
        }
    }
}

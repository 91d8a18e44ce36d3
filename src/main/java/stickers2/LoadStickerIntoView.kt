/*
 * Shows a Lottie sticker in an AXrLottieImageView in two steps. First it shows a drawable built
 * only from the context. Then it shows one built from the sticker file, which is taken from local
 * storage if present and downloaded through StickerLoader.fetchStickerFile if not. loadLottieFile
 * reuses a cached file when one exists. Otherwise it runs the first converter that matches the
 * file's extension and returns a result. Drawables are built and files fetched on Dispatchers.IO,
 * and each drawable is handed to StickerLoader.showLottieDrawable in the calling context.
 */
package stickers2

import android.content.Context
import com.aghajari.rlottie.AXrLottieImageView
import com.aghajari.rlottie.AXrLottieDrawable
import com.aghajari.rlottie.AXrLottieDrawable.Builder as DrawableBuilder
import converter.FileFormat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import logging.Logger
import lottie.LottieConfig
import app.menu.util.ResultUnwrapper
import java.io.File
import java.io.IOException

/**
 * Both callers check that the size is above zero before calling, so with them the exception is not
 * reached.
 */
private fun DrawableBuilder.applySize(width: Int, height: Int) {
    if (width <= 0 || height <= 0) {
        throw RuntimeException("lottie width and height must be > 0")
    }
    this.width = width
    this.height = height
}

/**
 * Builds a drawable from the context alone, with no file. Any exception is logged and gives null,
 * which makes loadStickerIntoView skip the first show.
 */
private fun createLottieDrawable(context: Context, targetSize: Int?): AXrLottieDrawable? {
    return try {
        val builder = DrawableBuilder(context)
        // A null or non-positive size skips sizing, for example a view width of 0 before layout.
        targetSize?.let { if (it > 0) builder.applySize(it, it) }
        builder.repeatCount = -1
        AXrLottieDrawable(builder)
    } catch (e: Exception) {
        Logger.error()
        null
    }
}

private fun loadLottieFile(file: File, targetSize: Int?): AXrLottieDrawable {
    var source = file
    // The cache key uses only the file name, so files with the same name in different directories
    // map to the same cache entry.
    val cacheName = "lottie_cache_" + file.name
    val cached = LottieConfig.cacheManager().getCachedFile(cacheName, FileFormat.DEFAULT, false, true)
    if (!cached.exists()) {
        // Convert the file with the first converter matching its extension
        for (converter in LottieConfig.converters.values) {
            val absolutePath = source.absolutePath
            // The substring keeps the dot, so "/x/a.tgs" gives ".tgs", which is compared with
            // converter.extension ignoring case.
            if (absolutePath.substring(absolutePath.lastIndexOf(".")).equals(converter.extension, ignoreCase = true)) {
                try {
                    // A null result or an IOException moves on to the next converter. If no
                    // converter succeeds, source stays the original file.
                    val converted = converter.convert(cacheName, source, false)
                    if (converted != null) {
                        source = converted
                        break
                    }
                } catch (e: IOException) {
                    // conversion failed: try the next converter
                }
            }
        }
    } else {
        source = cached
    }
    // source is now the cached file, a converted file, or the original file.
    val builder = DrawableBuilder(source)
    targetSize?.let { if (it > 0) builder.applySize(it, it) }
    builder.repeatCount = -1
    return AXrLottieDrawable(builder)
}

/**
 * A blank url leaves the view untouched. size falls back to view.width, and a zero width skips
 * sizing. ensureActive before each show keeps a cancelled scope off the view. A failed download
 * returns and keeps the first drawable.
 */
internal suspend fun CoroutineScope.loadStickerIntoView(
    url: String?,
    loader: StickerLoader,
    size: Int?,
    view: AXrLottieImageView
) {
    if (url == null || url.isBlank()) return
    // size wins over view.width when given.
    val drawable = withContext(Dispatchers.IO) { createLottieDrawable(loader.mContext, size ?: view.width) }
    if (drawable != null) {
        coroutineContext.ensureActive()
        loader.showLottieDrawable(view, drawable)
    }
    // parseStickerUrl throws IllegalArgumentException for a path that escapes the sticker
    // directory, and that exception leaves this function.
    val (dir, name) = loader.parseStickerUrl(url)
    val file = File(dir, name)
    // A file already on disk is used without any network call.
    if (file.exists()) {
        val lottie = withContext(Dispatchers.IO) { loadLottieFile(file, size ?: view.width) }
        coroutineContext.ensureActive()
        loader.showLottieDrawable(view, lottie)
    } else {
        // The value from ResultUnwrapper.dataOf is cast to File?, and a null ends the function
        // here.
        val downloadedFile = ResultUnwrapper.dataOf(
            withContext(Dispatchers.IO) {
                loader.fetchStickerFile(url)
            }
        ) as File? ?: return
        coroutineContext.ensureActive()
        // A downloaded file goes through the same cache and conversion path as a local one.
        val lottie = withContext(Dispatchers.IO) { loadLottieFile(downloadedFile, size ?: view.width) }
        coroutineContext.ensureActive()
        loader.showLottieDrawable(view, lottie)
    }
}

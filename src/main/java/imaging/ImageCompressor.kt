package imaging

import android.content.Context
import android.graphics.Bitmap
import app.image.FormatProvider
import java.io.File
import java.io.FileOutputStream

/**
 * Scales a bitmap down to the options' limits and writes it as JPEG (quality 75) into outputDir,
 * under the name nameFilter gives. The source bitmap is left to the caller.
 */
class ImageCompressor(private val context: Context, private val bitmap: Bitmap) {
    var nameFilter: FormatProvider? = null
    var outputDir: String = context.cacheDir.absolutePath
    private var options = ImageOptions()

    fun setOptions(options: ImageOptions) {
        this.options = options
    }

    fun compress(): File {
        val w = bitmap.width.toFloat()
        val h = bitmap.height.toFloat()
        val ratio = when (options.quality) {
            1 -> if (w < h) options.width / w else options.height / h
            2 -> options.width / w
            3 -> options.height / h
            else -> if (w >= h) options.width / w else options.height / h
        }
        // Only ever scales down; a bitmap inside the limits keeps its size.
        val scaled = if (ratio < 1f) {
            val sw = (w * ratio).toInt().coerceAtLeast(1)
            val sh = if (options.keepAspectRatio) (h * ratio).toInt().coerceAtLeast(1) else h.toInt()
            Bitmap.createScaledBitmap(bitmap, sw, sh, true)
        } else bitmap
        val format = Bitmap.CompressFormat.JPEG
        val name = nameFilter?.formatFor(format) ?: "${System.currentTimeMillis()}.jpg"
        val file = File(outputDir, name)
        FileOutputStream(file).use { scaled.compress(format, 75, it) }
        if (scaled !== bitmap) scaled.recycle()
        return file
    }
}

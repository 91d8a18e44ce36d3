/*
 * Sends the first picked image as a chat photo. The file is decoded, turned upright from its EXIF
 * orientation, and compressed under a fixed name into the app's images folder. A successful result
 * is then uploaded through the main view model. If compression throws, its message appears as a
 * toast. The decoded bitmap is recycled after compression on both paths.
 */
package app.chat.sticker

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.core.FixedFileName
import app.events.MultiHandler
import app.util.showToast
import imaging.ImageCompressor
import imaging.ImageOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.media.FileResource
import us.renlavex.stranger.presentation.feature.chat.ChatFragment
import java.io.File

suspend fun sendPhoto(images: ArrayList<FileResource>, fragment: ChatFragment) {
    delay(250)
    // The list must not be empty, because first() throws otherwise; a null path ends the send
    // without any message.
    val resource = images.first()
    resource.path ?: return
    val imageFile = File(resource.path!!)
    val bitmap = fragment.context?.let { ctx ->
        if (imageFile.exists()) {
            var bmp = ctx.contentResolver?.openInputStream(Uri.fromFile(imageFile)).use { BitmapFactory.decodeStream(it) }
            // Rotation angle from the EXIF orientation tag
            val angle = ExifInterface(Uri.fromFile(imageFile).path!!).getAttributeInt("Orientation", 1).let { o ->
                when (o) { 6 -> 90f; 8 -> 270f; 3 -> 180f; else -> 0f }
            }
            // Orientation 6 turns the image 90°, 3 turns it 180° and 8 turns it 270°. Any other
            // value leaves the bitmap as it is. A rotated copy replaces the original, which is
            // recycled.
            if (angle != 0f) {
                val w = bmp.width; val h = bmp.height
                val matrix = Matrix().apply { preRotate(angle) }
                val rotated = Bitmap.createBitmap(bmp, 0, 0, w, h, matrix, true)
                bmp.recycle(); bmp = rotated
            }
            bmp
        } else null
    } ?: return

    // A name without a dot gets .jpg added, so photo becomes photo.jpg. A .webp suffix is removed,
    // so pic.webp becomes pic.
    val name = (imageFile.name ?: "${System.currentTimeMillis()}.jpg").let { n ->
        if (!n.contains(".")) "$n.jpg" else n
    }.let { n ->
        if (n.endsWith(".webp")) n.removeRange(n.lastIndexOf("."), n.length) else n
    }

    val context = fragment.requireContext()
    val imageDir = File(context.filesDir, "images")
    if (!imageDir.exists()) imageDir.mkdirs()
    var err: Exception? = null
    var result: File? = null
    try {
        val compressor = ImageCompressor(context, bitmap)
        compressor.nameFilter = FixedFileName(name)
        compressor.outputDir = imageDir.absolutePath
        val options = ImageOptions()
        options.width = 612f
        options.height = 816f
        options.keepAspectRatio = true
        compressor.setOptions(options)
        options.width = 1920f
        options.height = 1920f
        options.quality = 2
        result = withContext(Dispatchers.IO) { compressor.compress() }
    } catch (e: Exception) { err = e; MultiHandler.resetAll() }
    bitmap.recycle()
    if (err != null) {
        err.message?.let { fragment.context?.showToast(it) }
    } else {
        // The send event is logged and the upload started only when compression succeeded and
        // returned a file; the upload runs in the view model's scope.
        result?.let { file ->
            fragment.logGenderEvent("send_photo")
            val viewModel = fragment.mainViewModel
            viewModel.viewModelScope.launch { viewModel.uploadToServer(file) }
        }
    }
}

/*
 * Shrinks a stored image to fit a 612 by 816 box, applies its EXIF orientation and saves the
 * result as a JPEG. compressImage first reads only the image bounds to choose the target size and
 * a power-of-two sample size. It then decodes the sampled bitmap and draws it, scaled, into a new
 * bitmap of the target size. Finally it rotates that bitmap and writes it to srcPath with dir
 * appended.
 */
package app.media

import androidx.exifinterface.media.ExifInterface
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.util.Log
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType

object ImageScaler { //圖片壓縮處理
    @JvmField
    val DEFAULT_OFFSET: Int = 0

    init {
        "multipart/form-data".toMediaType()
    }

    /**
     * Scales the image to fit 612x816 (a 3:4 ratio), fixes its EXIF rotation and writes it as JPEG
     * quality 80 to the returned path; when that file can't be written, the original's path is
     * returned.
     */
    fun compressImage(context: Context, srcPath: String?, dir: String?): String {
        val newOpts = BitmapFactory.Options()
        newOpts.inJustDecodeBounds = true

        var bitmap: Bitmap? = null

        // With inJustDecodeBounds set, this decode only fills outWidth and outHeight and returns
        // no bitmap.
        bitmap = BitmapFactory.decodeFile(srcPath, newOpts)
        val imageHeightPixels = 816f
        val imageWidthPixels = 612f
        val imageWidth: Int
        val imageHeight: Int

        val height = newOpts.outHeight
        val width = newOpts.outWidth
        // Width divided by height is compared with 0.75 (612/816) to tell a tall image from a wide
        // one.
        val scaleFactor = width.toFloat() / height

        if (height > imageHeightPixels || width > imageWidthPixels) {
            // For example, 1000x2000 (ratio 0.5) becomes 408x816, and 2000x1000 (ratio 2) becomes
            // 612x306.
            if (scaleFactor < 0.75f) {
//                这是“竖图”。
                imageHeight = imageHeightPixels.toInt()
                imageWidth = (imageHeightPixels / height * width).toInt()
            } else if (scaleFactor > 0.75f) {
//                这是“横图”。
                // 缩放图像以使其适合图像视图的宽度。
                imageWidth = imageWidthPixels.toInt()
                imageHeight = (imageWidthPixels / width * height).toInt()
            } else {
                // An image with exactly a 3:4 ratio takes the full 612x816.
                imageHeight = imageHeightPixels.toInt()
                imageWidth = imageWidthPixels.toInt()
            }
        } else {
            // 不需要縮放，保持原始尺寸
            imageHeight = height
            imageWidth = width
        }

        Log.d("MemoryInformation", "image height: $height---image width: $width")

        var inSampleSize = 1

        // The sample size doubles while half of each source side, divided by it, is still larger
        // than the target on both sides. For example, 4000x3000 aimed at 612x459 stops at 4, which
        // decodes to about 1000x750.
        if (height > imageHeight || width > imageWidth) {
            val heightRatio = height / 2
            val widthRatio = width / 2

//            计算图像的最大 inSampleSize 值
//            calculates the largest inSampleSize value that is a power of 2 and keeps both
//             height and width larger than the requested height and width.
            while (heightRatio / inSampleSize > imageHeight && widthRatio / inSampleSize > imageWidth) {
                inSampleSize *= 2
            }
        }

        Log.d("MemoryInformation", "inSampleSize: $inSampleSize")

        newOpts.inSampleSize = inSampleSize


        newOpts.inJustDecodeBounds = false
        newOpts.inPurgeable = true
        newOpts.inInputShareable = true
        newOpts.inTempStorage = ByteArray(16 * 1024)
        try {
            // This second decode applies the sample size and sets outWidth and outHeight to the
            // sampled size, which the scale factors below divide by.
            bitmap = BitmapFactory.decodeFile(srcPath, newOpts)
        } catch (ex: OutOfMemoryError) {
            // The error is logged and then rethrown, so the caller still receives the
            // OutOfMemoryError.
            ex.printStackTrace()
            throw ex
        }

        var scaledBitmap: Bitmap? = null
        try {
            scaledBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888)
        } catch (ex: OutOfMemoryError) {
            ex.printStackTrace()
            throw ex
        }

        val scaleX = imageWidth.toFloat() / newOpts.outWidth
        val scaleY = imageHeight.toFloat() / newOpts.outHeight
        val middleX = imageWidth / 2.0f
        val middleY = imageHeight / 2.0f

        val scaleMatrix = Matrix()
        // Scaling about the target's center, with the bitmap drawn centered on that same point,
        // stretches the sampled image over the whole target area.
        scaleMatrix.setScale(scaleX, scaleY, middleX, middleY)

        val canvas = Canvas(scaledBitmap!!)
        canvas.setMatrix(scaleMatrix)
        canvas.drawBitmap(bitmap!!, middleX - bitmap.width / 2, middleY - bitmap.height / 2, Paint(Paint.FILTER_BITMAP_FLAG))

        // fix image rotation
        try {
            val exif = ExifInterface(srcPath!!)
            // Orientation values 6, 3 and 8 rotate the image by 90, 180 and 270 degrees. Any other
            // value leaves the matrix as identity, so the copy below keeps the picture unchanged.
            val orientation = exif.getAttributeInt("Orientation", 0)
            Log.d("EXIF", "Exif: $orientation")
            val matrixImg = Matrix()
            when (orientation) {
                6 -> {
                    matrixImg.postRotate(90F)
                    Log.d("EXIF", "Exif: $orientation")
                }

                3 -> {
                    matrixImg.postRotate(180F)
                    Log.d("EXIF", "Exif: $orientation")
                }

                8 -> {
                    matrixImg.postRotate(270F)
                    Log.d("EXIF", "Exif: $orientation")
                }
            }
            // A rotated copy replaces the scaled bitmap. For 90 and 270 degrees its width and
            // height swap.
            scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.width, scaledBitmap.height, matrixImg, true)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        // dir is appended to srcPath as plain text, not joined as a directory. For example,
        // /a/b.jpg and _c.jpg give /a/b.jpg_c.jpg.
        val path = srcPath + dir
        try {
            FileOutputStream(path).use { out ->
                scaledBitmap!!.compress(Bitmap.CompressFormat.JPEG, 80, out)
            }
        } catch (e: FileNotFoundException) {
            // No compressed copy was written: the original image's path is returned instead.
            e.printStackTrace()
            return srcPath ?: path
        }
        return path
    }
}

/*
 * A Glide bitmap transformation. It crops the image to a circle and then strokes a ring inside its
 * edge. Its width and color feed the disk cache key, equals and hashCode, so differently bordered
 * images are cached apart.
 */
package transformations

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.annotation.ColorInt
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils
import java.nio.ByteBuffer
import java.security.MessageDigest

/** Crops the image to a circle and rings it with a borderWidth px border of borderColor. */
class BorderTransformation(private val borderWidth: Int, @ColorInt private val borderColor: Int) :
    BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val circle = TransformationUtils.circleCrop(pool, toTransform, outWidth, outHeight)
        // A zero or negative width returns the plain circle crop.
        if (borderWidth <= 0) return circle
        val canvas = Canvas(circle)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = borderWidth.toFloat()
            color = borderColor
        }
        // The stroke is centred on the radius, so the radius is inset by half the width. For a
        // 100×100 bitmap and width 10, the radius is 45 and the ring covers 40 to 50.
        val radius = (minOf(circle.width, circle.height) - borderWidth) / 2f
        canvas.drawCircle(circle.width / 2f, circle.height / 2f, radius, paint)
        // Detaches the canvas so it no longer points at the returned bitmap.
        canvas.setBitmap(null)
        return circle
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(CHARSET))
        // Writes 4 bytes each for width and color into 8, so any differing border yields a
        // different key.
        messageDigest.update(ByteBuffer.allocate(8).putInt(borderWidth).putInt(borderColor).array())
    }

    override fun equals(other: Any?): Boolean =
        other is BorderTransformation && other.borderWidth == borderWidth && other.borderColor == borderColor

    /**
     * Uses the same fields as equals, so equal transformations hash alike for Glide's memory
     * cache.
     */
    override fun hashCode(): Int = (ID.hashCode() * 31 + borderWidth) * 31 + borderColor

    private companion object {
        const val ID = "transformations.BorderTransformation"
    }
}

/*
 * Returns the same stored text whatever bitmap compression format is asked for.
 */
package app.core

import android.graphics.Bitmap
import app.image.FormatProvider

class FixedFileName(private val text: String) : FormatProvider {

    override fun formatFor(format: Bitmap.CompressFormat): String {
        return text
    }
}

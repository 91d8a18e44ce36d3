package app.core

import android.graphics.Bitmap
import app.image.FormatProvider

/**
 * The app's member of FixedStringFilter.kt (the rest of that file is an emoji2 span processor):
 * gives the compressor the same output file name whatever the format.
 */
class FixedStringFilter(private val text: String) : FormatProvider {

    override fun formatFor(format: Bitmap.CompressFormat): String {
        return text
    }
}

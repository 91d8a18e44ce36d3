package app.image

import android.graphics.Bitmap

/** Names the file a compressed image is written to, for the format it is written in. */
interface FormatProvider {
    fun formatFor(format: Bitmap.CompressFormat): String
}

package app.core

import U0.B_2
import U0.r_2
import android.graphics.Bitmap
import android.text.TextUtils
import app.image.FormatProvider

class FixedStringFilter(private val text: String) : FormatProvider, r_2 {

    override fun formatFor(format: Bitmap.CompressFormat): String {
        return text
    }

    override fun getResult(): Any = this

    override fun a(
        sequence: CharSequence,
        start: Int,
        end: Int,
        state: B_2,
    ): Boolean {
        if (TextUtils.equals(sequence.subSequence(start, end), text)) {
            state.c = (state.c and 3) or 4
            return false
        }
        return true
    }
}

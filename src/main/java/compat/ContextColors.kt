/*
 * Two static entry points, both returning a packed ARGB colour through ContextCompat.
 */
package compat

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/** Resolves colour resources against a context's theme. */
object ContextColors {

    @JvmStatic
    @ColorInt
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    /**
     * Same result as getColor; it only forwards to it.
     */
    @JvmStatic
    @ColorInt
    fun resolve(context: Context, @ColorRes id: Int): Int = getColor(context, id)
}

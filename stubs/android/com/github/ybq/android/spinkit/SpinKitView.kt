// Stand-in for Android-SpinKit (com.github.ybq:Android-SpinKit): the loading spinner, here a plain indeterminate ProgressBar.
package com.github.ybq.android.spinkit

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.ProgressBar

open class SpinKitView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle,
) : ProgressBar(context, attrs, defStyleAttr) {
    init {
        isIndeterminate = true
    }

    /** Tints the spinner with color. */
    fun setColor(color: Int) {
        indeterminateTintList = ColorStateList.valueOf(color)
    }
}

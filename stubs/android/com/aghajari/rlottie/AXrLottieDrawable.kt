// Stand-in for AXrLottie (com.aghajari.rlottie): a Lottie sticker drawable, here built on the real Lottie library (com.airbnb.lottie.LottieDrawable).
package com.aghajari.rlottie

import android.content.Context
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import java.io.File
import java.io.FileInputStream

open class AXrLottieDrawable(builder: Builder) : LottieDrawable() {

    init {
        // A builder without a file gives an empty drawable that draws nothing until replaced.
        val file = builder.file
        if (file != null) {
            val composition = FileInputStream(file).use {
                LottieCompositionFactory.fromJsonInputStreamSync(it, "axr_" + file.absolutePath, false)
            }.value ?: throw IllegalArgumentException("Not a Lottie file: $file")
            setComposition(composition)
            val bounds = composition.bounds
            // The animation is scaled so its larger side is the requested size.
            if (builder.width > 0 && builder.height > 0 && bounds.width() > 0 && bounds.height() > 0) {
                scale = minOf(builder.width.toFloat() / bounds.width(), builder.height.toFloat() / bounds.height())
            }
        }
        repeatCount = if (builder.repeatCount < 0) INFINITE else builder.repeatCount
    }

    /** Drops the animation so the drawable holds nothing. */
    fun recycle() {
        stop()
        clearComposition()
    }

    class Builder(val file: File?) {
        var width = 0
        var height = 0
        /** -1 repeats forever. */
        var repeatCount = 0

        /** An empty builder: the drawable only holds the place until the file is ready. */
        constructor(context: Context) : this(null as File?)

        fun setSize(width: Int, height: Int) = apply { this.width = width; this.height = height }

        fun setAutoRepeat(repeat: Boolean) = apply { repeatCount = if (repeat) -1 else 0 }

        fun build() = AXrLottieDrawable(this)
    }

    companion object {
        @JvmStatic
        fun fromFile(file: File) = Builder(file)
    }
}

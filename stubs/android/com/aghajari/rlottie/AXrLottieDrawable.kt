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
            // Drawn at the composition's size; the image view scales it to its own size, so the
            // builder's width and height need no pixels of their own here.
            setComposition(composition)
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
    }
}

// Stand-in for AXrLottie (com.aghajari.rlottie): the image view that shows and plays an AXrLottieDrawable.
package com.aghajari.rlottie

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

open class AXrLottieImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var lottieDrawable: AXrLottieDrawable? = null
        private set

    fun setLottieDrawable(drawable: AXrLottieDrawable?) {
        if (lottieDrawable === drawable) return
        lottieDrawable?.stop()
        lottieDrawable = drawable
        setImageDrawable(drawable)
    }

    fun playAnimation() {
        lottieDrawable?.start()
    }

    fun stopAnimation() {
        lottieDrawable?.stop()
    }

    val isAnimating: Boolean
        get() = lottieDrawable?.isRunning == true

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lottieDrawable?.stop()
    }
}

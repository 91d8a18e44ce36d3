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
        if (playing && isAttachedToWindow) drawable?.start()
    }

    private var playing = false

    /** Plays now when on screen, or as soon as the view is attached. */
    fun playAnimation() {
        playing = true
        if (isAttachedToWindow) lottieDrawable?.start()
    }

    fun stopAnimation() {
        playing = false
        lottieDrawable?.stop()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (playing) lottieDrawable?.start()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        lottieDrawable?.stop()
    }
}

/*
 * A text view that paints its glyphs with a diagonal linear gradient, from the bottom-left to the
 * top-right corner, through three purple colors. When mCustomColor is set, it paints one solid
 * color instead. The shader spans the current width and height, so it is rebuilt on layout and
 * size changes and whenever mCustomColor is assigned.
 */
package us.renlavex.stranger.presentation.ui.customview

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.util.AttributeSet
import androidx.annotation.ColorInt
import compat.ContextColors
import us.renlavex.stranger.R

class GradientTextView(context: Context, attrs: AttributeSet?) :
    androidx.appcompat.widget.AppCompatTextView(context, attrs) {

    @ColorInt
    var mCustomColor: Int? = null
        set(value) {
            field = value
            refreshShader()
        }

    private val mStartColor by lazy {
        ContextColors.getColor(context, R.color.purple_100)
    }

    private val mCenterColor by lazy {
        ContextColors.getColor(context, R.color.purple_200)
    }

    private val mEndColor by lazy {
        ContextColors.getColor(context, R.color.purple_10)
    }

    /**
     * Each read builds a new gradient from the current size, and at 0×0 the gradient collapses to
     * a single point.
     */
    private val gradientShader
        get() = LinearGradient(
            0F, height.toFloat(),
            width.toFloat(), 0F,
            intArrayOf(mStartColor, mCenterColor, mEndColor),
            null,
            Shader.TileMode.CLAMP
        )

    fun refreshShader() {
        paint.shader = null
        paint.shader = when {
            // Three copies of the same color make the gradient a solid fill, which keeps the same
            // shader path as the default gradient.
            mCustomColor != null -> LinearGradient(
                0F, height.toFloat(),
                width.toFloat(), 0F,
                intArrayOf(mCustomColor!!, mCustomColor!!, mCustomColor!!),
                null,
                Shader.TileMode.CLAMP
            )
            else -> gradientShader
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // A changed frame can mean new bounds, so the shader is rebuilt to span them and to
        // respect mCustomColor.
        if (changed) {
            refreshShader()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        paint.shader = gradientShader
    }
}

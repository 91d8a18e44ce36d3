/*
 * An image view that behaves as a button. It drops to half alpha while pressed and while disabled,
 * and it can load an image from a Uri through Glide. init installs the press listener and sets the
 * enabled state from the clickable layout attribute.
 */
package us.renlavex.stranger.presentation.ui.customview

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import us.renlavex.stranger.R

class TouchImageButton(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {
    var mImageUri: Uri? = null
        set(value) {
            field = value
            // Assigning null leaves the current image in place rather than clearing it.
            if (value != null) {
                val requestManager = Glide.with(context)
                requestManager.load(value).into(this)
            }
        }

    init {
        // Dims the button while it is pressed.
        setOnTouchListener { _, event ->
            if (isEnabled) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> alpha = 0.5F
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> alpha = 1.0F
                }
            }
            // Returning false leaves the event unconsumed, so normal click handling still runs.
            false
        }
        attrs?.also {
            // A value of 0 for both defStyleAttr and defStyleRes means no default style supplies
            // values.
            val a = context.theme.obtainStyledAttributes(it, R.styleable.TouchImageButton, DEFAULT_FLAG, DEFAULT_FLAG)

            try {
                // When the attribute is absent, the button starts enabled.
                val isClickable = a.getBoolean(R.styleable.TouchImageButton_clickable, true)
                setEnabled(isClickable)
            } finally {
                // Recycling in finally returns the TypedArray even if reading it throws.
                a.recycle()
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled button stays at 0.5 because the touch listener skips alpha changes while
        // isEnabled is false.
        alpha = if (enabled) 1.0F else 0.5F
    }

    companion object {
        private const val DEFAULT_FLAG = 0
    }
}

/*
 * A button whose title is a GradientTextView. Styled attributes set the title resource, border,
 * option mode, selected state and enabled state, and each setter changes the title view right
 * away. Option mode wraps the title, uses smaller text and less vertical padding, and makes
 * selection swap the border drawable and turn the text solid white. Disabled buttons are faded and
 * not clickable. In initView, mIsOption must be read before isSelected, because setSelected
 * ignores selection unless the button is an option.
 */
package us.renlavex.stranger.presentation.ui.customview

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.RelativeLayout
import listeners.TouchDispatcher
import us.renlavex.stranger.R
import us.renlavex.stranger.databinding.ViewGradientButtonBinding
import views.CustomView

class GradientButton : CustomView {
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context) : super(context)

    private lateinit var mTitleTextView: GradientTextView

    /**
     * Null or a non-positive id leaves the current text alone, and the attribute default of 0
     * means no title. An id that can't be found is caught and its stack trace is printed.
     */
    var mTitleResId: Int? = null
        set(value) {
            field = value
            value?.let {
                if (it > 0) {
                    try {
                        mTitleTextView.text = resources.getString(it)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }

    var mShowBorder: Boolean = true
        set(value) {
            field = value
            // Resource 0 removes the background, so hiding the border leaves the title with no
            // background.
            mTitleTextView.setBackgroundResource(if (field) R.drawable.gradient_border else 0)
        }

    /**
     * The width changes only when the title sits in a RelativeLayout. Padding and text size are
     * applied either way.
     */
    var mIsOption: Boolean = false
        set(value) {
            field = value
            with(mTitleTextView) {
                (layoutParams as? RelativeLayout.LayoutParams)?.let { params ->
                    params.width = if (field) {
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    } else {
                        ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    layoutParams = params
                }
                var verticalPadding = resources.getDimensionPixelSize(R.dimen.m)
                val horizontalPadding = resources.getDimensionPixelSize(R.dimen.l)
                // A normal button uses the l dimension on all four sides. An option keeps m for
                // top and bottom and l for the sides, with 15sp text instead of 17sp.
                if (!field) verticalPadding = horizontalPadding
                setPadding(
                    horizontalPadding,
                    verticalPadding,
                    horizontalPadding,
                    verticalPadding
                )
                setTextSize(TypedValue.COMPLEX_UNIT_SP, if (field) 15f else 17f)
            }
        }

    override fun initView(attrs: AttributeSet?) {
        val view = layoutInflater.inflate(R.layout.view_gradient_button, this, false)
        addView(view)
        mTitleTextView = ViewGradientButtonBinding.bind(view).tvBtnTitle

        with(getAttributes(attrs, R.styleable.GradientButton)) {
            mTitleResId = getResourceId(R.styleable.GradientButton_titleResId, 0)
            mShowBorder = getBoolean(R.styleable.GradientButton_showBorder, true)
            mIsOption = getBoolean(R.styleable.GradientButton_isOption, false)
            // This runs after mIsOption is set, so the option-mode selection styling is already in
            // effect.
            isSelected = getBoolean(R.styleable.GradientButton_isSelected, false)
            isEnabled = getBoolean(R.styleable.GradientButton_isEnabled, true)
        }
        setOnTouchListener(TouchDispatcher(2, this))
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Clickability follows the enabled state, and a disabled button drops to 0.1 alpha.
        isClickable = enabled
        alpha = if (enabled) 1.0f else 0.1f
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        // Buttons that aren't options keep the base selected state but show no change.
        if (!mIsOption) return
        mTitleTextView.apply {
            setBackgroundResource(
                if (selected) R.drawable.gradient_selected_border else R.drawable.gradient_border
            )
            // White gives solid white text, and null restores the default purple gradient through
            // the GradientTextView setter.
            mCustomColor = if (selected) Color.WHITE else null
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

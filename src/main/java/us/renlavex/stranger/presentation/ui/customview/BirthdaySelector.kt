/*
 * A birth-year picker with a text view and two arrow images, limited to years that give an age of
 * 18 to 60 in the current calendar year. initView inflates and binds the layout, works out the
 * year range from the calendar, gives each arrow a BirthdayClickListener and then selects the
 * lowest year. All later changes go through the mSelectedYear setter, which ignores any year
 * outside the range and otherwise updates the label and the arrow dimming.
 */
package us.renlavex.stranger.presentation.ui.customview

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import compat.ContextColors
import java.util.Calendar
import us.renlavex.stranger.R
import us.renlavex.stranger.databinding.ViewBirthdaySelectorBinding
import views.BirthdayClickListener
import views.CustomView

class BirthdaySelector(context: Context, attrs: AttributeSet?) :
    CustomView(context, attrs) {

    /**
     * Values outside minYear..maxYear are dropped without notice. With a current year Y the range
     * is Y-60..Y-18, so setting Y-10 keeps the old year. The initial DEFAULT_VALUE does not pass
     * through the setter.
     */
    var mSelectedYear: Int = DEFAULT_VALUE
        set(value) {
            if (value >= minYear && value <= maxYear) {
                field = value
                mYearTextView.text = value.toString()
                // An arrow at its bound is dimmed to 0.1 alpha, and both stay at 1.0 in between.
                mIncreaseImageView.alpha = if (value == maxYear) 0.1f else 1.0f
                mDecreaseImageView.alpha = if (value == minYear) 0.1f else 1.0f
            }
        }

    var mOnYearSelected: ((year: Int) -> Unit)? = null

    private var minYear = 0
    private var maxYear = 0

    @ColorRes
    var mTextColorResId: Int = R.color.black
        set(value) {
            field = value
            // This writes to a lateinit view, so assigning it before initView throws
            // UninitializedPropertyAccessException.
            mYearTextView.setTextColor(ContextColors.getColor(context, value))
        }

    private lateinit var mYearTextView: AppCompatTextView
    private lateinit var mIncreaseImageView: ImageView
    private lateinit var mDecreaseImageView: ImageView

    override fun initView(attrs: AttributeSet?) {
        val view = layoutInflater.inflate(R.layout.view_birthday_selector, this, false)
        addView(view)
        val binding = ViewBirthdaySelectorBinding.bind(view)
        mYearTextView = binding.tvYear
        mIncreaseImageView = binding.imvIncrease
        mDecreaseImageView = binding.imvDecrease
        val calendar = Calendar.getInstance()
        val currentYear = calendar[Calendar.YEAR]
        // Selectable birth years cover ages 18 to 60
        maxYear = currentYear - 18
        minYear = currentYear - 60
        // The listeners receive this selector and an index: 0 for the increase image, 1 for the
        // decrease image.
        mIncreaseImageView.setOnClickListener(BirthdayClickListener(this, 0))
        mDecreaseImageView.setOnClickListener(BirthdayClickListener(this, 1))
        // Starting at minYear, the oldest allowed age, leaves the decrease arrow dimmed and the
        // increase arrow at full alpha.
        mSelectedYear = minYear
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

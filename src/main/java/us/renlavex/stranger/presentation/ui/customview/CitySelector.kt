/*
 * A city field built on an edit text that shows the name of mSelectedCity. Tapping the field calls
 * mOnCityClickListener, so the caller picks a city and then assigns mSelectedCity to update the
 * text. The text color setter resolves one color resource and applies it both to the text and as a
 * tint on the field's background drawable.
 */
package us.renlavex.stranger.presentation.ui.customview

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatEditText
import compat.ContextColors
import androidx.core.graphics.drawable.DrawableCompat
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.City
import us.renlavex.stranger.databinding.ViewCitySelectorBinding
import views.CustomView

class CitySelector(context: Context, attrs: AttributeSet?) : CustomView(context, attrs) {
    /**
     * Assigning null passes a null name to setText, which leaves the field blank.
     */
    var mSelectedCity: City? = null
        set(value) {
            field = value
            mCitySpinner.setText(field?.name)
        }

    private lateinit var mCitySpinner: AppCompatEditText

    var mOnCityClickListener: (() -> Unit)? = null

    @ColorRes
    var mTextColorResId: Int = R.color.black
        set(value) {
            field = value
            mCitySpinner.setTextColor(ContextColors.getColor(mCitySpinner.context, value))
            // The same resolved color tints the background drawable, so the underline or border
            // matches the text.
            DrawableCompat.setTint(
                mCitySpinner.background,
                ContextColors.getColor(mCitySpinner.context, value)
            )
        }

    override fun initView(attrs: AttributeSet?) {
        val view = layoutInflater.inflate(R.layout.view_city_selector, this, false)
        addView(view)
        val binding = ViewCitySelectorBinding.bind(view)
        mCitySpinner = binding.spinnerCity
        // The minimum width is 60% of the screen width, so 1080 px gives 648. If the display
        // metrics can't be reached, it falls back to 0.
        mCitySpinner.minWidth =
            ((mCitySpinner.context?.resources?.displayMetrics?.widthPixels ?: 0) * 0.6).toInt()
        // Does nothing until mOnCityClickListener has been set.
        mCitySpinner.setOnClickListener { mOnCityClickListener?.invoke() }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

/*
 * A row of two flag images, English and Vietnamese, each sized from 10% of the screen width. Each
 * flag gets a LanguageClickListener, with index 0 for English and 1 for Vietnamese. toggle shows
 * or hides the whole row by flipping its visibility.
 */
package us.renlavex.stranger.presentation.ui.customview

import android.content.Context
import android.util.AttributeSet
import us.renlavex.stranger.R
import us.renlavex.stranger.databinding.ViewLanguageSelectorBinding
import androidx.core.view.isVisible
import app.util.ViewHelpers
import views.CustomView
import views.LanguageClickListener

class LanguageSelector(context: Context, attrs: AttributeSet?) :
    CustomView(context, attrs) {

    private lateinit var mBinding: ViewLanguageSelectorBinding
    var mOnLanguageSelected: ((languageCode: String) -> Unit)? = null

    override fun initView(attrs: AttributeSet?) {
        val view = layoutInflater.inflate(R.layout.view_language_selector, this, false)
        addView(view)
        mBinding = ViewLanguageSelectorBinding.bind(view)

        // 10% of the screen width, so a 1080 px screen gives 108 px. If the display metrics are
        // missing, this falls back to 0.
        val width = ((context?.resources?.displayMetrics?.widthPixels ?: 0) * 0.1).toInt()
        ViewHelpers.setSize(mBinding.imvEnglish, width)
        ViewHelpers.setSize(mBinding.imvVietnamese, width)

        mBinding.apply {
            // Inside apply, this refers to the binding, so the selector itself must be passed as
            // this@LanguageSelector.
            imvEnglish.setOnClickListener(LanguageClickListener(this@LanguageSelector, 0))
            imvVietnamese.setOnClickListener(LanguageClickListener(this@LanguageSelector, 1))
        }
    }

    /** Shows the selector when hidden, hides it when shown. */
    fun toggle() {
        isVisible = !isVisible
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}

package views

import android.view.View
import us.renlavex.stranger.presentation.ui.customview.LanguageSelector

/** Index 0 (English flag) reports "en", any other index (Vietnamese flag) "vi". */
class LanguageClickListener(
    private val selector: LanguageSelector,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        selector.mOnLanguageSelected?.invoke(if (index == 0) "en" else "vi")
    }
}

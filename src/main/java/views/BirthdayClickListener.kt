package views

import android.view.View
import us.renlavex.stranger.presentation.ui.customview.BirthdaySelector

/**
 * Index 0 (increase arrow) steps the year up, any other index down. A step past the allowed range
 * is ignored by the selector and nothing is reported.
 */
class BirthdayClickListener(
    private val selector: BirthdaySelector,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val previous = selector.mSelectedYear
        selector.mSelectedYear = if (index == 0) previous + 1 else previous - 1
        if (selector.mSelectedYear != previous) {
            selector.mOnYearSelected?.invoke(selector.mSelectedYear)
        }
    }
}

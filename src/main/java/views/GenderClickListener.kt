package views

import android.view.View
import common.Gender
import us.renlavex.stranger.presentation.ui.customview.GenderSelector

/** Index 0 (male image) picks MALE, any other index FEMALE; the choice is then reported. */
class GenderClickListener(
    private val selector: GenderSelector,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val gender = if (index == 0) Gender.MALE else Gender.FEMALE
        selector.mSelectedGender = gender
        selector.mOnGenderSelected?.invoke(gender)
    }
}

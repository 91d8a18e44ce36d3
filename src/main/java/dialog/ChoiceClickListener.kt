/*
 * Reports position 0 as 0, and any other position as 1, to the owner's itemClicked, then dismisses
 * the owning dialog.
 */
package dialog

import android.view.View

class ChoiceClickListener(val owner: ActionDialog, val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (position) {
            0 -> {
                owner.itemClicked.onItemClicked(0)
                owner.dismiss()
            }
            else -> {
                owner.itemClicked.onItemClicked(1)
                owner.dismiss()
            }
        }
    }
}

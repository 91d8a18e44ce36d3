package task

import android.view.View

/**
 * A delayed action on one view. Kind 24 (ChatFragment.resetPagerDelayed): the sticker pager lays
 * itself out again, so a page resized while scrolling or while the panel was hidden is measured
 * anew.
 */
class ViewActionRunnable(
    private val kind: Int,
    private val view: View,
) : Runnable {
    override fun run() {
        when (kind) {
            24 -> view.requestLayout()
        }
    }
}

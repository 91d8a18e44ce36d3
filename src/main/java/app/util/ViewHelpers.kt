package app.util

import android.view.View
import android.widget.RelativeLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

/** View helpers shared by the screens and the message rows. */
object ViewHelpers {

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Makes the view a size x size square. */
    @JvmStatic
    fun setSize(view: View, size: Int) {
        val params = view.layoutParams ?: return
        params.width = size
        params.height = size
        view.layoutParams = params
    }

    /**
     * Puts a message bubble inside its RelativeLayout row: at the end for the user's own messages,
     * at the start for the partner's.
     */
    @JvmStatic
    fun alignBubble(view: View, fromMe: Boolean) {
        val params = view.layoutParams as? RelativeLayout.LayoutParams ?: return
        params.removeRule(if (fromMe) RelativeLayout.ALIGN_PARENT_START else RelativeLayout.ALIGN_PARENT_END)
        params.addRule(if (fromMe) RelativeLayout.ALIGN_PARENT_END else RelativeLayout.ALIGN_PARENT_START)
        view.layoutParams = params
    }

    /**
     * Pins a sticker view to the end of its ConstraintLayout row for the user's own messages, to
     * the start for the partner's.
     */
    @JvmStatic
    fun alignSticker(view: View, fromMe: Boolean, layout: View) {
        val constraintLayout = layout as? ConstraintLayout ?: return
        ConstraintSet().apply {
            clone(constraintLayout)
            clear(view.id, ConstraintSet.START)
            clear(view.id, ConstraintSet.END)
            val side = if (fromMe) ConstraintSet.END else ConstraintSet.START
            connect(view.id, side, ConstraintSet.PARENT_ID, side)
            applyTo(constraintLayout)
        }
    }
}

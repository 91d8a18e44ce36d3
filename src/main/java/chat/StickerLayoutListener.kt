package chat

import android.view.ViewTreeObserver
import androidx.recyclerview.widget.RecyclerView

/**
 * Runs once on the next layout of the message list, then removes itself. Kind 0: after the
 * keyboard or the sticker panel took space, the list scrolls back to the newest message
 * (position 0, the bottom of the reversed list).
 */
class StickerLayoutListener(
    private val recyclerView: RecyclerView,
    private val kind: Int,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
        when (kind) {
            0 -> if ((recyclerView.adapter?.itemCount ?: 0) > 0) recyclerView.scrollToPosition(0)
        }
    }
}

package app.ui

import android.graphics.Rect
import android.view.ViewTreeObserver

/**
 * Watches the window's visible height before every draw: when it shrinks by more than a sixth of
 * the screen height the soft keyboard counts as open. onToggle runs only when that state changes.
 */
class ContentPreDrawListener(
    private val holder: ContentHolder,
    private val screenHeight: Int,
    private val onToggle: (Boolean) -> Unit
) : ViewTreeObserver.OnPreDrawListener {

    private var isOpen = false
    private val visible = Rect()

    override fun onPreDraw(): Boolean {
        holder.decorView.getWindowVisibleDisplayFrame(visible)
        val covered = holder.grandParent.height - visible.bottom
        val open = covered > screenHeight / 6
        if (open != isOpen) {
            isOpen = open
            onToggle(open)
        }
        return true
    }
}

package app.util

import android.view.View

/**
 * Runs onDetached once the view leaves its window (the activity's decor view: its pre-draw
 * listener and the shared sticker animator are released then).
 */
class AttachStateListener(private val onDetached: () -> Unit) : View.OnAttachStateChangeListener {
    override fun onViewAttachedToWindow(v: View) {
    }

    override fun onViewDetachedFromWindow(v: View) {
        onDetached()
    }
}

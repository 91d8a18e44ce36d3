package keyboard

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.event.KeyboardEvent

/**
 * Watches the activity window while the fragment is started and reports each change of the soft
 * keyboard: open with its height, or closed with height 0.
 */
class SoftKeyboardObserver(
    private val fragment: Fragment,
    private val listener: (KeyboardEvent) -> Unit
) : DefaultLifecycleObserver, ViewTreeObserver.OnGlobalLayoutListener {

    private var rootView: View? = null
    private var lastEvent: KeyboardEvent? = null

    override fun onStart(owner: LifecycleOwner) {
        rootView = fragment.activity?.window?.decorView?.also {
            it.viewTreeObserver.addOnGlobalLayoutListener(this)
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
        rootView = null
    }

    override fun onGlobalLayout() {
        val view = rootView ?: return
        val visible = Rect()
        view.getWindowVisibleDisplayFrame(visible)
        val screenHeight = view.rootView.height
        val covered = screenHeight - visible.bottom
        // Less than 15 % of the screen covered is taken for system bars, not a keyboard.
        val isOpen = covered > screenHeight * 0.15
        val event = KeyboardEvent(isOpen, if (isOpen) covered else 0)
        if (event != lastEvent) {
            lastEvent = event
            listener(event)
        }
    }
}

package util

import android.view.View
import androidx.fragment.app.Fragment
import app.event.KeyboardEvent
import keyboard.SoftKeyboardObserver

/**
 * Reports the soft keyboard's open/close changes to listener while the fragment is started.
 * flags changes nothing here.
 */
fun observeKeyboard(fragment: Fragment, listener: (KeyboardEvent) -> Unit, flags: Int): SoftKeyboardObserver {
    val observer = SoftKeyboardObserver(fragment, listener)
    fragment.lifecycle.addObserver(observer)
    return observer
}

/** Sets the view's layout width and/or height in pixels; a null size stays as it is. */
fun View.resize(width: Int? = null, height: Int? = null) {
    val params = layoutParams ?: return
    width?.let { params.width = it }
    height?.let { params.height = it }
    layoutParams = params
}

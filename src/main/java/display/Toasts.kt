package display

import android.content.Context
import app.util.showToast

/** Shows message as a toast; nothing without a context. */
fun Context?.toast(message: String) {
    this?.showToast(message)
}

/*
 * Shows a long toast with a fixed string resource when asked, doing nothing if the fragment has no
 * context.
 */
package ui.toast

import android.widget.Toast
import androidx.fragment.app.Fragment
import us.renlavex.stranger.R

class ToastHelper(val fragment: Fragment) {
    fun showToast(name: String, show: Boolean) {
        // The null check keeps requireContext from throwing while the fragment is detached.
        if (show && fragment.context != null) {
            val context = fragment.requireContext()
            Toast
                .makeText(
                    context,
                    context.getString(R.string.toast),
                    Toast.LENGTH_LONG
                )
                .show()
        }
    }
}

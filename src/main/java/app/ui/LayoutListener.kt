package app.ui

import android.view.View
import android.view.ViewTreeObserver
import us.renlavex.stranger.presentation.feature.MainActivity

/**
 * One-shot layout watch on the activity's subtitle: once it has been laid out with a height, the
 * listener removes itself, so the height the activity caches for hiding it is a measured one.
 */
class LayoutListener(
    private val view: View,
    private val activity: MainActivity
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        if (view.height > 0 && !activity.isFinishing) {
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        }
    }
}

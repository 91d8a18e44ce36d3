package app.feature.main

import android.view.View

/**
 * A click listener that does nothing: set on the subtitle so it takes taps instead of passing them
 * to the views beneath.
 */
class NoOpClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}

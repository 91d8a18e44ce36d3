/*
 * Touch listener whose kind picks the target. Kind 1 hides the profile keyboard on press. Kind 2
 * and any other kind make a GradientButton or TouchImageButton fully transparent while pressed,
 * then opaque again on release or cancel. Each branch returns false, so the event is never
 * consumed and the view's own click handling still runs.
 */
package listeners

import android.view.MotionEvent
import android.view.View
import us.renlavex.stranger.presentation.feature.update_profile.UpdateProfileFragment
import us.renlavex.stranger.presentation.ui.customview.GradientButton
import us.renlavex.stranger.presentation.ui.customview.TouchImageButton

class TouchDispatcher(
    val kind: Int,
    val target: Any
) : View.OnTouchListener {

    override fun onTouch(
        view: View,
        event: MotionEvent
    ): Boolean {
        when (kind) {
            1 -> {
                val v = target as UpdateProfileFragment
                if (event.action == MotionEvent.ACTION_DOWN) {
                    v.hideKeyboard()
                }
                return false
            }

            2 -> {
                val v = target as GradientButton
                // Option buttons get no press feedback at all.
                if (v.mIsOption) {
                } else {
                    if (event.action == MotionEvent.ACTION_DOWN) {
                        // Alpha 0 hides the button for the whole press; ACTION_MOVE leaves the
                        // alpha unchanged.
                        v.alpha = 0.0f
                    }
                    // Handling CANCEL as well as UP restores the alpha when a parent takes over
                    // the gesture; otherwise the button would stay invisible.
                    if (event.action == MotionEvent.ACTION_UP ||
                        event.action == MotionEvent.ACTION_CANCEL
                    ) {
                        v.alpha = 1.0f
                    }
                }
                return false
            }

            else -> {
                val v = target as TouchImageButton
                if (event.action == MotionEvent.ACTION_DOWN) {
                    v.alpha = 0.0f
                }
                if (event.action == MotionEvent.ACTION_UP ||
                    event.action == MotionEvent.ACTION_CANCEL
                ) {
                    v.alpha = 1.0f
                }
                return false
            }
        }
    }
}

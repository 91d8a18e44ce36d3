package stickers2

import android.animation.ValueAnimator

/**
 * The one animator shared by the screen's running animations; CancelAnimatorAction stops it and
 * drops its listeners when the window's decor view goes away.
 */
object SharedAnimator {
    val animator: ValueAnimator = ValueAnimator.ofFloat(0f, 1f)
}

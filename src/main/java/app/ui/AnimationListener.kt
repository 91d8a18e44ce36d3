/*
 * An animator listener whose start and end behaviour is chosen by an integer kind, with owner and
 * target cast to whatever that kind expects. Kind 0 keeps two animator-tracking collections in
 * step, and kind 1 resets a drawer. Kind 3 forwards to callbacks, and other kinds update a capture
 * button, then chain into a second animator.
 */
package app.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import app.animation.ActiveAnimators
import app.menu.util.CaptureNode
import io.ak1.pix.databinding.ControlsLayoutBinding

class AnimationListener : AnimatorListenerAdapter {
    /**
     * The parameter order is swapped here: the first argument becomes target and the second
     * becomes owner, with kind fixed at 0.
     */
    constructor(target: Any?, owner: ActiveAnimators?) : super() {
        this.owner = owner
        this.target = target
        kind = 0
    }

    constructor(owner: Any?, target: Any?, kind: Int) : super() {
        this.owner = owner
        this.target = target
        this.kind = kind
    }

    val owner: Any?
    val target: Any?

    /**
     * 0 - tracks the animator in [ActiveAnimators] and [AnimationHost]
     * 1 - updates a [DrawerLayout] and resets its scrim color
     * 3 - forwards to optional end/start callbacks
     * other - updates the capture button and starts the follow-up animator
     */
    val kind: Int

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                (owner as ActiveAnimators).remove(animation)
                val subject = target as AnimationHost
                subject.currentAnimators.remove(animation)
            }

            1 -> {
                owner as DrawerLayout
                target as View
                owner.c(target, false)
                owner.setScrimColor(0x99000000.toInt())
            }

            3 -> {
                val next = owner as Function1<Animator?, Unit>?
                next?.invoke(animation)
            }

            else -> {
                super.onAnimationEnd(animation)
                // The target ObjectAnimator starts only once this animation ends, so the two run
                // one after the other.
                val binding = (owner as CaptureNode).binding as ControlsLayoutBinding
                binding.e.setImageResource(R.drawable.capture_animation)
                val objectAnimator = target as ObjectAnimator
                objectAnimator.start()
            }
        }
    }

    override fun onAnimationStart(animator: Animator) {
        when (kind) {
            0 -> {
                val host = target as AnimationHost
                host.currentAnimators.add(animator)
            }

            3 -> {
                val next = target as Function1<Animator?, Unit>?
                next?.invoke(animator)
            }

            else -> {
                // Kind 1 and unlisted kinds do nothing extra at start.
                super.onAnimationStart(animator)
            }
        }
    }
}

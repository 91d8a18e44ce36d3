/*
 * Cancels the animator held by SharedAnimator and removes all its update listeners, through one
 * shared instance.
 */
package stickers2

class CancelAnimatorAction private constructor() : () -> Unit {
    override fun invoke() {
        val animator = SharedAnimator.animator
        animator.cancel()
        animator.removeAllUpdateListeners()
    }
    companion object {
        val instance = CancelAnimatorAction()
    }
}

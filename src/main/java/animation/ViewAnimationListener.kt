/*
 * Reacts only to the end of an animation and casts target by kind. Kind 0 either starts z0 at
 * alpha 255, may reload stickers and records t0_3's top, or else calls l(). Kind 1 starts a new
 * 150 ms g_2 animation on t0_3. Every other kind hides and resets the send button.
 */
package animation

import android.view.animation.Animation
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.bridge.CallbackAdapter
import app.stickerpack.StickerPackFragment
import helpers.ViewHelpers
import io.ak1.pix.databinding.GridLayoutBinding
import animation.g_2

// kind selects the animation this listener ends: 0 and 1 belong to the refresh layout, others to the send button
class ViewAnimationListener(val kind:Int,val target:Any) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {
        when(kind){
            0 -> {
                val rain = target as SwipeRefreshLayout
                if (rain.w) {
                    rain.z0.setAlpha(255)
                    rain.z0.start()
                    // Stickers reload only when E0 is set and v exists; v must be a
                    // CallbackAdapter whose delegate is a StickerPackFragment, or the casts throw
                    // ClassCastException.
                    if (rain.E0 && rain.v != null) {
                        var arrows = (rain.v as CallbackAdapter).delegate as StickerPackFragment

                        arrows.loadStickers()
                    }
                    // n0 takes t0_3's top only after z0 has started.
                    rain.n0 = rain.t0_3.getTop()
                } else {
                    rain.l()
                }

            }
            1-> {
                val bird = target as SwipeRefreshLayout
                bird.B0 = g_2(bird, 1)
                bird.B0.setDuration(150L)
                bird.t0_3.c = null
                // Any running animation is cleared first, so B0 replaces it rather than competing
                // with it.
                bird.t0_3.clearAnimation()
                bird.t0_3.startAnimation(bird.B0)
            }

            else ->{
                // Any kind other than 0 and 1, negative ones included, lands here.
                val ackerman = target as GridLayoutBinding

                ViewHelpers.hide(ackerman.sendButton)
                ackerman.sendButton.clearAnimation()
            }
        }
    }
}

/*
 * Focus listener that casts its target to ChatFragment whatever kind is, so kind has no effect; on
 * gaining focus it calls observeRecyclerLayout and closes the sticker panel if it is showing.
 */
package listeners

import android.view.View
import us.renlavex.stranger.presentation.feature.chat.ChatFragment

class FocusChangeDispatcher(
    val kind: Int,
    val target: Any
) : View.OnFocusChangeListener {

    override fun onFocusChange(
        view: View,
        hasFocus: Boolean
    ) {
        when (kind) {
            else -> {
                val v = target as ChatFragment
                if (hasFocus) {
                    v.observeRecyclerLayout()
                    // toggleStickers runs only while stickers are visible, so gaining focus never
                    // opens the panel.
                    if (v.isStickersVisible) {
                        v.toggleStickers()
                    }
                }
            }
        }
    }
}

package listeners

import android.view.View
import us.renlavex.stranger.presentation.feature.chat.ChatFragment

/**
 * Kind picks the target type: 0 a ToggleView, 1 an InputField, any other value a ChatFragment. A
 * target of the wrong type throws ClassCastException.
 */
class FocusChangeDispatcher(
    val kind: Int,
    val target: Any
) : View.OnFocusChangeListener {

    override fun onFocusChange(
        view: View,
        hasFocus: Boolean
    ) {
        when (kind) {
            0 -> {
                val v = target as ToggleView
                v.animateIcon(v.shouldShowIcon())
            }

            1 -> {
                val v = target as InputField
                v.editTextFocused = hasFocus
                v.refreshIconState()
                // Losing focus also unchecks the icon and clears popupDirty, so the next touch
                // starts from a clean state.
                if (!hasFocus) {
                    v.setIconChecked(false)
                    v.popupDirty = false
                }
            }

            else -> {
                val v = target as ChatFragment
                // Only gaining focus acts here. An open sticker panel is toggled shut.
                if (hasFocus) {
                    v.observeRecyclerLayout()
                    if (v.isStickersVisible()) {
                        v.toggleStickers()
                    }
                }
            }
        }
    }
}

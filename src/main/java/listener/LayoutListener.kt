package listener

import android.content.Context
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import us.renlavex.stranger.presentation.feature.chat.ChatFragment

/**
 * Runs once on the next layout of view, then removes itself. Kind 2 (ChatFragment.toggleStickers):
 * the sticker panel has closed, so the keyboard opens on the message field in its place.
 */
class LayoutListener(
    private val kind: Int,
    private val view: View,
    private val target: Any,
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        when (kind) {
            2 -> {
                val fragment = target as ChatFragment
                val messageEdit = fragment.binding?.messageEdit ?: return
                messageEdit.requestFocus()
                val inputMethodManager =
                    messageEdit.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.showSoftInput(messageEdit, InputMethodManager.SHOW_IMPLICIT)
            }
        }
    }
}

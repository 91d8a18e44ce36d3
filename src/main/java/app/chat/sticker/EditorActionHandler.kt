/*
 * Handles keyboard action buttons for one of two targets, chosen by type. For type 0 the target is
 * a chat fragment, which sends the message on the Send action. For any other type the target is an
 * edit text: on Done it loses focus and the soft keyboard is hidden.
 */
package app.chat.sticker

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import us.renlavex.stranger.presentation.feature.chat.ChatFragment

class EditorActionHandler(private val type: Int, private val target: Any) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (type) {
            0 -> {
                val fragment = target as ChatFragment
                // Returning true marks the action as consumed; any other action returns false so
                // the default handling runs.
                return if (actionId == EditorInfo.IME_ACTION_SEND) { fragment.sendMessage(); true } else false
            }
            else -> {
                val editText = target as AppCompatEditText
                return if (actionId == EditorInfo.IME_ACTION_DONE) {
                    editText.clearFocus()
                    (editText.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)?.hideSoftInputFromWindow(editText.windowToken, 0)
                    true
                } else false
            }
        }
    }
}

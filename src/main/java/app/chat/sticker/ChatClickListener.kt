/*
 * Routes each click to one chat fragment action chosen by the type code: the picker dialog,
 * sending a message, or the sticker panel.
 */
package app.chat.sticker

import android.view.View
import us.renlavex.stranger.presentation.feature.chat.ChatFragment

class ChatClickListener(private val fragment: ChatFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (type) {
            // Type 0 only closes a visible sticker panel and never opens it.
            0 -> { if (fragment.isStickersVisible) fragment.toggleStickers() }
            1 -> fragment.mEasyPicker.dialog.value.show()
            2 -> fragment.sendMessage()
            else -> fragment.toggleStickers()
        }
    }
}

/*
 * Text watcher whose kind picks the reaction to each edit: kind 0 does nothing, kind 1 sends a
 * typing event for the chat's current room over the socket, and any other kind copies the text
 * into the profile view model. Only onTextChanged acts, because the before and after callbacks are
 * empty.
 */
package listeners

import android.text.Editable
import android.text.TextWatcher
import app.socket.ChatClient
import us.renlavex.stranger.presentation.feature.chat.ChatFragment
import us.renlavex.stranger.presentation.feature.update_profile.UpdateProfileFragment

class TextChangeDispatcher(
    val kind: Int,
    val target: Any
) : TextWatcher {

    override fun beforeTextChanged(
        charSequence: CharSequence?,
        i1: Int,
        i2: Int,
        i3: Int
    ) {
    }

    override fun onTextChanged(
        charSequence: CharSequence?,
        i1: Int,
        i2: Int,
        i3: Int
    ) {
        when (kind) {
            0 -> {}
            1 -> {
                val v = target as ChatFragment
                val store = v.mainViewModel
                val roomKey = store.acceptingRoomKeyValue
                // Without a room key there is no room to notify, so a null or blank key sends
                // nothing.
                if (roomKey.isNullOrBlank()) return
                val client = store.mSocketRepository as ChatClient
                // While the socket is disconnected the typing event is skipped and not sent later
                // by this code.
                if (client.socket.connected()) {
                    client.socket.emit("typing", client.buildPayload("typing", hashMapOf("roomKey" to roomKey)))
                }
            }
            else -> {
                val v = target as UpdateProfileFragment
                // A null sequence stores null rather than an empty string.
                v.viewModel.inputText.value = charSequence?.toString()
            }
        }
    }

    override fun afterTextChanged(editable: Editable?) {
        when (kind) {
            else -> {
            }
        }
    }
}

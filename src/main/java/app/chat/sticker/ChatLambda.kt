/*
 * Wraps chat fragment actions as no-argument functions chosen by type code. Type 3 builds the
 * message adapter, passes it new instances of types 0, 1 and 2 as callbacks, and registers a
 * new-message observer on it.
 */
package app.chat.sticker

import android.content.Context
import app.chat.messages.MessageAdapter
import app.chat.messages.NewMessageObserver
import us.renlavex.stranger.presentation.feature.chat.ChatFragment

class ChatLambda(private val fragment: ChatFragment, private val type: Int) : () -> Any {
    override fun invoke(): Any {
        when (type) {
            0 -> fragment.observeRecyclerLayout()
            1 -> fragment.hideKeyboard()
            2 -> { fragment.logGenderEvent("close_chat"); fragment.mainViewModel.updateRoomKey(false) }
            3 -> {
                val ctx = fragment.context
                val stickerManager = fragment.mStickerManager
                val adapter = MessageAdapter(ctx as Context, stickerManager, ChatLambda(fragment, 0), ChatLambda(fragment, 1), ChatLambda(fragment, 2))
                adapter.registerAdapterDataObserver(NewMessageObserver(fragment))
                return adapter
            }
            else -> {
                // 30% of the screen height
                val height = fragment.context?.resources?.displayMetrics?.heightPixels ?: 0
                // Any other type returns 30% of the screen height, so 2000 px gives 600; with no
                // context the result is 0.
                return (height * 0.3).toInt()
            }
        }
        // Types 0, 1 and 2 run only for their effect and return Unit.
        return Unit
    }
}

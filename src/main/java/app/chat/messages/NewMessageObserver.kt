package app.chat.messages

import us.renlavex.stranger.presentation.feature.chat.ChatFragment

/**
 * Keeps the newest message in sight: when rows arrive at the front of the reversed list (the
 * bottom of the screen), the list scrolls back to position 0.
 */
class NewMessageObserver(private val fragment: ChatFragment) : androidx.recyclerview.widget.RecyclerView.AdapterDataObserver() {
    override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
        if (positionStart == 0) fragment.binding?.messageList?.scrollToPosition(0)
    }
}

/*
 * Holds the leave-chat row's binding; MessageAdapter wires its button to the leave callback.
 */
package app.chat.messages

import us.renlavex.stranger.databinding.ItemMessageLeaveChatBinding

class LeaveChatViewHolder(
    val mBinding: ItemMessageLeaveChatBinding
) : MessageViewHolder(mBinding)

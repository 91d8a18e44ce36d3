/*
 * Holds the system-message row's binding; MessageAdapter fills its text on bind.
 */
package app.chat.messages

import us.renlavex.stranger.databinding.ItemMessageSystemBinding

class SystemMessageViewHolder(
    val mBinding: ItemMessageSystemBinding
) : MessageViewHolder(mBinding)

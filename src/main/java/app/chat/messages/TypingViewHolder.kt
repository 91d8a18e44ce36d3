/*
 * Holds the typing-indicator row's binding; each bind starts its animation.
 */
package app.chat.messages

import us.renlavex.stranger.databinding.ItemMessageTypingBinding

class TypingViewHolder(val mBinding: ItemMessageTypingBinding) :
    MessageViewHolder(mBinding)

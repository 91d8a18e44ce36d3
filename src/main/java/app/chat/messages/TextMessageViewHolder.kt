/*
 * Holds the text-message row's binding; MessageAdapter sets its text, colors and alignment.
 */
package app.chat.messages

import us.renlavex.stranger.databinding.ItemMessageTextBinding

class TextMessageViewHolder(val mBinding: ItemMessageTextBinding) :
    MessageViewHolder(mBinding)

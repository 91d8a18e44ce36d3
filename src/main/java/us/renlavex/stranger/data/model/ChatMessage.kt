package us.renlavex.stranger.data.model

import androidx.recyclerview.widget.DiffUtil
import java.util.concurrent.atomic.AtomicLong

/**
 * One row of the chat list. type is the server's message type and also the list's view type
 * (0/2 text, 4 image, 8 sticker, 10 user left, TYPE_TYPING the typing indicator).
 */
data class ChatMessage(
    val id: Long = nextId.incrementAndGet(),
    val text: String? = null,
    val message: String? = null,
    val userInfo: UserInfo? = null,
    val fromMe: Boolean = false,
    val stickerId: Long? = null,
    val type: Int? = null,
    val icon_file_url: String? = null
) {
    val user_info: UserInfo? get() = userInfo

    val sticker_id: Long? get() = stickerId

    /** A sticker row shows the sticker's icon; an image row the uploaded file's URL. */
    val image_url: String? get() = icon_file_url ?: message

    fun isImageMessage(): Boolean = type == 4 || type == 8

    fun isTypingMessage(): Boolean = type == TYPE_TYPING

    fun isUserLeftChat(): Boolean = type == 10

    companion object {
        const val TYPE_TYPING = -1

        private val nextId = AtomicLong(0)

        fun buildTypingMessage(userInfo: UserInfo?): ChatMessage =
            ChatMessage(id = -111L, userInfo = userInfo, type = TYPE_TYPING)

        fun buildUserLeftChatMessage(): ChatMessage = ChatMessage(type = 10)

        @JvmField
        val DIFF_ITEM_CALLBACK = object : DiffUtil.ItemCallback<ChatMessage>() {
            override fun areItemsTheSame(oldItem: ChatMessage, newItem: ChatMessage) = oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: ChatMessage, newItem: ChatMessage) = oldItem == newItem
        }
    }
}

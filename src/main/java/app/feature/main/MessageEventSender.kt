/*
 * Sends one chat message over the socket. It needs the own user, the peer and the room key, and
 * encrypts type 0 messages on the IO dispatcher. It then emits a "message" payload built by the
 * chat client, but only while the socket is connected; otherwise the message is dropped without
 * notice.
 */
package app.feature.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.socket.ChatClient
import app.core.EncryptJob

class MessageEventSender(
    private val owner: MainViewModel,
    private val type: Int,
    private val message: String,
    private val stickerId: Long?,
) {
    suspend operator fun invoke() {
        val fromId  = owner.user.value?.id ?: return
        val toId    = owner.chatUser.value?.id ?: return
        val roomKey = owner.acceptingRoomKeyValue ?: return
        val keyPairManager = owner.mKeyPairManager
        // Type 0 runs EncryptJob twice, with the flag true for fromUser and false for toUser;
        // other types pass message through unchanged for both.
        val fromUser        = if (type == 0) withContext(Dispatchers.IO) { EncryptJob(true, keyPairManager, message).run() } else message
        val toUser          = if (type == 0) withContext(Dispatchers.IO) { EncryptJob(false, keyPairManager, message).run() } else message
        // A null or blank result from either encryption, or a blank message, stops the send.
        if (fromUser.isNullOrBlank() || toUser.isNullOrBlank()) return
        val chatClient = owner.mSocketRepository
        if (chatClient.socket.connected()) {
            val socket = chatClient.socket
            socket.emit(
                "message",
                chatClient.buildPayload(
                    "message",
                    hashMapOf(
                        "from_user_message" to fromUser,
                        "message" to toUser,
                        "fromUserId" to fromId.toString(),
                        "toUserId" to toId.toString(),
                        "roomKey" to roomKey,
                        "type" to type.toString(),
                        "sticker_id" to (stickerId?.toString() ?: ""),
                    )
                )
            )
        }
    }
}

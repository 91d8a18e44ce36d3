/*
 * Models one message received over a socket, with every field nullable so partial payloads still
 * parse. The fromX predicates compare fromSocketEndpoint against fixed endpoint names, so callers
 * can route a message by the endpoint it names. getChatMessage turns the payload into a
 * ChatMessage on the IO dispatcher. It picks the sender by comparing fromUserId with the caller's
 * own id, and decrypts text-carrying types through the supplied KeyHolder. The remaining
 * properties are derived checks on session and profile state.
 */
package us.renlavex.stranger.data.model

import app.core.KeyHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

data class GenericSocketMessage constructor(
    val success: Boolean? = null,

    val toUserInfo: UserInfo? = null,

    val roomKey: String? = null,

    val userInfo: UserInfo? = null,

    val token: String? = null,

    val fromUserId: Long? = null,

    val type: Int? = null,

    val status: String? = null,

    val from_user_message: String? = null,

    val message: String? = null,

    val fromSocketEndpoint: String? = null,

    val messages: List<GenericSocketMessage>? = null,

    val leftUserId: Long? = null,

    val sticker_id: Long? = null
) {
    /**
     * True when leftUserId equals the given id; two nulls also count as equal, so it returns true
     * when neither id is known.
     */
    fun didILeftChat(myUserId: Long?): Boolean {
        return leftUserId == myUserId
    }

    /**
     * Each endpoint check is an exact, case-sensitive string match; a null endpoint matches none
     * of them.
     */
    fun fromLogin(): Boolean {
        return fromSocketEndpoint == "login"
    }

    fun fromMessage(): Boolean {
        return fromSocketEndpoint == "message"
    }

    fun fromMessageHistory(): Boolean {
        return fromSocketEndpoint == "get-message-by-roomKey"
    }

    fun fromReportUser(): Boolean {
        return fromSocketEndpoint == "report-user"
    }

    fun fromStartChat(): Boolean {
        return fromSocketEndpoint == "start-chat"
    }

    fun fromStopChat(): Boolean {
        return fromSocketEndpoint == "stop-chat"
    }

    fun fromTyping(): Boolean {
        return fromSocketEndpoint == "typing"
    }

    fun fromUpdateInfo(): Boolean {
        return fromSocketEndpoint == "update-info"
    }

    /**
     * Typing takes precedence over type: when fromTyping is true, a typing message for toUserInfo
     * is built whatever the type. Otherwise types 4 and 8 keep message and sticker_id as they are,
     * types 0 and 2 are decrypted, and type 10 yields a user-left message. Any other type, or a
     * null type, gives null.
     */
    suspend fun getChatMessage(
        keyPairManager: KeyHolder,
        myUserInfo: UserInfo?,
        toUserInfo: UserInfo?,
        fromTyping: Boolean
    ): ChatMessage? {
        return withContext(Dispatchers.IO) {
            // A message counts as mine when the ids match, including when fromUserId and my id are
            // both null; in that case from_user_message is read instead of message.
            val fromMe = fromUserId == myUserInfo?.id
            val content = if (fromMe) from_user_message else message
            val userInfo = (if (fromMe) myUserInfo else toUserInfo)

            when (fromTyping) {
                true -> ChatMessage.buildTypingMessage(toUserInfo)
                false -> {
                    when (type) {
                        4, 8 -> {
                            ChatMessage(
                                message = message,
                                userInfo = userInfo,
                                fromMe = fromMe,
                                stickerId = sticker_id,
                                type = type
                            )
                        }
                        // These types carry encrypted text
                        0, 2 -> {
                            // A missing payload and a decrypt that returns null both end in null
                            // rather than an empty message.
                            if (content == null)
                                return@withContext null
                            val decryptedMsg = keyPairManager.decryptMessage(content)

                            return@withContext decryptedMsg?.let {
                                ChatMessage(
                                    text = it,
                                    userInfo = userInfo,
                                    fromMe = fromMe,
                                    type = type
                                )
                            }
                        }
                        10 -> {
                            return@withContext ChatMessage.buildUserLeftChatMessage()
                        }
                        else -> null
                    }
                }
            }
        }
    }

    /**
     * Needs a room key that is neither null nor whitespace-only, plus both user records.
     */
    val isChatting get() = !roomKey.isNullOrBlank() && toUserInfo != null && userInfo != null

    val isMissingAvatar get() = userInfo?.avatar_file_url.isNullOrBlank()

    /**
     * True when year is absent or gender is null or blank, and also when userInfo itself is null.
     */
    val isMissingUserInfo get() = userInfo?.year == null || userInfo?.gender.isNullOrBlank()

    /**
     * Only types 4 and 0 count, so types 8 and 2 are excluded even though getChatMessage builds
     * messages for them.
     */
    val isNormalMessage get() = type == 4 || type == 0

    val isSucceed get() = success == true

    companion object {
        const val GENDER_FEMALE = "F"
        const val GENDER_MALE = "M"
    }
}

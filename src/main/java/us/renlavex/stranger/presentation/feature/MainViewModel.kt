/*
 * Holds the chat session state for the UI and passes user actions on to the socket, API, cache and
 * key-pair managers. Socket messages and connection state are shared from the socket repository
 * only while something collects them. The chat list, draft, current user and recipient are state
 * flows that callers set. Navigation, chat-cleared, image and avatar results are one-shot shared
 * flows with no replay, so an event emitted with no collector is dropped. Sending a chat message
 * needs the current user, the recipient and the cached accepting room key to be set first.
 */
package us.renlavex.stranger.presentation.feature

import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.ApiRepository
import cache.CacheRepository
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import logging.AppLogger
import manager.KeyPairManager
import manager.LanguageManager
import resource.Resource
import socket.SocketRepository
import sticker.StickerRepository
import stickerpack.StickerPackRepository
import us.renlavex.stranger.data.model.ChatMessage
import us.renlavex.stranger.data.model.GenericSocketMessage
import us.renlavex.stranger.data.model.NavigationEvent
import us.renlavex.stranger.data.model.SendImageMessageResponse
import us.renlavex.stranger.data.model.UploadAvatarResponse
import us.renlavex.stranger.data.model.UserInfo

class MainViewModel(
    private val mSocketRepository: SocketRepository,
    private val mApiRepository: ApiRepository,
    private val mCacheRepository: CacheRepository,
    private val mKeyPairManager: KeyPairManager,
    private val mStickerRepository: StickerRepository,
    private val mStickerPackRepository: StickerPackRepository,
    private val mLanguageManager: LanguageManager,
) : ViewModel() {

    /**
     * Has no replay, so a collector that subscribes late misses earlier socket messages. The
     * upstream stops once the last collector leaves.
     */
    val socketMessages: SharedFlow<Resource<GenericSocketMessage>> = mSocketRepository.messages()
            .shareIn(
                    viewModelScope,
                    SharingStarted.WhileSubscribed()
            )

    /**
     * Replaced as a whole by setChatMessages; nothing here appends to it.
     */
    private val mutableChatMessages = MutableStateFlow<List<ChatMessage>>(emptyList())
    val chatMessages: StateFlow<List<ChatMessage>> = mutableChatMessages.asStateFlow()

    private val mutableDraftMessage = MutableStateFlow<String?>(null)
    val draftMessage: StateFlow<String?> = mutableDraftMessage.asStateFlow()

    private val mutableChatCleared = MutableSharedFlow<Boolean>()
    val chatCleared: SharedFlow<Boolean> = mutableChatCleared.asSharedFlow()

    private val mutableCurrentUser = MutableStateFlow<UserInfo?>(null)
    val currentUser: StateFlow<UserInfo?> = mutableCurrentUser.asStateFlow()

    private val mutableRecipient = MutableStateFlow<UserInfo?>(null)
    val recipient: StateFlow<UserInfo?> = mutableRecipient.asStateFlow()

    /**
     * With replay of 1, a new collector at once gets the latest connection state. Without it, a
     * screen that subscribes after connecting would see nothing until the state changes.
     */
    val connected: SharedFlow<Boolean> = mSocketRepository.connectionState()
            .shareIn(
                    viewModelScope,
                    SharingStarted.WhileSubscribed(),
                    replay = 1,
            )

    private val mutableNavigation = MutableSharedFlow<NavigationEvent>()
    val navigation: SharedFlow<NavigationEvent> = mutableNavigation.asSharedFlow()

    private val mutableImageSent = MutableSharedFlow<Resource<SendImageMessageResponse>>()
    val imageSent: SharedFlow<Resource<SendImageMessageResponse>> = mutableImageSent.asSharedFlow()

    private val mutableAvatarUpload = MutableSharedFlow<Resource<UploadAvatarResponse>>()
    val avatarUpload: SharedFlow<Resource<UploadAvatarResponse>> = mutableAvatarUpload.asSharedFlow()

    /**
     * Returns false without connecting when no token is cached; true only means connect was called
     * with the cached token.
     */
    fun connectSocket(): Boolean = mCacheRepository.get<String>("token")?.let {
        mSocketRepository.connect(it)
        true
    } ?: false

    fun clearDraftMessage() {
        mutableDraftMessage.value = null
    }

    fun getAcceptingRoomKey() = mCacheRepository.get<String>("accepting-room-key")

    /**
     * Does nothing if the sender id, recipient id or room key is missing. Each type 0 text is
     * encrypted twice, once with true for the sender's own copy and once with false for the
     * recipient's, so both copies travel in one socket call. For example, type 3 with "hi" sends
     * "hi" as both copies.
     */
    fun sendMessage(textMessage: String, messageType: Int, stickerId: Long?) {
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                val sender = currentUser.value?.id ?: return@withContext
                val rec = recipient.value?.id ?: return@withContext
                val roomKey = getAcceptingRoomKey() ?: return@withContext

                // Only messages of type 0 are encrypted; other types are sent as they are
                val forMe = when (messageType) {
                    0 -> {
                        withContext(Dispatchers.IO) {
                            mKeyPairManager.encryptMessage(true, textMessage)
                        }
                    }

                    else -> {
                        textMessage
                    }
                }

                val forRecipient = when (messageType) {
                    0 -> {
                        withContext(Dispatchers.IO) {
                            mKeyPairManager.encryptMessage(false, textMessage)
                        }
                    }

                    else -> {
                        textMessage
                    }
                }

                // A failed encryption, or blank text of any type, ends the send here rather than
                // sending an empty payload.
                if (forMe.isNullOrBlank() || forRecipient.isNullOrBlank()) {
                    return@withContext
                }

                mSocketRepository.sendChatMessage(
                        forSender = forMe,
                        forRecipient = forRecipient,
                        from = sender.toString(),
                        recipient = rec.toString(),
                        roomKey = roomKey,
                        messageType = messageType,
                        stickerId = stickerId
                )
            }
        }
    }

    fun setChatMessages(messages: List<ChatMessage>) {
        mutableChatMessages.value = messages
    }

    /**
     * A null or blank key removes the cache entry instead of storing an empty value.
     */
    fun setAcceptingRoomKey(key: String?) {
        if (key.isNullOrBlank()) {
            mCacheRepository.delete("accepting-room-key")
        } else {
            mCacheRepository.put("accepting-room-key", key)
        }
    }

    /**
     * The user is set first and kept even if loading the key pair then throws; the error is only
     * logged.
     */
    fun setCurrentUser(user: UserInfo?) {
        mutableCurrentUser.value = user

        user?.id?.let {
            viewModelScope.launch {
                try {
                    withContext(Dispatchers.IO) {
                        mKeyPairManager.loadKeyPair(it)
                    }
                } catch (e: Exception) {
                    AppLogger.error(e)
                }
            }
        }
    }

    fun navigate(event: NavigationEvent) {
        viewModelScope.launch {
            mutableNavigation.emit(event)
        }
    }

    /**
     * A null recipient, or one without public_key, only clears or sets the state and leaves the
     * key manager untouched.
     */
    fun setRecipient(user: UserInfo?) {
        mutableRecipient.value = user

        user?.public_key?.let {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    mKeyPairManager.uploadPublicKey(it)
                }
            }
        }
    }

    /**
     * With clearAll, the unread count of the current user is reset to 0 and the recipient, draft,
     * room key and cached alias are cleared. Setting the user again also starts another key pair
     * load. Either way the flag is emitted, so collectors can tell a full reset from a
     * message-only clear.
     */
    fun clearChat(clearAll: Boolean) {
        if (clearAll) {
            AppLogger.log("clearChattingInfo")
            setCurrentUser(currentUser.value?.copy(unreadCount = 0))
            setRecipient(null)
            clearDraftMessage()
            setAcceptingRoomKey(null)
            mCacheRepository.delete("current-alias")
        }
        viewModelScope.launch {
            mutableChatCleared.emit(clearAll)
        }
    }

    /**
     * Returns true only when a user is set and loadKeyPair gives a result. The second component of
     * that result is the public key, which is sent to the socket repository as unwrapped Base64.
     */
    suspend fun checkPublicKey(): Boolean {
        return currentUser.value?.id?.let {
            withContext(Dispatchers.IO) {
                mKeyPairManager.loadKeyPair(it)
            }
        }?.let { (_, publicKey) ->
            val key = Base64.encodeToString(publicKey.encoded, Base64.NO_WRAP)
            mSocketRepository.setPublicKey(key)
            true
        } ?: false
    }

    /**
     * With draft set, the non-blank draft text is sent with 1 as the second argument. Otherwise
     * the non-blank room key is sent with null. A missing or blank value sends nothing.
     */
    fun sendPendingMessage(draft: Boolean = false) {
        if (draft) {
            draftMessage.value?.takeIf { it.isNotBlank() }?.apply {
                mSocketRepository.send(this, 1)
            }
        } else {
            getAcceptingRoomKey()?.takeIf { it.isNotBlank() }?.apply {
                mSocketRepository.send(this, null)
            }
        }
    }

    fun setLanguage(newLanguage: String) {
        mSocketRepository.setLanguage(language = newLanguage)
    }

    /**
     * Loading is emitted before the API result so the UI can show progress. With no current user,
     * nothing is emitted at all.
     */
    fun uploadAvatar(avatarFile: File) {
        viewModelScope.launch {
            val user = currentUser.value?.id?.toString() ?: return@launch
            mutableAvatarUpload.emit(Resource.Loading)
            mutableAvatarUpload.emit(mApiRepository.uploadAvatar(avatarFile, user))
        }
    }

    companion object {
        /**
         * Lives in the companion object and takes the view model explicitly, so it can reach the
         * private sticker repository. Only image messages with a sticker id change: they come back
         * with messageType 8 and the sticker's icon URL. A sticker not found leaves the message
         * unchanged.
         */
        suspend fun attachStickerIcon(model: MainViewModel, msg: ChatMessage): ChatMessage {
            val id = msg.sticker_id

            if (!msg.isImageMessage || id == null) {
                return msg
            }

            val sticker = model.mStickerRepository.getSticker(id) ?: return msg
            return msg.copy(messageType = 8, icon_file_url = sticker.icon_file_url)
        }
    }
}

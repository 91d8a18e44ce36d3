/*
 * Holds the main screen's shared state as flows and routes user actions to the socket client, API
 * repository and key holder. Each mutable flow is private or internal, with a read-only view
 * exposed. Helper classes such as UploadAvatar receive this view model and emit into the internal
 * ones directly. Actions launch coroutines in viewModelScope, so they stop when the view model is
 * cleared. Key storage and sticker lookups run on the IO dispatcher.
 */
package app.feature.main

import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.core.KeyHolder
import app.core.LanguageManager
import app.di2.ApiRepository
import app.network.ApiResult
import app.socket.ChatClient
import stickerdata.StickerDataSource
import stickerpacks.StickerPackStore
import app.storage.HawkPrefs
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.Dispatchers
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import us.renlavex.stranger.data.model.ChatMessage
import us.renlavex.stranger.data.model.NavigationEvent
import us.renlavex.stranger.data.model.UserInfo

class MainViewModel(
    val mSocketRepository: ChatClient,
    val mApiRepository: ApiRepository,
    val mCacheRepository: HawkPrefs,
    val mKeyPairManager: KeyHolder,
    val mStickerRepository: StickerDataSource,
    val mStickerPackRepository: StickerPackStore,
    val mLanguageManager: LanguageManager
) : ViewModel() {

    /**
     * With no replay, the socket flow runs on IO only while someone collects. Events arriving with
     * no collector are lost.
     */
    val socketEvents = mSocketRepository.observeSocketEvents()
        .flowOn(Dispatchers.IO)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 0)

    private val _messages = MutableStateFlow(emptyList<ChatMessage>())
    val messages = _messages.asStateFlow()

    internal val _roomKey = MutableStateFlow<String?>(null)
    val roomKey = _roomKey.asStateFlow()

    /**
     * With no replay or buffer, a value emitted with no collector is dropped. Otherwise emit
     * suspends until every collector takes it.
     */
    private val _sessionState = MutableSharedFlow<Boolean>()
    val sessionState = _sessionState.asSharedFlow()

    private val _user = MutableStateFlow<UserInfo?>(null)
    val user = _user.asStateFlow()

    private val _chatUser = MutableStateFlow<UserInfo?>(null)
    val chatUser = _chatUser.asStateFlow()

    /**
     * Replay 1 hands a new collector the latest socket state at once.
     */
    val socketState = mSocketRepository.observeSocketState()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(), 1)

    private val _enterMatchEvents = MutableSharedFlow<NavigationEvent>()
    val enterMatchEvents = _enterMatchEvents.asSharedFlow()

    internal val _imageUploadEvents = MutableSharedFlow<ApiResult>()
    val imageUploadEvents = _imageUploadEvents.asSharedFlow()

    internal val _refreshEvents = MutableSharedFlow<ApiResult>()
    val refreshEvents = _refreshEvents.asSharedFlow()

    /**
     * Does nothing when no "token" is stored.
     */
    fun connectWithToken() {
        val token = Hawk.get<String>("token")
            ?: return
        mSocketRepository.sendLogin(token)
    }

    /**
     * Read from storage on every access, not cached. updateSessionState deletes it on reset.
     */
    val acceptingRoomKeyValue: String?
        get() = Hawk.get<String>("accepting-room-key")

    fun setMessages(messages: List<ChatMessage>) {
        _messages.value = messages
    }


    /**
     * Null only clears the user. A user with an id starts KeyPairLoader for that id in a new
     * coroutine, so each call starts another load.
     */
    fun updateUser(user: UserInfo?) {
        _user.value = user
        user?.id?.toLong()?.let {
            viewModelScope.launch {
                KeyPairLoader(this@MainViewModel, it)()
            }
        }
    }

    fun navigate(event: NavigationEvent) {
        viewModelScope.launch {
            _enterMatchEvents.emit(event)
        }
    }

    /**
     * Saves the partner's public key on IO only when the new chat user carries one.
     */
    fun updateChatUser(user: UserInfo?) {
        _chatUser.value = user
        user?.public_key?.let {
            viewModelScope.launch {
                withContext(Dispatchers.IO) {
                    mKeyPairManager.savePartnerPublicKey(it)
                }
            }
        }
    }

    /**
     * Only true resets: the current user is copied with queue 0 (a null user stays null), the chat
     * user and room key are cleared, and both stored keys are deleted. Both true and false are
     * then emitted.
     */
    fun updateSessionState(isSocketConnected: Boolean) {
        if (isSocketConnected) {
            Timber.d("Resetting session state")
            updateUser(user.value?.copy(queue = 0))
            updateChatUser(null)
            _roomKey.value = null
            Hawk.delete("accepting-room-key")
            Hawk.delete("current-alias")
        }
        viewModelScope.launch {
            _sessionState.emit(isSocketConnected)
        }
    }

    /**
     * Returns false if there is no user or no key pair for its id. Otherwise it sends the pair's
     * second key as Base64 with NO_WRAP, which adds no line breaks, and returns true.
     */
    suspend fun sendPublicKey(): Boolean {
        val userId = user.value?.id?.toLong() ?: return false
        val keyPair =
            withContext(Dispatchers.IO) {
                mKeyPairManager.getKeyPair(userId)
            } ?: return false
        val publicKey = Base64.encodeToString(keyPair.second.encoded, Base64.NO_WRAP)
        mSocketRepository.sendPublicKey(publicKey)
        return true
    }

    /**
     * Accepted stops the current room with argument 1. Otherwise it uses the stored accepting key
     * with null. A null or blank key sends nothing.
     */
    fun updateRoomKey(accepted: Boolean) {
        if (accepted) {
            roomKey.value?.takeIf { it.isNotBlank() }?.let {
                mSocketRepository.sendStopChat(it, 1)
            }
        } else acceptingRoomKeyValue?.takeIf { it.isNotBlank() }?.let {
            mSocketRepository.sendStopChat(it, null)
        }
    }

    fun setLanguage(newLanguage: String) {
        mSocketRepository.updateUserInfo(userLanguage = newLanguage)
    }

    // Joined from the presentation twin: type 0 is RSA-encrypted for both sides (MessageEventSender).
    fun sendMessage(textMessage: String, messageType: Int, stickerId: Long?) {
        viewModelScope.launch { MessageEventLauncher(this@MainViewModel, messageType, textMessage, stickerId)() }
    }

    // Avatar upload; Loading and the result go to refreshEvents (MainEventCollector case 6).
    fun uploadAvatar(avatarFile: File) {
        viewModelScope.launch { UploadAvatar(this@MainViewModel, avatarFile)() }
    }

    // Chat photo upload; Loading and the result go to imageUploadEvents (MainEventCollector case 5).
    fun uploadToServer(imageFile: File) {
        viewModelScope.launch { ImageUploader(this@MainViewModel, imageFile)() }
    }

    // content + app_translation into Room (ContentSyncCollector), collected by the login screen.
    fun contentSyncFlow(): Flow<ApiResult> = flow { ContentSyncCollector(this@MainViewModel).collect(this) }
    companion object {
        // An image message that references a sticker is shown with that sticker's icon.
        suspend fun MainViewModel.addIconFileUrl(chatMessage: ChatMessage): ChatMessage {
            // Other messages return unchanged. A sticker missing from the repository also leaves
            // the message as is. A found one gives a copy with type 8 and its icon_file_url.
            if (chatMessage.isImageMessage() && chatMessage.sticker_id != null) {
                return withContext(Dispatchers.IO) {
                    mStickerRepository.getSticker(chatMessage.sticker_id!!)
                }?.let {
                    chatMessage.copy(
                        type = 8,
                        icon_file_url = it.icon_file_url
                    )
                } ?: chatMessage
            }
            return chatMessage
        }
    }
}

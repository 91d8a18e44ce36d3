/*
 * Routes values from several MainActivity view-model flows to UI reactions, with one collector
 * instance per flow selected by caseIndex. emit casts each value to the type its index carries and
 * passes it to onLoadingChanged, handleResult or onUserInfo, and each of these branches on
 * caseIndex again to pick the exact behaviour. Any index outside 0–6 is treated as a navigation
 * request. For socket results (index 2), view-model state is updated first, and only then the
 * sidebar, push tags, sounds and the waiting screen. Index 5 and the remaining result index manage
 * the activity's lazily built loading dialog around image-send and avatar-upload results.
 */
package app.feature.main

import app.core.DialogManager
import android.view.View
import androidx.lifecycle.viewModelScope
import com.onesignal.OneSignal
import dialog.MessageDialog
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.network.ApiLoading
import app.network.ApiResult
import app.network.FailureResult
import app.network.SuccessResult
import app.menu.util.ResultUnwrapper
import app.storage.HawkPrefs
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.GenericSocketMessage
import us.renlavex.stranger.data.model.NavigationEvent
import us.renlavex.stranger.data.model.SendImageMessageResponse
import us.renlavex.stranger.data.model.UploadAvatarResponse
import us.renlavex.stranger.data.model.UserInfo
import us.renlavex.stranger.presentation.feature.MainActivity
import us.renlavex.stranger.presentation.feature.chat.ChatFragment
import us.renlavex.stranger.presentation.feature.login.LoginFragment
import us.renlavex.stranger.presentation.feature.waiting_start_chat.WaitingStartChatFragment
import app.util.ChannelSupport
import app.util.hide
import waitingstart.ChatState

// caseIndex selects which of the activity's flows this collector handles
class MainEventCollector(val activity: MainActivity, val caseIndex: Int) : FlowCollector<Any?> {
    /**
     * A value of the wrong type for the index throws ClassCastException, so each instance must be
     * attached only to the flow its index expects; only indices 3 and 4 accept null.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            // Indices 0 and 1 share one method: 0 comes from session state and 1 from socket
            // connection state, and onLoadingChanged tells them apart by caseIndex.
            0 -> onLoadingChanged(value as Boolean)
            1 -> onLoadingChanged(value as Boolean)
            // Index 2 carries socket events, while 5 and 6 carry upload results; handleResult
            // separates them by caseIndex, not by the result's content.
            2 -> handleResult(value as ApiResult)
            3 -> onUserInfo(value as UserInfo?)
            4 -> onUserInfo(value as UserInfo?)
            5 -> handleResult(value as ApiResult)
            6 -> handleResult(value as ApiResult)
            else -> {
                // Every index other than 0–6 must carry a NavigationEvent, which is forwarded to
                // the activity field by field.
                val event = value as NavigationEvent
                activity.navigate(event.destination_id, event.data, event.allow_back_press, event.custom_pop_up_to_id)
            }
        }
    }

    /**
     * The same ApiResult type gets three treatments chosen only by caseIndex: socket messages for
     * 2, image upload for 5, and avatar upload for every other index.
     */
    suspend fun handleResult(result: ApiResult) {
        when (caseIndex) {
            2 -> {
                // A success with null data falls into the else branch, which handles only
                // FailureResult, so nothing happens for it.
                if (result is SuccessResult && result.data != null) {
                    val message = ResultUnwrapper.dataOf(result) as GenericSocketMessage?
                    if (message != null) {
                        val viewModel = activity.viewModel
                        // This first pass writes the message into view-model state. It runs before
                        // the sidebar refresh and the second pass, so those read the updated user
                        // and room values.
                        when {
                            message.fromLogin() -> {
                                // The token is stored only when present, so a login message
                                // without a token keeps the previously saved one.
                                message.token?.let { HawkPrefs.putNonNull(it, "token") }
                                viewModel.updateUser(message.userInfo)
                                viewModel.updateChatUser(message.toUserInfo)
                                // A missing room key is stored as an empty string, not null.
                                viewModel._roomKey.value = message.roomKey ?: ""
                            }
                            message.fromUpdateInfo() -> {
                                message.userInfo?.let { viewModel.updateUser(it) }
                            }
                            message.fromStartChat() -> {
                                // Starting a chat clears the old conversation before the new
                                // partner is set.
                                viewModel.setMessages(emptyList())
                                viewModel.updateChatUser(message.toUserInfo)
                                viewModel._roomKey.value = message.roomKey ?: ""
                            }
                            // Whether this user left is decided from the current user id, which is
                            // null when no user is set.
                            message.fromStopChat() -> viewModel.updateSessionState(message.didILeftChat(viewModel.user.value?.id))
                            // Message, typing and history handling runs in its own coroutine on
                            // the view-model scope. emit returns without waiting for it, so later
                            // events can be processed before it finishes.
                            message.fromMessage() || message.fromTyping() -> viewModel.viewModelScope.launch {
                                SingleMessageHandler(message, viewModel)()
                            }
                            message.fromMessageHistory() -> viewModel.viewModelScope.launch {
                                MessageListHandler(message, viewModel)()
                            }
                        }
                        // Every message kind except messages, typing and history refreshes the
                        // sidebar, including kinds that matched no branch above.
                        if (!message.fromMessage() && !message.fromTyping() && !message.fromMessageHistory()) activity.updateSidebarMenu()
                        when {
                            message.fromLogin() -> {
                                // The user is read after updateUser has run above, so any value
                                // that call stored is visible here.
                                val user = activity.viewModel.user.value
                                if (user != null) {
                                    // Only non-null fields become tags. Gender "M" or "m" maps to
                                    // "male", and any other value, such as "F" or "x", maps to
                                    // "female".
                                    OneSignal.User.addTags(buildMap<String, String> {
                                        user.id?.let { put("user_id", it.toString()) }
                                        user.lang?.let { put("lang", it) }
                                        user.gender?.let { put("gender", if (it.equals("M", ignoreCase = true)) "male" else "female") }
                                        user.age?.let { put("age", it.toString()) }
                                    })
                                }
                                activity.handleSocketMessage(message, true, true)
                            }
                            message.fromUpdateInfo() -> activity.handleSocketMessage(message, false, true)
                            message.fromStartChat() -> {
                                activity.clickSoundPlayer.start()
                                activity.handleSocketMessage(message, false, false)
                            }
                            // The alert sound plays only for messages flagged isNormalMessage;
                            // typing events play nothing.
                            message.fromMessage() -> if (message.isNormalMessage) activity.sentAlertPlayer.start()
                            message.fromReportUser() -> activity.viewModel.updateRoomKey(false)
                        }
                        // Start and stop change the waiting screen only when it is the current
                        // destination and its fragment is found. Otherwise only the view-model
                        // updates above take effect.
                        if (message.fromStartChat() || message.fromStopChat()) {
                            if (activity.currentDestinationId == R.id.waitingStartChatFragment) {
                                val waitingFrag = MainActivity.getCurrentFragment(activity.supportFragmentManager) as? WaitingStartChatFragment
                                if (waitingFrag != null) {
                                    when {
                                        message.fromStartChat() -> {
                                            // FOUND_STRANGER is set only when both a non-blank
                                            // room key and a partner arrive; if either is missing,
                                            // the state stays as it was.
                                            if (!message.roomKey.isNullOrBlank() && message.toUserInfo != null) {
                                                waitingFrag.viewModel.setState(ChatState.FOUND_STRANGER)
                                            }
                                        }
                                        message.fromStopChat() -> {
                                            // If this user left, the room key is cleared and the
                                            // screen resets. Otherwise a dialog that cannot be
                                            // cancelled shows, and closing it resets the screen the
                                            // same way (it is the only screen on the back stack).
                                            val reset = {
                                                waitingFrag.mainViewModel._roomKey.value = null
                                                waitingFrag.viewModel.setState(ChatState.DEFAULT)
                                            }
                                            if (message.didILeftChat(waitingFrag.mainViewModel.user.value?.id)) {
                                                reset()
                                            } else if (waitingFrag.context != null) {
                                                val context = waitingFrag.requireContext()
                                                val text: String? = waitingFrag.getString(R.string.stranger_left)
                                                val dialog = text?.let { msg ->
                                                    MessageDialog(context, msg) { reset() }.also { it.show() }
                                                }
                                                dialog?.setCancelable(false)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (result is FailureResult) {
                        val error = ResultUnwrapper.errorOf(result)
                        // The login screen's views are unhidden only for failures from the "login"
                        // endpoint while that screen is current. The dialog below still shows for
                        // any failure that has a message.
                        if (activity.currentDestinationId == R.id.loginFragment && error != null && error.from_endpoint == "login") {
                            (MainActivity.getCurrentFragment(activity.supportFragmentManager) as? LoginFragment)?.setViewsHidden(false)
                        }
                        error?.message?.let { DialogManager.showDialog(activity, it) }
                    }
                }
            }
            5 -> {
                // The isShowing check stops repeated loading emissions from showing the shared
                // dialog twice.
                if (result is ApiLoading) {
                    if (!activity.loadingDialogLazy.value.isShowing) activity.loadingDialogLazy.value.show()
                } else if (result is SuccessResult) {
                    activity.loadingDialogLazy.value.dismiss()
                    // When the server reports auto_send, nothing more is done. Otherwise the
                    // uploaded file name is sent with 4 as sendMessage's second argument, and a
                    // missing name stops here.
                    if ((result.data as SendImageMessageResponse?)?.auto_send == true) return
                    val fileName = (result.data as SendImageMessageResponse?)?.file_name ?: return
                    val viewModel = activity.viewModel
                    viewModel.viewModelScope.launch {
                        viewModel.sendMessage(fileName, 4, null)
                    }
                } else if (result is FailureResult) {
                    activity.loadingDialogLazy.value.dismiss()
                    // Image-send failures show a toast rather than a dialog, and only when the
                    // error has a message.
                    result.error.message?.let { ChannelSupport.showToast(activity, it) }
                }
            }
            else -> {
                // Every index other than 2 and 5 reaches here, and the casts below assume the
                // successful data is an UploadAvatarResponse.
                when (result) {
                    is ApiLoading -> if (!activity.loadingDialogLazy.value.isShowing) activity.loadingDialogLazy.value.show()
                    is SuccessResult -> {
                        activity.loadingDialogLazy.value.dismiss()
                        val uploadResponse = result.data as UploadAvatarResponse?
                        if (uploadResponse != null && uploadResponse.auto_update == true) {
                            // With auto_update, the app moves to the waiting screen with back
                            // press disabled. Otherwise the file name is pushed through
                            // updateUserInfo, and a null response passes a null avatar.
                            activity.viewModel.navigate(NavigationEvent(R.id.waitingStartChatFragment, allow_back_press = false))
                        } else {
                            ChannelSupport.updateUserInfo(activity.viewModel.mSocketRepository, avatarFile = (result.data as UploadAvatarResponse?)?.file_name)
                        }
                    }
                    is FailureResult -> {
                        activity.loadingDialogLazy.value.dismiss()
                        DialogManager.showDialog(activity, result.error.message)
                    }
                    else -> {}
                }
            }
        }
    }

    /**
     * For index 0, every emission first hides the chat fragment's content, its bottom bar and the
     * keyboard when that fragment is current. Only true then navigates to the waiting screen
     * without back.
     */
    fun onLoadingChanged(loading: Boolean) {
        when (caseIndex) {
            0 -> {
                val chatFrag = MainActivity.getCurrentFragment(activity.supportFragmentManager) as? ChatFragment
                if (chatFrag != null) {
                    chatFrag.binding?.contentLayout?.let { it.hide() }
                    chatFrag.binding?.bottomLayout?.let { it.hide() }
                    chatFrag.hideKeyboard()
                }
                if (loading) {
                    activity.navigate(R.id.waitingStartChatFragment, null, false)
                }
            }
            else -> {
                // For index 1, any pending delayed show of the info view is cancelled first. A
                // false followed by a true within 2000 ms therefore never shows it, while true
                // hides it over 1000 ms and, outside the login screen, calls connectWithToken.
                activity.mainHandlerLazy.value.removeCallbacks(activity.showInfoViewLazy.value)
                if (loading) {
                    activity.animateInfoView(false, 1000L)
                    if (activity.currentDestinationId != R.id.loginFragment) activity.viewModel.connectWithToken()
                } else activity.mainHandlerLazy.value.postDelayed(activity.showInfoViewLazy.value, 2000L)
            }
        }
    }

    fun onUserInfo(info: UserInfo?) {
        when (caseIndex) {
            // For the current user, null shows imageView and removes userInfoView (GONE). A user
            // hides imageView as INVISIBLE, so it keeps its layout space.
            3 -> {
                val gender = info?.gender
                activity.binding.imageView.visibility = if (info == null) View.VISIBLE else View.INVISIBLE
                activity.binding.userInfoView.apply {
                    mUserInfo = info
                    // The avatar-edit click handler runs MainActionLambda with 8 and is reassigned
                    // on every user emission.
                    mOnEditAvatarClick = { MainActionLambda(activity, 8)() }
                    visibility = if (info == null) View.GONE else View.VISIBLE
                }
                // A null user leaves the stored "current-gender" as it is.
                HawkPrefs.putNonNull(gender, "current-gender")
            }
            else -> {
                // Every emission, null included, refreshes the top bar's chatting-user view.
                activity.showChattingUserInfo()
            }
        }
    }
}

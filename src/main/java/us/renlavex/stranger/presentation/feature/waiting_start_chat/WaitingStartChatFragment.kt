/*
 * Screen shown while the user waits for a chat partner or is offered one. onStart picks a
 * ChatState from mainViewModel's user, room key and chat user and sets it on the fragment's view
 * model. Observers registered in onActivityCreated react to that state by toggling the progress
 * bar, notification overlay, description and reject button and by switching the status text.
 * Clicks are delegated to WaitingClickListener or WaitingUiObserver, each given an integer
 * selector. updateOverlayVisibility and logMatchChoice are public, so code outside this class can
 * call them.
 */
package us.renlavex.stranger.presentation.feature.waiting_start_chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.setLinearGradient
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.core.AnalyticsTracker
import checks.SettingChecker
import java.util.Locale
import javax.inject.Inject
import kotlin.math.abs
import kotlinx.coroutines.launch
import us.renlavex.stranger.R
import us.renlavex.stranger.databinding.FragmentWaitingStartChatBinding
import app.support.BaseViewBindingFragment
import waitingstart.ChatState
import waitingstart.LifecycleCollector
import waitingstart.WaitingClickListener
import waitingstart.WaitingUiObserver
import waitingstart.WaitingViewModel

class WaitingStartChatFragment :
    BaseViewBindingFragment<FragmentWaitingStartChatBinding>() {

    companion object {
        const val INITIAL_STATE = 0
    }

    /**
     * Compared in onActivityResult; any result with this code re-checks the overlay, whatever its
     * result code or data.
     */
    private val REQUEST_CODE = 123
    val viewModel: WaitingViewModel by viewModels()


    @Inject
    lateinit var mFirebaseAnalyticsManager: AnalyticsTracker

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentWaitingStartChatBinding {
        return FragmentWaitingStartChatBinding.inflate(inflater, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // In GETTING_ROOM the progress bar is left as it is and the overlay is decided by
        // updateOverlayVisibility rather than set directly.
        viewModel.stateLiveData.observeSingle {
            binding?.let { binding ->
                when (it) {
                    ChatState.GETTING_ROOM -> {
                        updateOverlayVisibility()
                        binding.descriptionView.isVisible = true
                        binding.rejectButton.isVisible = false
                    }
                    ChatState.FOUND_STRANGER -> {
                        // Inside the FOUND_STRANGER branch this comparison is false, so the
                        // progress bar is hidden.
                        binding.progressBar.isVisible = (it == ChatState.GETTING_ROOM)
                        binding.layoutNotification.isVisible = false
                        binding.descriptionView.isVisible = false
                        binding.rejectButton.isVisible = true
                    }
                    else -> {
                        binding.progressBar.isVisible = false
                        binding.layoutNotification.isVisible = true
                        binding.descriptionView.isVisible = true
                        binding.rejectButton.isVisible = true
                    }
                }
            }
        }
        // Shows the layout of the state and re-evaluates the overlay, after the branch above.
        viewModel.stateLiveData.observe(viewLifecycleOwner) { WaitingUiObserver(this, 0)(it) }

        // Follows state changes for the view's lifetime: DEFAULT shows the waiting text, any other
        // state shows the greeting.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.stateLiveData.asFlow().collect { state ->
                binding?.statusText?.setLinearGradient(
                    getString(
                        when (state) {
                            ChatState.DEFAULT -> R.string.wait_for_strangers
                            else -> R.string.hi
                        }
                    )
                ) { }
            }
        }
    }

    /**
     * Results with other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE) {
            updateOverlayVisibility()
        }
    }


    /**
     * Runs on every start, so the state is rebuilt from mainViewModel each time. The waiting flag
     * wins over a room: a waiting user who also has a room key gets GETTING_ROOM. FOUND_STRANGER
     * needs both a non-blank room key and a chat user; otherwise the state falls back to DEFAULT.
     */
    override fun onStart() {
        super.onStart()

        val myUserInfo = mainViewModel.user.value
        if (myUserInfo != null && myUserInfo.isWaitingForStranger) {
            viewModel.setState(ChatState.GETTING_ROOM)
        } else if (!mainViewModel.roomKey.value.isNullOrBlank() &&
            mainViewModel.chatUser.value != null
        ) {
            viewModel.setState(ChatState.FOUND_STRANGER)
        } else {
            viewModel.setState(ChatState.DEFAULT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rejectButton?.setOnClickListener {
            // Logs the reject choice and declines the offered room (stop-chat decline=1).
            WaitingUiObserver(this, 1)(it)
        }

        // Initial text, replaced by the state collector once a state is emitted.
        binding?.statusText?.setLinearGradient(getString(R.string.hi)) { }

        binding?.button?.setOnClickListener(WaitingClickListener(this, 0))
        // Accepts the found stranger and opens the chat.
        binding?.lottieThirdButton?.setOnClickListener(WaitingClickListener(this, 1))
        // The notification overlay asks for the push permission.
        binding?.layoutNotification?.setOnClickListener { WaitingUiObserver(this, 2)(it) }
        // Shows the found stranger's card while the view is started.
        viewLifecycleOwner.lifecycleScope.launch { LifecycleCollector(this@WaitingStartChatFragment)(this) }

        binding?.descriptionView?.setLinearGradient(getString(R.string.any_screenshot)) { }
    }

    /**
     * When no context is attached, the check cannot run, so in GETTING_ROOM the overlay is shown.
     */
    fun updateOverlayVisibility() {
        val state = viewModel.stateLiveData.value
        val shouldShow = state == ChatState.GETTING_ROOM
        // Hidden unless a room is being fetched and the check does not pass
        binding?.layoutNotification?.isVisible = if (shouldShow) {
            val ctx = context
            !(ctx != null && SettingChecker(ctx).isEnabled())
        } else {
            false
        }
    }

    /**
     * Does nothing unless both the user and the stranger are known. The event name joins the
     * user's gender, the choice and the stranger's gender in lowercase, for example
     * "female_accept_male". A null gender puts the text "null" in its place.
     */
    fun logMatchChoice(isMatch: Boolean) {
        val myUserInfo = mainViewModel.user.value ?: return
        val strangerInfo = mainViewModel.chatUser.value ?: return

        val analyticsEvent = buildString {
            append(myUserInfo.gender?.lowercase(Locale.getDefault()))
            append("_")
            append(if (isMatch) "accept" else "reject")
            append("_")
            append(strangerInfo.gender?.lowercase(Locale.getDefault()))
        }

        // A missing or non-numeric age counts as 0. For example, ages "25" and "31" give 6, while
        // "25" and null give 25.
        val ageGap =
            abs((myUserInfo.currentAge?.toIntOrNull() ?: 0) - (strangerInfo.currentAge?.toIntOrNull() ?: 0))

        mFirebaseAnalyticsManager.analytics.logEvent(
            analyticsEvent, bundleOf("age_gap" to ageGap)
        )
    }
}

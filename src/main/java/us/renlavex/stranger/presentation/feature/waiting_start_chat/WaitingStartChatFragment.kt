package us.renlavex.stranger.presentation.feature.waiting_start_chat

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.setLinearGradient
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
import upload_avatar.jobs.BaseBindingFragment
import waitingstart.ChatState
import waitingstart.WaitingViewModel

class WaitingStartChatFragment :
    BaseBindingFragment<FragmentWaitingStartChatBinding>() {

    companion object {
        const val INITIAL_STATE = 0
    }

    private val REQUEST_CODE = 123
    private val viewModel: WaitingViewModel by viewModels()


    @Inject
    lateinit var mFirebaseAnalyticsManager: AnalyticsTracker

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding {
        val binding = FragmentWaitingStartChatBinding.inflate(inflater, container, false)
        return binding
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        observeLiveData(viewModel.stateLiveData) {
            binding?.let { binding ->
                when (it) {
                    // This branch does not touch the progress bar, so it keeps whatever visibility
                    // it had before.
                    ChatState.GETTING_ROOM -> {
                        updateOverlayVisibility()
                        binding.descriptionView.isVisible = true
                        binding.secondButton.isVisible = false
                    }
                    ChatState.FOUND_STRANGER -> {
                        // The state is FOUND_STRANGER in this branch, so this is always false and
                        // the progress bar is hidden.
                        binding.progressBar.isVisible = (it == ChatState.GETTING_ROOM)
                        binding.linearLayout.isVisible = false
                        binding.descriptionView.isVisible = false
                        binding.secondButton.isVisible = false
                    }
                    else -> {
                        binding.progressBar.isVisible = false
                        binding.linearLayout.isVisible = true
                        binding.descriptionView.isVisible = true
                        binding.secondButton.isVisible = true
                    }
                }
            }
        }

        // Only DEFAULT shows the waiting text. Every other state shows the greeting, which
        // replaces the text set in onViewCreated once a state is emitted.
        lifecycleScope.launch {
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
     * After the screen for request code 123 returns, the overlay is re-evaluated, since the result
     * of the check may have changed. Other request codes are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == REQUEST_CODE) {
            updateOverlayVisibility()
        }
    }


    /**
     * The state is recomputed every time the fragment starts. A waiting user takes priority over a
     * found stranger. A found stranger needs both a non-blank status and stranger info.
     */
    override fun onStart() {
        super.onStart()

        val myUserInfo = appGraph.myUserInfoHolder.liveData.value
        if (myUserInfo != null && myUserInfo.isWaitingForStranger) {
            viewModel.setState(ChatState.GETTING_ROOM)
        } else if (!appGraph.statusHolder.liveData.value.isNullOrBlank() &&
            appGraph.strangerUserInfoHolder.liveData.value != null
        ) {
            viewModel.setState(ChatState.FOUND_STRANGER)
        } else {
            viewModel.setState(ChatState.DEFAULT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.secondButton?.setOnClickListener {
            // This button only logs a reject choice. It does not change the state.
            logMatchChoice(false)
        }

        binding?.statusText?.setLinearGradient(getString(R.string.hi)) { }

        binding?.button?.setOnClickListener {
            viewModel.setState(ChatState.GETTING_ROOM)
        }

        binding?.descriptionView?.setLinearGradient(getString(R.string.any_screenshot)) { }
    }

    fun updateOverlayVisibility() {
        val state = viewModel.stateLiveData.value
        val shouldShow = state == ChatState.GETTING_ROOM
        // Hidden unless a room is being fetched and the check does not pass
        binding?.linearLayout?.isVisible = if (shouldShow) {
            val ctx = context
            // A null context counts as the check not passing, so the overlay is shown.
            !(ctx != null && SettingChecker(ctx).isEnabled())
        } else {
            false
        }
    }

    fun logMatchChoice(isMatch: Boolean) {
        // Nothing is logged unless both user infos are present.
        val myUserInfo = appGraph.myUserInfoHolder.liveData.value ?: return
        val strangerInfo = appGraph.strangerUserInfoHolder.liveData.value ?: return

        // For example, "male_reject_female". A null gender is appended as the text "null".
        val analyticsEvent = buildString {
            append(myUserInfo.gender?.lowercase(Locale.getDefault()))
            append("_")
            append(if (isMatch) "accept" else "reject")
            append("_")
            append(strangerInfo.gender?.lowercase(Locale.getDefault()))
        }

        // Ages that are missing or unparsable count as 0. For example, "25" and "31" give 6, while
        // "25" and "" give 25.
        val ageGap =
            abs((myUserInfo.currentAge?.toIntOrNull() ?: 0) - (strangerInfo.currentAge?.toIntOrNull() ?: 0))

        mFirebaseAnalyticsManager.analytics.logEvent(
            analyticsEvent, bundleOf("age_gap" to ageGap)
        )
    }
}

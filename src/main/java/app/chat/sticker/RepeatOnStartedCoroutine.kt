/*
 * Runs the chat collectors while the fragment's view lifecycle is at least STARTED;
 * repeatOnLifecycle cancels them on stop and starts them again on each restart.
 */
package app.chat.sticker

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import us.renlavex.stranger.presentation.feature.chat.ChatFragment

internal class RepeatOnStartedCoroutine(private val fragment: ChatFragment) {
    suspend operator fun invoke() =
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ObserveAllFlowsCoroutine(fragment)(this)
        }
}

/*
 * Collects the main view model's chatUser flow into a MappingCollector tagged 4, but only while
 * the fragment's view lifecycle is at least STARTED.
 */
package waitingstart

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.coroutines.MappingCollector
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import us.renlavex.stranger.presentation.feature.waiting_start_chat.WaitingStartChatFragment

class LifecycleCollector(private val fragment: WaitingStartChatFragment) : suspend (CoroutineScope) -> Unit {
    /**
     * repeatOnLifecycle cancels the collection when the view drops below STARTED and relaunches it
     * on every return. It suspends until the lifecycle is destroyed.
     */
    override suspend fun invoke(scope: CoroutineScope) = fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) { launch { fragment.mainViewModel.chatUser.collect(MappingCollector(4, fragment)) } }
}

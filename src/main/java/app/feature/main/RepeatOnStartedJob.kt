/*
 * Runs the main activity's observers and event collectors only while it is at least STARTED;
 * repeatOnLifecycle cancels them on stop and launches fresh ones on the next start.
 */
package app.feature.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import us.renlavex.stranger.presentation.feature.MainActivity

internal suspend fun MainActivity.repeatOnStartedJob() = repeatOnLifecycle(Lifecycle.State.STARTED) {
    // Each observer gets its own child coroutine, so one suspended collection does not hold up the
    // others.
    launch { SessionStateObserver(this@repeatOnStartedJob).observe() }
    launch { ConnectionStateObserver(this@repeatOnStartedJob).observe() }
    launch { SocketEventObserver(this@repeatOnStartedJob).observe() }
    launch { UserInfoObserver(this@repeatOnStartedJob).observe() }
    launch { ChatUserObserver(this@repeatOnStartedJob).observe() }
    launch { viewModel.imageUploadEvents.collect(MainEventCollector(this@repeatOnStartedJob, 5)) }
    launch { viewModel.refreshEvents.collect(MainEventCollector(this@repeatOnStartedJob, 6)) }
    launch { viewModel.enterMatchEvents.collect(MainEventCollector(this@repeatOnStartedJob, 7)) }
}

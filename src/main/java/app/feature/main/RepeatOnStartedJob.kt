package app.feature.main

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import us.renlavex.stranger.presentation.feature.MainActivity

/**
 * Each collector is cancelled when the activity stops and relaunched on every start. The call
 * suspends until the activity is destroyed.
 */
internal suspend fun MainActivity.repeatOnStartedJob() = repeatOnLifecycle(Lifecycle.State.STARTED) {
    launch { MainStateObserver(this@repeatOnStartedJob) }
    launch { SecondaryStateObserver(this@repeatOnStartedJob) }
    launch { SocketStateObserver(this@repeatOnStartedJob) }
    launch { UserInfoObserver(this@repeatOnStartedJob) }
    launch { NavigationObserver(this@repeatOnStartedJob) }
    launch { viewModel.scrollEventsFlow.flow.collect(MainEventCollector(this@repeatOnStartedJob, 5)) }
    launch { viewModel.refreshEventsFlow.flow.collect(MainEventCollector(this@repeatOnStartedJob, 6)) }
    launch { viewModel.unreadEventsFlow.flow.collect(MainEventCollector(this@repeatOnStartedJob, 7)) }
}

/*
 * Routes session state emissions to the collector's index 0 branch, which clears the chat screen
 * and may navigate.
 */
package app.feature.main

import us.renlavex.stranger.presentation.feature.MainActivity

class SessionStateObserver(private val activity: MainActivity) {
    suspend fun observe() {
        activity.viewModel.sessionState.collect(MainEventCollector(activity, 0))
    }
}

/*
 * Feeds each socket connection state emission into the shared collector's index 1 branch, which
 * toggles the info view.
 */
package app.feature.main

import us.renlavex.stranger.presentation.feature.MainActivity

class ConnectionStateObserver(private val activity: MainActivity) {
    suspend fun observe() {
        activity.viewModel.socketState.collect(MainEventCollector(activity, 1))
    }
}

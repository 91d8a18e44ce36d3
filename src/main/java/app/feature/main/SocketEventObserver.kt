/*
 * Sends each socket event result to the collector's index 2 handler, which applies every message
 * kind.
 */
package app.feature.main

import us.renlavex.stranger.presentation.feature.MainActivity

class SocketEventObserver(private val activity: MainActivity) {
    suspend fun observe() {
        activity.viewModel.socketEvents.collect(MainEventCollector(activity, 2))
    }
}

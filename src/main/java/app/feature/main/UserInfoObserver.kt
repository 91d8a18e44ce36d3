/*
 * Passes current-user emissions, nulls included, to the collector's index 3 branch, which updates
 * the user panel.
 */
package app.feature.main

import us.renlavex.stranger.presentation.feature.MainActivity

class UserInfoObserver(private val activity: MainActivity) {
    suspend fun observe() {
        activity.viewModel.user.collect(MainEventCollector(activity, 3))
    }
}

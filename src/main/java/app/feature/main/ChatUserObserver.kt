package app.feature.main

import us.renlavex.stranger.presentation.feature.MainActivity

class ChatUserObserver(private val activity: MainActivity) {
    suspend fun observe() {
        // Index 4: every chatUser emission, null included, refreshes the top bar chatting view.
        activity.viewModel.chatUser.collect(MainEventCollector(activity, 4))
    }
}

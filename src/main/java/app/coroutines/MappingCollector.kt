package app.coroutines

import kotlinx.coroutines.flow.FlowCollector
import us.renlavex.stranger.data.model.UserInfo
import us.renlavex.stranger.presentation.feature.login.LoginFragment
import us.renlavex.stranger.presentation.feature.waiting_start_chat.WaitingStartChatFragment

/**
 * Flow collector whose kind picks what a value does to its target: 3 the login screen's
 * connection state, 4 the found stranger's card on the waiting screen.
 */
class MappingCollector(val kind: Int, val target: Any?) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (kind) {
            3 -> {
                val loginFragment = target as LoginFragment
                // While connected with a stored token the login runs by itself, so the spinner
                // replaces the login button; otherwise the button is offered.
                loginFragment.setViewsHidden(value == true && loginFragment.viewModel.isLoggedIn())
            }
            else -> {
                val fragment = target as WaitingStartChatFragment
                fragment.binding?.userInfoView?.mUserInfo = value as UserInfo?
            }
        }
    }
}

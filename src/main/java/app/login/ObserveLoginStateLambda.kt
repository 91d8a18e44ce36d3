/*
 * Suspend block that collects the view model's content-sync flow and feeds each result to a
 * LoginStateCollector. flowOn moves upstream work to IO, while collection stays on the caller's
 * dispatcher.
 */
package app.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flowOn
import us.renlavex.stranger.presentation.feature.login.LoginFragment

class ObserveLoginStateLambda(
    private val fragment: LoginFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loginFragment = fragment
        val viewModel = loginFragment.mainViewModel

        viewModel.contentSyncFlow()
            .flowOn(Dispatchers.IO)
            .collect(LoginStateCollector(loginFragment))
    }
}

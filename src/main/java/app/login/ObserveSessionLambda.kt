/*
 * Suspend block that collects the view model's socketState into a MappingCollector built with the
 * fragment. It stays suspended for as long as that collection runs.
 */
package app.login

import app.coroutines.MappingCollector
import kotlinx.coroutines.CoroutineScope
import us.renlavex.stranger.presentation.feature.login.LoginFragment

class ObserveSessionLambda(
    private val fragment: LoginFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loginFragment = fragment
        val viewModel = loginFragment.mainViewModel

        viewModel.socketState.collect(MappingCollector(3, loginFragment))
    }
}

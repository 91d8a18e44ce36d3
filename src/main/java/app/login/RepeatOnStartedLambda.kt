/*
 * Starts ObserveSessionLambda each time the fragment's view lifecycle reaches STARTED and cancels
 * it when the lifecycle falls below STARTED. invoke returns only once that lifecycle is destroyed.
 */
package app.login

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import us.renlavex.stranger.presentation.feature.login.LoginFragment

class RepeatOnStartedLambda(
    private val fragment: LoginFragment
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val loginFragment = fragment

        loginFragment.viewLifecycleOwner.repeatOnLifecycle(
            Lifecycle.State.STARTED,
            ObserveSessionLambda(loginFragment)
        )
    }
}

package app.coroutines

import us.renlavex.stranger.presentation.feature.login.LoginFragment

/**
 * Language picked on the login screen (kind 9): applied through the shared language manager,
 * which stores it and recreates the activity. No update-info is sent before login; the language
 * goes with the login payload.
 */
class SwitchedLambda(val kind: Int, val target: Any?) : (String) -> Unit {

    override fun invoke(languageCode: String) {
        when (kind) {
            9 -> {
                val loginFragment = target as LoginFragment
                loginFragment.mainViewModel.mLanguageManager.changeLanguage(loginFragment.activity, languageCode)
            }
        }
    }
}

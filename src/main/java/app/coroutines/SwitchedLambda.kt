package app.coroutines

import us.renlavex.stranger.presentation.feature.MainActivity
import us.renlavex.stranger.presentation.feature.login.LoginFragment

/**
 * Language picked on the login screen (kind 9): applied through the activity's language manager,
 * which stores it and recreates the activity. No update-info is sent before login; the language
 * goes with the login payload.
 */
class SwitchedLambda(val kind: Int, val target: Any?) : (String) -> Unit {

    override fun invoke(languageCode: String) {
        when (kind) {
            9 -> {
                val loginFragment = target as LoginFragment
                val activity = loginFragment.activity as MainActivity? ?: return
                activity.mLanguageManager.changeLanguage(activity, languageCode)
            }
        }
    }
}

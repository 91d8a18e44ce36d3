package app.feature.main

import app.support.BaseViewBindingFragment
import keyboard.KeyboardEvent
import us.renlavex.stranger.presentation.feature.MainActivity

class LanguageKeyboardLambda(
    val activity: MainActivity,
    private val actionType: Int
) : (Any?) -> Unit {

    override fun invoke(event: Any?) {

        when (actionType) {
            0 -> {
                val safeEvent = event as KeyboardEvent

                // The event is forwarded only when the current fragment is a
                // BaseViewBindingFragment; otherwise it is dropped.
                MainActivity.currentFragment(activity.supportFragmentManager)
                    ?.let { it as? BaseViewBindingFragment<*> }
                    ?.onEvent(safeEvent)
            }

            else -> {
                val selectedLang = event as String

                // Choosing the language already in use does nothing.
                if (activity.mLanguageManager.currentLanguage() == selectedLang) return

                val drawer = activity.mBinding.layoutDrawer

                // The switch itself is left to DrawerLanguageListener, which is given the selected
                // language.
                drawer.a(
                    DrawerLanguageListener(drawer, activity, selectedLang)
                )

                drawer.d()
            }
        }
    }
}

package app.feature.main

import androidx.core.view.GravityCompat
import app.support.BaseViewBindingFragment
import app.event.KeyboardEvent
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
                MainActivity.getCurrentFragment(activity.supportFragmentManager)
                    ?.let { it as? BaseViewBindingFragment<*> }
                    ?.onEvent(safeEvent)
            }

            else -> {
                val selectedLang = event as String

                // Choosing the language already in use does nothing.
                if (activity.languageManager.getLanguageCode() == selectedLang) return

                val drawer = activity.binding.drawerLayout

                // The switch itself is left to DrawerLanguageListener, which is given the selected
                // language.
                // A closed drawer sends no close event (the top bar's selector is outside it), so
                // then the listener runs at once.
                if (!drawer.isDrawerOpen(GravityCompat.END)) {
                    DrawerLanguageListener(drawer, activity, selectedLang).onDrawerClosed(drawer)
                    return
                }
                drawer.addDrawerListener(
                    DrawerLanguageListener(drawer, activity, selectedLang)
                )

                drawer.closeDrawers()
            }
        }
    }
}

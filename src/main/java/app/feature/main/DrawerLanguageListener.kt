/*
 * Holds a pending language code until the drawer's close callback; the other three callbacks are
 * left empty.
 */
package app.feature.main

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import us.renlavex.stranger.presentation.feature.MainActivity

// Applies the chosen language once the drawer has closed, then unregisters itself.
class DrawerLanguageListener(
    private val drawerLayout: DrawerLayout,
    private val activity: MainActivity,
    private val languageCode: String
) : DrawerLayout.DrawerListener {
    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
    }

    override fun onDrawerOpened(drawerView: View) {
    }

    override fun onDrawerStateChanged(newState: Int) {
    }

    override fun onDrawerClosed(drawerView: View) {
        // The view model stores the code before the language manager applies it and the sidebar
        // and user info are redrawn.
        activity.viewModel.setLanguage(languageCode)
        activity.languageManager.changeLanguage(activity, languageCode)
        activity.updateSidebarMenu()
        activity.showChattingUserInfo()
        // Removing itself means the switch runs once; otherwise every later close would apply this
        // language again.
        drawerLayout.removeDrawerListener(this)
    }
}

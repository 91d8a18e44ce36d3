/*
 * Launches the app through AppHarness and checks its first state after the looper idles. The
 * navigation controller's current destination must be the login fragment. The drawer that opens
 * from the end edge must be closed. The sidebar must already list the About entry before any
 * login.
 */
package us.renlavex.stranger

import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startsOnTheLoginScreenWithTheDrawerClosedAndAboutInTheSidebar() {
        val activity = AppHarness.launch().get()
        AppHarness.idle()
        val destination = activity.navController.currentDestination
        // The drawer is taken as the first child of the content frame. If the activity's root
        // layout stops being a DrawerLayout, this cast throws before any assertion runs.
        val drawer = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as DrawerLayout
        val sidebar = AppHarness.sidebarTitles(activity)
        // What the README's start command prints: the screen the app shows.
        println("screen: ${destination?.let { activity.resources.getResourceEntryName(it.id) }} / drawer open: ${drawer.isDrawerOpen(GravityCompat.END)} / sidebar: $sidebar")
        // Comparing ids rather than the printed entry name keeps the assertion independent of the
        // resource name printed above.
        assertEquals(R.id.loginFragment, destination?.id)
        assertFalse(drawer.isDrawerOpen(GravityCompat.END))
        assertTrue(sidebar.contains(activity.getString(R.string.txt_about)))
    }
}

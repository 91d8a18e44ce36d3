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
        assertEquals(R.id.loginFragment, activity.navController.currentDestination?.id)
        val drawer = activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0) as DrawerLayout
        assertFalse(drawer.isDrawerOpen(GravityCompat.END))
        assertTrue(AppHarness.sidebarTitles(activity).contains(activity.getString(R.string.txt_about)))
    }
}

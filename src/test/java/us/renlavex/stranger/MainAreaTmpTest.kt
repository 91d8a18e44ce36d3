package us.renlavex.stranger

import androidx.core.view.GravityCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = StrangerApplication::class)
class MainAreaTmpTest {
    @Test
    fun start() {
        val controller = AppHarness.launch()
        val activity = controller.get()
        AppHarness.idle()
        println("DEST=" + activity.currentDestinationId + " login=" + R.id.loginFragment)
        assertEquals(R.id.loginFragment, activity.currentDestinationId)
        activity.binding.menuButton.performClick()
        AppHarness.idle()
        println("drawerOpen=" + activity.binding.drawerLayout.isDrawerOpen(GravityCompat.END))
        println("sidebar items=" + activity.binding.recyclerView.adapter?.itemCount)
        activity.onBackPressed()
        AppHarness.idle()
        println("drawerOpen after back=" + activity.binding.drawerLayout.isDrawerOpen(GravityCompat.END))
        AppHarness.waitUntil("socket state", 15000) { activity.viewModel.mSocketRepository.socket.connected() }
        println("connected")
        controller.pause().stop().destroy()
    }
}

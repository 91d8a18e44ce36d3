/*
 * Reacts to every navigation destination change by hiding the top bar and locking the drawer
 * closed on three listed destinations, and showing the bar and unlocking the drawer everywhere
 * else. It then refreshes the sidebar menu.
 */
package app.feature.main

import android.os.Bundle
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.util.hide
import app.util.show
import timber.log.Timber
import us.renlavex.stranger.R
import us.renlavex.stranger.databinding.ActivityMainBinding
import us.renlavex.stranger.presentation.feature.MainActivity

class DestinationChangedListener(private val activity: MainActivity,
    private val binding: ActivityMainBinding
) : NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?,
    ) {
        // For example, groupChatFragment yields true, so the bar hides and the drawer locks. Any
        // id not listed yields false.
        val isChatting = when (destination.id) {
            R.id.chattingListFragment,
            R.id.groupChatFragment,
            R.id.newGroupFragment -> {
                true
            }
            else -> false
        }
        Timber.d("Destination changed: ${destination.label}")
        val topBar = activity.binding.topBar
        // This flag is set only for chatFragment, which is not in the list above, so its top
        // bar stays visible.
        topBar.mIsChatting = destination.id == R.id.chatFragment
        if (isChatting) {
            topBar.hide()
        } else topBar.show()
        // Locked closed keeps the drawer from being swiped open on a listed destination. Every
        // other destination unlocks it again.
        binding.drawerLayout.setDrawerLockMode(if (isChatting) DrawerLayout.LOCK_MODE_LOCKED_CLOSED else DrawerLayout.LOCK_MODE_UNLOCKED)
        // Runs on every change, after the bar and drawer are updated.
        activity.updateSidebarMenu()
    }
}

/*
 * A single callback serves three roles, selected by mode. Mode 0 observes ChatState and shows the
 * default, waiting or found layout matching the state, hiding the others. Every other mode treats
 * the value as a clicked View.
 */
package waitingstart

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import us.renlavex.stranger.presentation.feature.waiting_start_chat.WaitingStartChatFragment
import onesignal.provider.ServiceLocator

class WaitingUiObserver(private val fragment: WaitingStartChatFragment, private val mode: Int) : (Any) -> Unit {
    override fun invoke(value: Any) = when (mode) {
        // If binding is null, the layout updates are skipped but updateOverlayVisibility still
        // runs.
        0 -> { val state = value as ChatState; fragment.binding?.apply { layoutDefault.visibility = if (state == ChatState.DEFAULT) View.VISIBLE else View.GONE; layoutWaiting.visibility = if (state == ChatState.GETTING_ROOM) View.VISIBLE else View.GONE; layoutFound.visibility = if (state == ChatState.FOUND_STRANGER) View.VISIBLE else View.GONE }; fragment.updateOverlayVisibility() }
        // A value that is not a View throws ClassCastException here.
        1 -> onViewClick(value as View)
        else -> onViewClick(value as View)
    }
    private fun onViewClick(v: View) {
        when (mode) {
            // Mode 1 logs the choice as false and calls updateRoomKey(true). Any other mode
            // requests notification permission on the main dispatcher.
            1 -> { fragment.logMatchChoice(false); fragment.mainViewModel.updateRoomKey(true) }
            else -> { fragment.lifecycleScope.launch(Dispatchers.Main) { ServiceLocator.getServiceProvider().notifications.requestPermission(false) } }
        }
    }
}

/*
 * Handles two waiting-screen click actions, chosen by mode. Mode 0 sends the public key and, on
 * success, moves the screen to GETTING_ROOM. Any other mode logs the match choice, stores or
 * clears the room key, and navigates to the chat screen.
 */
package waitingstart

import android.content.ContextWrapper
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.core.DialogManager
import app.events.MultiHandler
import com.orhanobut.hawk.Hawk
import kotlinx.coroutines.launch
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.NavigationEvent
import us.renlavex.stranger.presentation.feature.waiting_start_chat.WaitingStartChatFragment

class WaitingClickListener(private val fragment: WaitingStartChatFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            // setState runs only when sendPublicKey returns true. On any exception,
            // MultiHandler.resetAll runs first, then a dialog shows the exception message.
            0 -> fragment.lifecycleScope.launch { try { if (fragment.mainViewModel.sendPublicKey()) fragment.viewModel.setState(ChatState.GETTING_ROOM) } catch (e: Exception) { MultiHandler.resetAll(); DialogManager.showDialog(fragment.context as ContextWrapper?, e.message) } }
            else -> {
                // When roomKey is null, only the logging happens: stored key and navigation are
                // both skipped. Navigation disallows the back press.
                fragment.logMatchChoice(true)
                // A blank room key clears the stored one, any other value replaces it
                if (fragment.mainViewModel.roomKey.value != null) { fragment.mainViewModel.roomKey.value?.let { if (it.isBlank()) Hawk.delete("accepting-room-key") else fragment.mainViewModel.mCacheRepository.putNonNull(it, "accepting-room-key") }; fragment.mainViewModel.navigate(NavigationEvent(R.id.chatFragment, allow_back_press = false)) }
            }
        }
    }
}

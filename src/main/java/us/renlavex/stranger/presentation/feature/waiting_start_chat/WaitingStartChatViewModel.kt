/*
 * Tracks a waiting phase in LiveData that starts at DEFAULT, is built on first access, and changes
 * through setState.
 */
package us.renlavex.stranger.presentation.feature.waiting_start_chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlin.Lazy

class WaitingStartChatViewModel : ViewModel() {
    private val stateLiveData: Lazy<MutableLiveData<WaitingState>> =
        lazy { MutableLiveData<WaitingState>().apply { value = WaitingState.DEFAULT } }

    fun getStateLiveData(): MutableLiveData<WaitingState> = stateLiveData.value

    fun setState(newState: WaitingState) {
        // Assigning value must happen on the main thread; LiveData throws otherwise.
        getStateLiveData().value = newState
    }

    enum class WaitingState {
        DEFAULT,
        GETTING_ROOM,
        FOUND_STRANGER,
    }
}

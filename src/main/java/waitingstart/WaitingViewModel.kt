/*
 * Holds the waiting screen's chat state, created lazily at DEFAULT.
 */
package waitingstart

import androidx.lifecycle.ViewModel

class WaitingViewModel : ViewModel() {
    val stateLiveData by lazy(StateLiveDataFactory)
    /**
     * Sets the LiveData value directly.
     */
    fun setState(state: ChatState) { stateLiveData.value = state }
}

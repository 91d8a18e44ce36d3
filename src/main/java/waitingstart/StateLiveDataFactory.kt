/*
 * Builds the chat state LiveData already holding ChatState.DEFAULT, so first observers immediately
 * receive a value.
 */
package waitingstart

import androidx.lifecycle.MutableLiveData

object StateLiveDataFactory : () -> MutableLiveData<ChatState> { override fun invoke() = MutableLiveData<ChatState>().apply { value = ChatState.DEFAULT } }

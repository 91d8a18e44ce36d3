package app.feature.main

import androidx.activity.I_2
import app.dispatchers.CoroutineDispatchers

class MessageEventLauncher(
    private val owner: MainViewModel,
    private val type: Int,
    private val message: String,
    private val stickerId: Long?,
) {
    suspend operator fun invoke() {
        // All arguments go to MessageEventSender unchanged. This class adds no checks of its own.
        I_2.c0(CoroutineDispatchers.io) { MessageEventSender(owner, type, message, stickerId)() }
    }
}

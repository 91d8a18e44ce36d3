/*
 * Moves a MessageEventSender call with the same arguments onto the IO dispatcher and suspends
 * until it finishes.
 */
package app.feature.main

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MessageEventLauncher(
    private val owner: MainViewModel,
    private val type: Int,
    private val message: String,
    private val stickerId: Long?,
) {
    suspend operator fun invoke() {
        withContext(Dispatchers.IO) { MessageEventSender(owner, type, message, stickerId)() }
    }
}

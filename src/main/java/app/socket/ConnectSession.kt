/*
 * Attaches connect and disconnect listeners tied to a producer scope, then suspends until the flow
 * closes.
 */
package app.socket

import cleanup.CleanupAction
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

class ConnectSession(val owner: ChatClient) {
    suspend operator fun invoke(coroutineScope: ProducerScope<*>) {
        val connectHandler = ConnectionStateListener(coroutineScope, 0)
        val disconnectHandler = ConnectionStateListener(coroutineScope, 1)
        owner.socket.on("connect", connectHandler)
        owner.socket.on("disconnect", disconnectHandler)
        // awaitClose runs CleanupAction once, with both handlers, when the channel closes or
        // collection is cancelled.
        coroutineScope.awaitClose(CleanupAction(owner, connectHandler, disconnectHandler, 1))
    }
}

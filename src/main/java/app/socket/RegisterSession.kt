/*
 * Bridges nine chat socket events into a producer scope: one SocketEventListener is built per
 * event name with the owner and scope, each is attached with socket.on, and the call then suspends
 * in awaitClose until the flow ends. Closing the flow hands every handler to
 * UnregisterEventListeners, which detaches them.
 */
package app.socket

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import socket.messaging.SocketEventListener

class RegisterSession(val owner: ChatClient) {
    suspend operator fun invoke(coroutineScope: ProducerScope<*>) {
        // Adding an event means building a listener here, attaching it below, and passing it to
        // UnregisterEventListeners as a new argument.
        val loginHandler = SocketEventListener(owner, "login", coroutineScope)
        val updateInfoHandler = SocketEventListener(owner, "update-info", coroutineScope)
        val startChatHandler = SocketEventListener(owner, "start-chat", coroutineScope)
        val stopChatHandler = SocketEventListener(owner, "stop-chat", coroutineScope)
        val messageHandler = SocketEventListener(owner, "message", coroutineScope)
        val typingHandler = SocketEventListener(owner, "typing", coroutineScope)
        val reportUserHandler = SocketEventListener(owner, "report-user", coroutineScope)
        // The event name given to the listener must match the name used in its on call and in
        // UnregisterEventListeners.
        val getMessageByRoomKeyHandler =
            SocketEventListener(owner, "get-message-by-roomKey", coroutineScope)
        val logoutHandler = SocketEventListener(owner, "logout", coroutineScope)
        // Listeners are attached only after all are built, and these same instances go to
        // UnregisterEventListeners for removal.
        owner.socket.on("login", loginHandler)
        owner.socket.on("update-info", updateInfoHandler)
        owner.socket.on("start-chat", startChatHandler)
        owner.socket.on("stop-chat", stopChatHandler)
        owner.socket.on("message", messageHandler)
        owner.socket.on("typing", typingHandler)
        owner.socket.on("report-user", reportUserHandler)
        owner.socket.on("get-message-by-roomKey", getMessageByRoomKeyHandler)
        owner.socket.on("logout", logoutHandler)
        // awaitClose suspends until the channel is closed or the collecting coroutine is
        // cancelled, then runs the cleanup once.
        coroutineScope.awaitClose(
            UnregisterEventListeners(
                owner,
                loginHandler,
                updateInfoHandler,
                startChatHandler,
                stopChatHandler,
                messageHandler,
                typingHandler,
                reportUserHandler,
                getMessageByRoomKeyHandler,
                logoutHandler
            )
        )
    }
}

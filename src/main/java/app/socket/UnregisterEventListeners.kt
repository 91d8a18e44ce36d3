/*
 * Holds the nine listener instances that RegisterSession attached and, when run as its awaitClose
 * cleanup, detaches each from owner.socket under the event name it was registered with.
 */
package app.socket

import socket.messaging.SocketEventListener

class UnregisterEventListeners(
    val owner: ChatClient,
    val loginHandler: SocketEventListener,
    val updateInfoHandler: SocketEventListener,
    val startChatHandler: SocketEventListener,
    val stopChatHandler: SocketEventListener,
    val messageHandler: SocketEventListener,
    val typingHandler: SocketEventListener,
    val reportUserHandler: SocketEventListener,
    val getMessageByRoomKeyHandler: SocketEventListener,
    val logoutHandler: SocketEventListener
) : Function0<Unit> {
    // Detaches the event listeners once the flow is closed.
    override fun invoke() {
        // Each name and handler pair here mirrors one on call in RegisterSession; a changed or
        // missing pair leaves that on call without a matching off.
        owner.socket.off("login", loginHandler)
        owner.socket.off("update-info", updateInfoHandler)
        owner.socket.off("start-chat", startChatHandler)
        owner.socket.off("stop-chat", stopChatHandler)
        owner.socket.off("message", messageHandler)
        owner.socket.off("typing", typingHandler)
        owner.socket.off("report-user", reportUserHandler)
        owner.socket.off("get-message-by-roomKey", getMessageByRoomKeyHandler)
        owner.socket.off("logout", logoutHandler)
    }
}

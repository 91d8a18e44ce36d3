package cleanup

import app.socket.ChatClient
import com.github.nkzawa.emitter.Emitter

/**
 * Detaches the connection state listeners once their flow is closed (kind 1).
 */
class CleanupAction(
    private val owner: ChatClient,
    private val connectHandler: Emitter.Listener,
    private val disconnectHandler: Emitter.Listener,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        owner.socket.off("connect", connectHandler)
        owner.socket.off("disconnect", disconnectHandler)
    }
}

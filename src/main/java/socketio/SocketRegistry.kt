package socketio

import com.github.nkzawa.socketio.client.Manager
import java.util.concurrent.ConcurrentHashMap
import java.util.logging.Logger

/**
 * The socket.io managers of this process, one per scheme, host and port.
 */
object SocketRegistry {
    @JvmField
    val managers = ConcurrentHashMap<String, Manager>()

    @JvmField
    val logger: Logger = Logger.getLogger("socketio.SocketRegistry")
}

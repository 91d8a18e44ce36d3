package app.socket

import com.github.nkzawa.emitter.Emitter
import kotlinx.coroutines.channels.ProducerScope

/**
 * The connection state listener: kind 0 (connect) sends true, kind 1 (disconnect) sends false.
 */
class ConnectionStateListener(private val scope: ProducerScope<*>, private val kind: Int) : Emitter.Listener {
    @Suppress("UNCHECKED_CAST")
    override fun call(vararg args: Any?) {
        (scope as ProducerScope<Boolean>).trySend(kind == 0)
    }
}

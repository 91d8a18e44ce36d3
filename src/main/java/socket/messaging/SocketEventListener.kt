package socket.messaging

import app.analytics.AnalyticsHost
import app.analytics.AnalyticsSdk
import app.flow.SocketScope
import app.flow.SocketSink
import app.json.JsonType
import app.logging.LogTree
import app.mapper.ApiResultMapper
import app.network.ApiError
import app.network.SuccessResult
import app.socket.ChatClient
import app.util.ChannelSupport
import socket.emitter.EmitterListener
import us.renlavex.stranger.data.model.GenericSocketMessage
import java.io.StringReader

/**
 * [kind] picks the listener role; the public constructor builds kind 3, a message handler for one
 * endpoint.
 */
class SocketEventListener(
    @JvmField val owner: Any?,
    @JvmField val argument: Any?,
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : EmitterListener {

    // [kind] selects which listener this instance acts as.
    override fun call(vararg args: Any?) {
        when (kind) {
            0 -> {
                val option = args[0] as Transport
                @Suppress("UNCHECKED_CAST")
                val transports = argument as Array<Transport?>
                val currentTransport = transports[0]
                // Nothing happens when no transport is current or the working one has the same
                // name; otherwise target aborts the current one.
                if (currentTransport != null && option.name != currentTransport.name) {
                    EngineLog.logger
                        .fine("'" + option.name + "' works - aborting '" + transports[0]!!.name + "'")
                    (target as EmitterListener).call()
                }
            }
            1 -> {
                val client = owner as SocketManager
                // Runs argument while connected, target otherwise.
                if (client.state.connected) {
                    (argument as Runnable).run()
                } else {
                    (target as Runnable).run()
                }
            }
            2 -> {
                val sdk = argument as AnalyticsSdk
                val host = target as AnalyticsHost
                host.sdks.add(sdk)
            }
            else -> {
                try {
                    val firstMessage = args.firstOrNull()
                    // No arguments or a null first argument means the event is ignored.
                    if (firstMessage == null) return

                    val msgStr = firstMessage.toString()
                    // A payload that fails to decode is dropped without emitting anything.
                    val decodedStr = ChatClient.decodePayload(owner as ChatClient, msgStr) ?: return

                    LogTree.log()

                    val gson = owner.gson
                    val typeToken = JsonType.get(GenericSocketMessage::class.java)

                    val parsedObject = gson.parse(StringReader(decodedStr), typeToken)

                    val castedMsg = ChannelSupport.boxedType(
                        GenericSocketMessage::class.java
                    ).cast(parsedObject) as GenericSocketMessage?

                    if (castedMsg == null) return

                    // Only an explicit false is a failure; a null success flag is treated as
                    // success.
                    if (castedMsg.success == false) {
                        val error = ApiError(message = castedMsg.message, fromEndpoint = argument as String)
                        val result = ApiResultMapper.toResult(error)
                        (target as SocketSink).emit(result)
                        return
                    }

                    // Tags the message with the endpoint it arrived on.
                    val location = castedMsg.copy(fromEndpoint = argument as String)

                    val success = SuccessResult(location)
                    (target as SocketSink).liveResult.emit(success)

                } catch (e: Exception) {
                    // Any decode, parse or emit failure becomes an error result for this endpoint
                    // instead of escaping the emitter.
                    e.printStackTrace()

                    val error = ApiError(message = e.message, fromEndpoint = argument as String)
                    val result = ApiResultMapper.toResult(error)
                    (target as SocketSink).emit(result)
                }
            }
        }
    }

    constructor(
        client: ChatClient,
        endpoint: String,
        scope: SocketScope,
    ) : this(
        owner = client,
        argument = endpoint,
        target = scope,
        kind = 3,
    )
}

/*
 * Turns raw socket events for one endpoint into ApiResult values on a producer channel. The
 * ChatClient decodes the first argument, its Gson parses the text into a GenericSocketMessage, and
 * the result is sent as a success tagged with the endpoint or as a failure. Any exception along
 * the way is also sent as a failure instead of escaping call.
 */
package socket.messaging

import app.mapper.ApiResultMapper
import app.network.ApiError
import app.network.ApiResult
import app.network.SuccessResult
import app.socket.ChatClient
import app.util.ChannelSupport
import com.github.nkzawa.emitter.Emitter
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.channels.ProducerScope
import logging.Logger
import us.renlavex.stranger.data.model.GenericSocketMessage
import java.io.StringReader

/**
 * A message handler for one endpoint (kind 3, as the public constructor builds it): decodes each
 * payload and sends it to the flow.
 */
class SocketEventListener(
    @JvmField val client: Any?,
    @JvmField val endpoint: Any?,
    @JvmField val scope: Any?,
    @JvmField val kind: Int,
) : Emitter.Listener {

    @Suppress("UNCHECKED_CAST")
    override fun call(vararg args: Any?) {
        try {
            val firstMessage = args.firstOrNull()
            // An event with no arguments, or with a null first argument, is dropped without
            // sending anything.
            if (firstMessage == null) return

            val msgStr = firstMessage.toString()
            // A null decode result also drops the event without sending anything.
            val decodedStr = with(ChatClient) { (client as ChatClient).decodePayload(msgStr) } ?: return

            Logger.log()

            val gson = (client as ChatClient).mGson
            val typeToken = TypeToken.get(GenericSocketMessage::class.java)

            val parsedObject = gson.fromJson(StringReader(decodedStr), typeToken)

            val castedMsg = ChannelSupport.boxedType(
                GenericSocketMessage::class.java
            )?.cast(parsedObject) as GenericSocketMessage?

            if (castedMsg == null) return

            // Only an explicit false counts as a failure. A null success flag falls through and is
            // sent as a success.
            if (castedMsg.success == false) {
                val error = ApiError(message = castedMsg.message, from_endpoint = endpoint as String)
                val result = ApiResultMapper.toFailure(error)
                (scope as ProducerScope<ApiResult>).trySend(result)
                return
            }

            // The copy records which endpoint delivered the message, so the success result carries
            // its source.
            val tagged = castedMsg.copy(fromSocketEndpoint = endpoint as String)

            val success = SuccessResult(tagged)
            (scope as ProducerScope<ApiResult>).trySend(success)

        } catch (e: Exception) {
            e.printStackTrace()

            // Failures from decoding, parsing or casting all end here, carrying the exception's
            // message and this endpoint.
            val error = ApiError(message = e.message, from_endpoint = endpoint as String)
            val result = ApiResultMapper.toFailure(error)
            (scope as ProducerScope<ApiResult>).trySend(result)
        }
    }

    /**
     * The public constructor fixes kind at 3 and takes typed arguments, which call later casts
     * back from the Any? fields.
     */
    constructor(
        client: ChatClient,
        endpoint: String,
        scope: ProducerScope<*>,
    ) : this(
        client = client,
        endpoint = endpoint,
        scope = scope,
        kind = 3,
    )
}

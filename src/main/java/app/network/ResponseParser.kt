package app.network

import app.core.ServerTimeOffset
import app.storage.HawkPrefs
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

object ResponseParser {
    fun parseResponse(
        data: JsonElement,
        type: Type,
        gson: Gson,
        serverTimeOffset: ServerTimeOffset
    ): ApiResult {
        val parsedData = try {
            // Store the offset between the server timestamp and the device clock, in seconds
            if (data is JsonObject && data.has("timestamp")
            ) {
                val serverTimestamp = (data.get("timestamp") as JsonElement).asLong
                val deviceTimestamp = System.currentTimeMillis()
                // Server time is in seconds and device time is converted from milliseconds, e.g.
                // server 1000, device 995000 ms gives 995 s, so the offset is 5.
                val offset = serverTimestamp - TimeUnit.MILLISECONDS.toSeconds(deviceTimestamp)
                HawkPrefs.putNonNull(offset, "different-timestamp-from-server")
            }

            // Parse the data based on type
            val typeToken = TypeToken.get(type)

            gson.fromJson(data, typeToken)

        } catch (e: Exception) {
            // Any failure, including a non-numeric timestamp or a body of another shape, yields a
            // FailureResult.
            e.printStackTrace()
            return FailureResult(ApiError(message = e.message))
        }

        return SuccessResult(parsedData)
    }
}

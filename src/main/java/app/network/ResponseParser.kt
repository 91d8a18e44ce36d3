package app.network

import app.core.ServerTimeOffset
import app.storage.HawkPrefs
import o5.n_2
import o5.q_2
import o5.s_2
import r5.i_2
import v5.a_2
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit

object ResponseParser {
    fun parseResponse(
        data: q_2,
        type: Type,
        gson: n_2,
        dateTimeManager: ServerTimeOffset
    ): SuccessResult {
        val parsedData = try {
            // Store the offset between the server timestamp and the device clock, in seconds
            if (data is s_2 && data.c().c.containsKey("timestamp")
            ) {
                val serverTimestamp = (data.c().c["timestamp"] as q_2).f()
                val deviceTimestamp = System.currentTimeMillis()
                // Server time is in seconds and device time is converted from milliseconds, e.g.
                // server 1000, device 995000 ms gives 995 s, so the offset is 5.
                val offset = serverTimestamp - TimeUnit.MILLISECONDS.toSeconds(deviceTimestamp)
                HawkPrefs.putNonNull(offset, "different-timestamp-from-server")
            }

            // Parse the data based on type
            val typeToken = a_2.get(type)
            // The reader gets fresh 32-slot stack buffers and depth 0 before c1 loads the tree.
            val reader = i_2(i_2.q0)
            reader.m0 = arrayOfNulls<Any>(32)
            reader.n0 = 0
            reader.o0 = arrayOfNulls<String>(32)
            reader.p0 = IntArray(32)
            reader.c1(data)

            // Use the gson parameter directly
            gson.c(reader, typeToken)

        } catch (e: Exception) {
            // Any failure, including a non-numeric timestamp, still yields a SuccessResult whose
            // data is null.
            e.printStackTrace()
            null
        }

        return SuccessResult(parsedData)
    }
}

package app.core

import app.storage.HawkPrefs
import com.orhanobut.hawk.Hawk
import java.util.concurrent.TimeUnit

/**
 * Provides a server time estimate based on a stored offset.
 */

class ServerTimeOffset(
    private val cacheRepository: HawkPrefs
) {
    fun currentServerTime(): Long {
        val offset = Hawk.get<Long>("different-timestamp-from-server") ?: 0L
        return TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()) + offset
    }
}

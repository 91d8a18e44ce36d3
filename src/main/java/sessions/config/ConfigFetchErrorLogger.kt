/*
 * A suspend callback that logs a failed remote-config fetch at error level, under the
 * SessionConfigFetcher tag.
 */
package sessions.config

import android.util.Log

internal class ConfigFetchErrorLogger : suspend (String) -> Unit {

    override suspend fun invoke(message: String) {
        Log.e("SessionConfigFetcher", "Error failing to fetch the remote configs: $message")
    }
}

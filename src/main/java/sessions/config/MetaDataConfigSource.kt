/*
 * Supplies session settings from the app manifest's meta-data, one nullable value per setting.
 * Null means the key is absent.
 */
package sessions.config

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Reads session configs from the manifest's meta-data section.
 *
 * *`firebase_sessions_enabled`, to [isSessionEnabled]
 * *`firebase_sessions_sampling_rate`, to [samplingRate]
 * *`firebase_sessions_sessions_restart_timeout`, to [restartTimeout]
 *
 */
internal class MetaDataConfigSource(context: Context) : SessionConfigSource {

    /**
     * The bundle is read once at construction. An app with no meta-data gets Bundle.EMPTY, so
     * every getter returns null.
     */
    val metadata: Bundle =
        context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData ?: Bundle.EMPTY

    /**
     * The bundle is fixed at construction, so refresh has nothing to reload.
     */
    override suspend fun refresh() {
        // No-op
    }

    override val isSessionEnabled: Boolean?
        get() =
            if (metadata.containsKey("firebase_sessions_enabled"))
                /**
                 * The containsKey check returns null instead of the Bundle default (false, 0.0 or
                 * 0), so callers can tell an unset key from a set one.
                 */
                metadata.getBoolean("firebase_sessions_enabled")
            else null

    override val samplingRate: Double?
        get() =
            if (metadata.containsKey("firebase_sessions_sampling_rate"))
                metadata.getDouble("firebase_sessions_sampling_rate")
            else null

    override val restartTimeout: Duration?
        get() =
            if (metadata.containsKey("firebase_sessions_sessions_restart_timeout"))
                /**
                 * The value is stored as whole seconds, so 1800 becomes a 30-minute Duration.
                 */
                metadata.getInt("firebase_sessions_sessions_restart_timeout").toDuration(DurationUnit.SECONDS)
            else null
}

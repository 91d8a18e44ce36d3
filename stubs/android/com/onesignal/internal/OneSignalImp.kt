// Stand-in for OneSignal 5 (push service): records the app id, tags and permission requests instead of talking to the service.
package com.onesignal.internal

import android.content.Context
import com.onesignal.debug.LogLevel

class OneSignalImp {

    class DebugManager {
        var logLevel: LogLevel = LogLevel.WARN
    }

    class UserManager {
        fun addTag(key: String, value: String) {
            tags[key] = value
        }

        fun addTags(values: Map<String, String>) {
            tags.putAll(values)
        }
    }

    class NotificationsManager {
        suspend fun requestPermission(fallbackToSettings: Boolean): Boolean {
            permissionRequests++
            return false
        }
    }

    val debug = DebugManager()
    val user = UserManager()
    val notifications = NotificationsManager()

    fun initWithContext(context: Context, appId: String?): Boolean {
        if (appId != null) Companion.appId = appId
        initialized = true
        return true
    }

    /** What the app handed to the push service; shared by every instance. */
    companion object {
        @Volatile @JvmStatic var appId: String? = null
        @Volatile @JvmStatic var initialized = false
        @Volatile @JvmStatic var permissionRequests = 0
        @JvmStatic val tags: MutableMap<String, String> = java.util.concurrent.ConcurrentHashMap()
    }
}

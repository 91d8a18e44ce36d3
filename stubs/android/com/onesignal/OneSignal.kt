// Stand-in for OneSignal 5 (push service): the SDK's entry object over the recording OneSignalImp.
package com.onesignal

import android.content.Context
import com.onesignal.internal.OneSignalImp

object OneSignal {
    private val impl by lazy { OneSignalImp() }

    val User: OneSignalImp.UserManager get() = impl.user
    val Debug: OneSignalImp.DebugManager get() = impl.debug
    val Notifications: OneSignalImp.NotificationsManager get() = impl.notifications

    fun initWithContext(context: Context, appId: String) {
        impl.initWithContext(context, appId)
    }
}

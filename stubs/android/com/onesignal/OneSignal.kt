// Stand-in for OneSignal 5 (push service): the SDK's entry object over the recording OneSignalImp.
package com.onesignal

import com.onesignal.internal.OneSignalImp

object OneSignal {
    private val impl by lazy { OneSignalImp() }

    val User: OneSignalImp.UserManager get() = impl.user
}

/*
 * Function object that creates a new OneSignalImp on each call.
 */
package onesignal.provider

import com.onesignal.internal.OneSignalImp

object ServiceFactory : () -> OneSignalImp  {
    override fun invoke(): OneSignalImp {
        return OneSignalImp()
    }
}

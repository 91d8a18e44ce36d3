/*
 * Picks a push registration object from device type checks, using services it looks up through the
 * ServiceProvider. Fire OS is checked first. Android is split by whether the FCM library is
 * present, and any other device type falls to the final branch. Each branch looks up only the
 * services its object needs.
 */
package services

import application.ApplicationService
import com.onesignal.core.internal.config.D_2
import com.onesignal.core.internal.device.impl.b_2
import com.onesignal.notifications.internal.registration.impl.d_2
import com.onesignal.notifications.internal.registration.impl.h
import com.onesignal.notifications.internal.registration.impl.o_2
import com.onesignal.notifications.internal.registration.impl.t_2
import com.onesignal.notifications.internal.registration.impl.u_2
import device.DeviceService
import inject.ServiceProvider

object PushRegistrarFactory : (ServiceProvider) -> Any {

    override fun invoke(it: ServiceProvider): Any {
        // The device service must be a b_2 so its type flags can be read; any other implementation
        // throws ClassCastException.
        val deviceService = it.getService(DeviceService::class.java) as b_2
        return when {
            // Fire OS wins even if the Android flag is also set, because it is checked first.
            deviceService.isFireOSDeviceType -> {
                h(it.getService(ApplicationService::class.java))
            }
            else -> if (deviceService.isAndroidDeviceType) {
                // Without the FCM library, an argument-free u_2 is returned instead.
                if (deviceService.hasFCMLibrary) {
                    o_2(
                        it.getService(D_2::class.java),
                        it.getService(ApplicationService::class.java),
                        it.getService(d_2::class.java),
                        deviceService
                    )
                } else {
                    u_2()
                }
            } else {
                t_2(deviceService, it.getService(ApplicationService::class.java))
            }
        }
    }
}

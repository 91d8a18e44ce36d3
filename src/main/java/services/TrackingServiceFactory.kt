/*
 * Builds the tracking service. When ActiveTrackingService.canTrack is false, it returns
 * NoTrackingService without looking up any service. Otherwise it looks up the application, config
 * and time services and passes them to ActiveTrackingService.
 */
package services

import application.ApplicationService
import com.onesignal.core.internal.config.D_2
import inject.ServiceProvider
import time.TimeService
import trackers.ActiveTrackingService
import trackers.NoTrackingService
import tracking.TrackingService

object TrackingServiceFactory : (ServiceProvider) -> TrackingService {

    override fun invoke(
        it: ServiceProvider
    ): TrackingService {
        if (!ActiveTrackingService.canTrack()) return NoTrackingService()
        val application = it.getService(ApplicationService::class.java)
        val config = it.getService(D_2::class.java)
        val time = it.getService(TimeService::class.java)
        return ActiveTrackingService(application, config, time)
    }
}

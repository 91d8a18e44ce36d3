package app.di

import kotlinx.coroutines.CoroutineScope
import onesignal.provider.ServiceLocator

class RequestNotificationPermission : suspend (CoroutineScope) -> Unit {
    /**
     * Needs a CoroutineScope receiver in scope; always passes false to requestPermission.
     */
    override suspend operator fun invoke(scope: CoroutineScope) {
        val service = ServiceLocator.getServiceProvider().notifications
        service.requestPermission(false)
    }
}

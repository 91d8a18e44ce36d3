package app.di

import p8.G_2

class RequestNotificationPermission {
    /**
     * Needs a G_2 receiver in scope; always passes false to requestPermission.
     */
    suspend operator fun G_2.invoke() {
        val service = x5.b_2.a().notifications
        service.requestPermission(false)
    }
}

package app.core

import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker(val analytics: FirebaseAnalytics) {
    /**
     * Logs the event under the given name, without parameters.
     */
    fun logEvent(event: String) {
        analytics.logEvent(event, null)
    }
}

package app.core

import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsTracker(private val analytics: FirebaseAnalytics)

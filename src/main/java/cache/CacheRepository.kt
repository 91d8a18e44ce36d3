package cache

/** Twin name of the app's Hawk-backed preferences. */
typealias CacheRepository = app.storage.HawkPrefs

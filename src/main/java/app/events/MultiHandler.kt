package app.events

/**
 * The app's members of MultiHandler (the rest of MultiHandler.kt is library code): the log calls
 * the app makes when it absorbs an error.
 */
class MultiHandler {
    companion object {
        /** Logs a caught error; the release build plants no log handler, so nothing is written. */
        @JvmStatic
        fun resetAll() {
        }
    }
}

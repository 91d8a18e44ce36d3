/*
 * Every method logs under the tag Stranger. log and debug both write at debug level, and a null
 * message is logged as an empty string.
 */
package logging

import android.util.Log

/** The app's debug log, under one tag. */
object Logger {
    private const val TAG = "Stranger"

    @JvmStatic
    fun log(message: String? = null) {
        Log.d(TAG, message ?: "")
    }

    @JvmStatic
    fun debug(message: String? = null) {
        Log.d(TAG, message ?: "")
    }

    @JvmStatic
    fun error(message: String? = null) {
        Log.e(TAG, message ?: "")
    }

    @JvmStatic
    fun broadcast(message: String) {
        Log.i(TAG, message)
    }
}

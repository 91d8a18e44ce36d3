/*
 * Supplies a new Handler bound to the main thread's looper on each call.
 */
package app.feature.main

import android.os.Handler
import android.os.Looper

object MainHandlerLambda : () -> Handler {
    override fun invoke(): Handler {
        return Handler(Looper.getMainLooper())
    }
}

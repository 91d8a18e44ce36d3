/*
 * Base contract that builds an Intent from an input and turns a result code plus an optional
 * Intent into an output.
 */
package app.intent

import android.content.Intent
import androidx.activity.s_2
import g2.b_2

abstract class IntentContract<I, O> {

    open fun getSynchronousResult(
        context: s_2,
        input: I
    ): b_2? {
        return null
    }

    abstract fun createIntent(context: s_2, input: I): Intent

    abstract fun parseResult(resultCode: Int, intent: Intent?): O
}

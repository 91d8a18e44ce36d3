/*
 * Passes the given Intent through unchanged and builds a b_2 from the returned result code and
 * Intent.
 */
package app.intent

import android.content.Intent
import androidx.activity.s_2
import app.parcel.b_2

class ResultIntentContract : IntentContract<Intent, b_2>() {
    override fun createIntent(context: s_2, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): b_2 {
        return b_2(resultCode, intent)
    }
}

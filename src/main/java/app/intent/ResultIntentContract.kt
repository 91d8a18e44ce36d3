package app.intent

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

class ResultIntentContract : IntentContract<Intent, ActivityResult>() {
    /**
     * Returns the given intent itself, without copying or changing it.
     */
    override fun createIntent(context: Context, input: Intent): Intent {
        return input
    }

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult {
        return ActivityResult(resultCode, intent)
    }
}

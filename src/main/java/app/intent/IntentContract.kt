package app.intent

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

abstract class IntentContract<I, O> : ActivityResultContract<I, O>() {

    /**
     * Returns null here; only overriding subclasses can return a result.
     */
    override fun getSynchronousResult(
        context: Context,
        input: I
    ): SynchronousResult<O>? {
        return null
    }

    abstract override fun createIntent(context: Context, input: I): Intent

    abstract override fun parseResult(resultCode: Int, intent: Intent?): O
}

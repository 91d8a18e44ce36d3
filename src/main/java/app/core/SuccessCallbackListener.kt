/*
 * Adapts a Kotlin lambda to Play services' OnSuccessListener, passing each result through
 * unchanged.
 */
package app.core

import com.google.android.gms.tasks.OnSuccessListener

class SuccessCallbackListener(
    private val callback: (Any?) -> Unit
) : OnSuccessListener<Any?> {
    override fun onSuccess(result: Any?) {
        callback.invoke(result)
    }
}

/*
 * Runs VideoLoadLambda in an async child of the given scope and awaits it, then passes the shared
 * list to the picker's listener with requestCode; the list is empty when every load attempt
 * failed.
 */
package app.media

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

internal class VideoPickLambda(
    private val picker: ActivityMediaPicker,
    private val sourceUri: Uri
) {

    suspend fun invoke(scope: CoroutineScope) {
        val resultRef = Ref.ObjectRef<ArrayList<FileResource>>()
        resultRef.element = ArrayList()
        val job = scope.async { VideoLoadLambda(resultRef, picker, sourceUri).invoke() }
        job.await()
        picker.listener.onResult(picker.requestCode, resultRef.element)
    }
}

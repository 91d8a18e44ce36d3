/*
 * Resolves the Uri held in a Ref.ObjectRef into a FileResource list and reports it to the picker's
 * listener. An async job first queries media info on the IO dispatcher. If that throws, the job
 * builds the entry from FilePathResolver instead, and invoke awaits the job before calling
 * onResult.
 */
package app.media

import android.net.Uri
import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class LoadVideosFallbackLambda(
    private val scanner: ActivityMediaPicker,
    private val resultHolder: Ref.ObjectRef<Uri>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val list = arrayListOf<FileResource>()

        val job = scope.async {
            try {
                // The Uri is read from the holder when the job runs, not when this object is
                // built.
                val res = resultHolder.element
                val itemOne = withContext(Dispatchers.IO) {
                    QueryMediaInfoCoroutine(scanner.activity, res)(this)
                }

                list.add(itemOne as FileResource)

            } catch (eOne: Exception) {

                Log.e("ExceptionVideo", ">>> Exception Video First: " + eOne.message)

                try {
                    val res = resultHolder.element
                    val one =
                        FilePathResolver.getFilePath(context = scanner.activity, uri = res)
                    list.add(
                        FileResource(
                            uri = res,
                            path = one
                        )
                    )
                } catch (eTwo: Exception) {
                    Log.e("ExceptionVideo", ">>> Exception Video: " + eTwo.message)
                }
            }

        }

        job.await()

        // If both attempts fail, the listener still gets an empty list.
        scanner.listener.onResult(scanner.requestCode, list)
    }
}

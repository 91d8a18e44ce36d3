/*
 * Resolves a Uri given at construction into a FileResource list and reports it with the picker's
 * requestCode. Media info is queried on the IO dispatcher, with FilePathResolver as a fallback
 * when that throws, and the listener is called only after the async job is awaited.
 */
package app.media

import android.net.Uri
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class LoadVideosLambda(
    private val scanner: ActivityMediaPicker,
    private val uri: Uri,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        // Filled only inside the job and read after await, so it ends with zero or one entry.
        val list = arrayListOf<FileResource>()
        val job = scope.async {
            try {
                val itemOne = withContext(Dispatchers.IO) {
                    QueryMediaInfoCoroutine(scanner.activity, uri)(this)
                }

                list.add(itemOne as FileResource)

            } catch (eOne: Exception) {

                Log.e("ExceptionVideo", ">>> Exception Video First: " + eOne.message)
                try {
                    val one =
                        FilePathResolver.getFilePath(context = scanner.activity, uri = uri)
                    list.add(
                        FileResource(
                            uri = uri,
                            path = one
                        )
                    )
                } catch (eTwo: Exception) {
                    Log.e("ExceptionVideo", ">>> Exception Video: " + eTwo.message)
                }
            }

        }

        job.await()

        scanner.listener.onResult(scanner.requestCode, list)
    }
}

/*
 * Either deletes the picker's mPath through the media store or resolves it into a FileResource
 * list for the listener, and enabled decides which. With enabled false it deletes on Android R and
 * newer, logs failures and returns. With enabled true an async job queries media info on the IO
 * dispatcher, falls back to FilePathResolver on error, and after the await hands the list and
 * requestCode to the listener.
 */
package app.media

import android.os.Build
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class DeleteMediaLambda(
    private val enabled: Boolean,
    private val scanner: ActivityMediaPicker,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        if (!enabled) {
            try {
                val list = scanner.mPath

                val context = scanner.activity

                try {
                    // Below Android R nothing is deleted and nothing is logged.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        MediaStoreDeleter.deleteMedia(context.contentResolver, list)
                    }
                } catch (ex: Exception) {
                    Log.v("DeletePathEx", ex.toString())
                }
            } catch (ex: Exception) {
                Log.v("Exception", ex.toString())
            }
            // The delete path returns without calling the listener.
            return
        }

        val list = arrayListOf<FileResource>()

        val job = scope.async {
            try {
                val itemOne =
                    withContext(Dispatchers.IO) {
                        QueryMediaInfoCoroutine(scanner.activity, scanner.mPath)(this)
                    }

                // A result that is not a FileResource throws here and is handled by the fallback
                // below.
                list.add(itemOne as FileResource)

            } catch (eOne: Exception) {

                Log.e("ExceptionVideo", ">>> Exception Video First: " + eOne.message)
                try {
                    val one =
                        FilePathResolver.getFilePath(
                            context = scanner.activity,
                            uri = scanner.mPath
                        )
                    list.add(
                        FileResource(
                            uri = scanner.mPath,
                            path = one
                        )
                    )
                } catch (eTwo: Exception) {
                    Log.e("ExceptionVideo", ">>> Exception Video: " + eTwo.message)
                }
            }

        }

        job.await()

        // If both attempts failed, the listener still gets the empty list.
        scanner.listener.onResult(scanner.requestCode, list)
    }
}

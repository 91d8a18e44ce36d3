/*
 * When reqCamPath is false, deletes the picker's mPath through MediaStoreDeleter, but only on
 * Android R and later, and logs any failure instead of throwing it. Otherwise it loads a
 * FileResource for mPath in a child coroutine and waits for it. It then sends the resulting list
 * to the picker's callback along with its request code.
 */
package app.media

import android.os.Build
import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.deleteMediaPaths(
    reqCamPath:Boolean,
    picker: MediaPicker,
    ) {
    if (!reqCamPath) {
        try {
            val mPath = picker.mPath
            val context = picker.context
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    MediaStoreDeleter.deleteMedia(
                        context.contentResolver,
                        mPath,
                    )
                }
            } catch (ex: Exception) {
                Log.v("DeletePathEx", ex.toString())
            }
        } catch (e: Exception) {
            Log.v("Exception", e.toString())
        }
    } else {
        val item = Ref.ObjectRef<ArrayList<FileResource>>().also { it.element = arrayListOf() }
        // join() makes sure loadMediaFromPath has finished before onResult reads the list. The
        // list may still be empty if both lookups failed.
        launch {
            loadMediaFromPath(picker, item)
        }.join()
        picker.callback.onResult(picker.requestCode, item.element)
    }
}

/*
 * Adds one FileResource for the picker's mPath to the shared list. It first queries MediaStore
 * details on the IO dispatcher. If that throws, it falls back to a bare FileResource holding mPath
 * and the path from FilePathResolver. If the fallback also throws, nothing is added and the error
 * is only logged.
 */
package app.media

import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadMediaFromPath(
    picker: MediaPicker,
    items: Ref.ObjectRef<ArrayList<FileResource>>,
) {
    try {
        items.element.add(
            withContext(Dispatchers.IO) {
                queryMediaInfo(picker.context, picker.mPath)
            },
        )
    } catch (e: Exception) {
        try {
            Log.e("ExceptionVideo", ">>> Exception Video First: " + e.message)
            items.element.add(
                FileResource(
                    picker.mPath,
                    path = FilePathResolver.getFilePath(picker.context, picker.mPath),
                ),
            )
        } catch (ex: Exception) {
            Log.e("ExceptionVideo", ">>> Exception Video: " + ex.message)
        }
    }
}

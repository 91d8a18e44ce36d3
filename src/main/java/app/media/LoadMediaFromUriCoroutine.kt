/*
 * Adds one FileResource for a picked Uri to the shared list, trying three ways in order. It starts
 * with a MediaStore query on the IO dispatcher. If that throws, it builds a bare FileResource
 * whose path comes from FilePathResolver, or from the Uri's own DATA column when that gives null.
 * If that also throws, it retries the same query once; a second failure is only logged and leaves
 * the list unchanged.
 */
package app.media

import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.loadMediaFromUri(
    items: Ref.ObjectRef<ArrayList<FileResource>>,
    picker: MediaPicker,
    uri: Uri,
) {
    try {
        items.element.add(
            withContext(Dispatchers.IO) {
                queryMediaInfo(picker.context, uri)
            },
        )
    } catch (e: Exception) {
        try {
            Log.e("ExceptionVideo", ">>> Exception Video First: " + e.message)
            items.element.add(
                FileResource(
                    uri,
                    path = (
                        FilePathResolver.getFilePath(picker.context, uri)
                            ?: run {
                                var cursor: Cursor? = null
                                try {
                                    cursor =
                                        picker.context.contentResolver
                                            .query(
                                                uri,
                                                arrayOf(MediaStore.Video.Media.DATA),
                                                null,
                                                null,
                                                null,
                                            )
                                    // The !! throws if query returned null, and
                                    // getColumnIndexOrThrow throws if DATA is absent. Either way
                                    // control reaches the outer catch and its retry.
                                    val column_index = cursor!!.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                                    // The result of moveToFirst is ignored, so on an empty cursor
                                    // getString fails and also leads to the retry.
                                    cursor.moveToFirst()
                                    cursor.getString(column_index)
                                } finally {
                                    // Runs whether the read succeeded or threw, so the cursor is
                                    // closed on both paths.
                                    cursor?.close()
                                }
                            }
                    ),
                ),
            )
        } catch (ex: Exception) {
            try {
                items.element.add(
                    withContext(Dispatchers.IO) {
                        queryMediaInfo(picker.context, uri)
                    },
                )
            } catch (e: Exception) {
                Log.e("ExceptionVideo", ">>> Exception Video: " + e.message)
            }
        }
    }
}

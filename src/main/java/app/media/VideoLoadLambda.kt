/*
 * Adds one FileResource for a picked video to the list shared through resultRef, trying three ways
 * in order. The first is ReadVideoUriTask on the IO dispatcher, the second a FileResource built
 * from FilePathResolver's path or the MediaStore DATA column, and the third ReadVideoUriTask once
 * more. If all three throw, only log lines remain and the list is unchanged.
 */
package app.media

import android.database.Cursor
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class VideoLoadLambda(
    private val resultRef: Ref.ObjectRef<ArrayList<FileResource>>,
    private val picker: ActivityMediaPicker,
    private val sourceUri: Uri
) {

    /**
     * The returned value is add's Boolean, or Log.e's Int after a total failure; VideoPickLambda
     * ignores it.
     */
    suspend fun invoke(): Any? {
        return try {
            resultRef.element.add(
                withContext(Dispatchers.IO, ReadVideoUriTask(picker.activity, sourceUri))
            )
        } catch (e2: Exception) {
            Log.e("ExceptionVideo", ">>> Exception Video First: ${e2.message}")
            try {
                resultRef.element.add(
                    FileResource(
                        uri = sourceUri,
                        // Falls back to the legacy _data column when the path can't be resolved
                        path = FilePathResolver.getFilePath(picker.activity, sourceUri) ?: run {
                            var resolvedPath: String? = null
                            var cursor: Cursor? = null
                            // A null cursor, a missing DATA column or an empty cursor throws here
                            // and moves on to the last attempt; finally still closes any opened
                            // cursor.
                            try {
                                val projection = arrayOf(MediaStore.Video.Media.DATA)
                                cursor = picker.activity.contentResolver.query(sourceUri, projection, null, null, null)
                                val index = cursor!!.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)
                                cursor.moveToFirst()
                                resolvedPath = cursor.getString(index)
                            } finally {
                                cursor?.close()
                            }
                            resolvedPath
                        }
                    )
                )
            } catch (e3: Exception) {
                try {
                    resultRef.element.add(
                        withContext(Dispatchers.IO, ReadVideoUriTask(picker.activity, sourceUri))
                    )
                } catch (e1: Exception) {
                    Log.e("ExceptionVideo", ">>> Exception Video: ${e1.message}")
                }
            }
        }
    }
}

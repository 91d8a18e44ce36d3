/*
 * Works like the fallback loader, but reads the URI through uriRef and logs each failure under the
 * ExceptionVideo tag.
 */
package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class LoadVideoItemLoggedTask(
    private val itemsRef: Ref.ObjectRef<java.util.ArrayList<FileResource>>,
    private val owner: MediaPicker,
    private val uriRef: Ref.ObjectRef<android.net.Uri>
) {
    suspend fun run(): Any {
        return try {
            val result = withContext(Dispatchers.IO) {
                // uriRef.element is read at each use, so the query and the fallback each take
                // whatever URI the ref holds at that moment.
                QueryMediaInfoCoroutine(owner.context, uriRef.element).run()
            }
            itemsRef.element.add(result)
        } catch (e: Exception) {
            try {
                // Logs the query error, then tries a FileResource built from FilePathResolver's
                // path.
                android.util.Log.e("ExceptionVideo", ">>> Exception Video First: " + e.message)
                itemsRef.element.add(FileResource(uri = uriRef.element, path = FilePathResolver.getFilePath(owner.context, uriRef.element)))
            } catch (e: Exception) {
                // A second failure is only logged, so the caller may get an empty list.
                android.util.Log.e("ExceptionVideo", ">>> Exception Video: " + e.message)
            }
        }
    }

}

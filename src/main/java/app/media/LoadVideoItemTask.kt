/*
 * Queries media info for a URI on the IO dispatcher and appends the result to the shared list.
 */
package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class LoadVideoItemTask(
    private val itemsRef: Ref.ObjectRef<java.util.ArrayList<FileResource>>,
    private val owner: MediaPicker,
    private val uri: android.net.Uri
) {
    suspend fun run(): Any {
        // An exception thrown by FilePathResolver inside the catch branch is not caught here and
        // reaches the caller.
        return try {
            val result = withContext(Dispatchers.IO) {
                QueryMediaInfoCoroutine(owner.context, uri).run()
            }
            itemsRef.element.add(result)
        } catch (e: Exception) {
            // The fallback item is returned, not added to the list.
            FileResource(uri = uri, path = FilePathResolver.getFilePath(owner.context, uri))
        }
    }

}

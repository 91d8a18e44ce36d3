/*
 * Adds one FileResource for a URI to the shared list. It prefers QueryMediaInfoCoroutine's result,
 * queried on IO, and falls back to a path from FilePathResolver.
 */
package app.media

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class LoadVideoItemFallbackTask(
    private val itemsRef: Ref.ObjectRef<java.util.ArrayList<FileResource>>,
    private val owner: MediaPicker,
    private val uri: android.net.Uri
) {
    suspend fun run(): Any {
        return try {
            val result = withContext(Dispatchers.IO) {
                QueryMediaInfoCoroutine(owner.context, uri).run()
            }
            itemsRef.element.add(result)
        } catch (e: Exception) {
            // If the fallback also throws, the error is dropped and the list stays unchanged. Run
            // then returns Unit instead of add's Boolean.
            try {
                itemsRef.element.add(FileResource(uri = uri, path = FilePathResolver.getFilePath(owner.context, uri)))
            } catch (e: Exception) {
                Unit
            }
        }
    }

}

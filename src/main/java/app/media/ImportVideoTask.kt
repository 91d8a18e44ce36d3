/*
 * Imports one video URI. LoadVideoItemTask fills a fresh list, and if the first item has a path,
 * NameAndSaveTask runs with that path as its prefix.
 */
package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class ImportVideoTask(
    private val owner: MediaPicker,
    private val uri: android.net.Uri
) {
    suspend fun run(scope: CoroutineScope) {
        val itemsRef: Ref.ObjectRef<java.util.ArrayList<FileResource>> = Ref.ObjectRef()
        itemsRef.element = java.util.ArrayList<FileResource>()
        // Waits for the load. A failed query leaves the list empty, because that task returns its
        // fallback instead of adding it.
        scope.async { LoadVideoItemTask(itemsRef, owner, uri).run() }.await()
        // An empty list gives no item, and nothing is imported.
        val item = itemsRef.element.getOrNull(0)
        if (item != null) {
            val filePath = item.path
            if (filePath != null) {
                // This is launched in its own scope, so run returns before naming and the callback
                // have finished.
                CoroutineScope(Dispatchers.Default).launch { NameAndSaveTask(owner, filePath, itemsRef).run(this) }
            }
        }

    }
}

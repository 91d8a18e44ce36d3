/*
 * Builds a name on the Default dispatcher, then on Main writes it into the first list item and
 * fires the callback.
 */
package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref

internal class NameAndSaveTask(
    private val owner: MediaPicker,
    private val prefix: String,
    private val itemsRef: Ref.ObjectRef<java.util.ArrayList<FileResource>>
) {
    suspend fun run(scope: CoroutineScope) {
        val compressed = withContext(Dispatchers.Default) { BuildTimestampNameTask(owner, prefix).run() }
        // The list must already hold an item. ImportVideoTask checks this before it launches this
        // task.
        withContext(Dispatchers.Main) { SetItemNameTask(itemsRef, compressed, owner).run() }
    }

}

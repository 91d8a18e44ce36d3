/*
 * Follows the same flow as the logged list loader but uses LoadVideoItemFallbackTask, whose
 * failures are silent.
 */
package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

internal class LoadVideoListTask(
    private val owner: MediaPicker,
    private val uri: android.net.Uri
) {
    suspend fun run(scope: CoroutineScope) {
        val itemsRef: Ref.ObjectRef<java.util.ArrayList<FileResource>> = Ref.ObjectRef()
        itemsRef.element = java.util.ArrayList<FileResource>()
        // Exceptions from both steps are caught inside the task, so the callback is still reached,
        // possibly with an empty list.
        scope.async { LoadVideoItemFallbackTask(itemsRef, owner, uri).run() }.await()
            owner.callback.onResult(owner.requestCode, itemsRef.element)

    }

}

/*
 * Loads one video through LoadVideoItemLoggedTask into a new list. It then reports that list,
 * which may be empty, to the owner's callback with its requestCode.
 */
package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlin.jvm.internal.Ref

internal class LoadVideoListLoggedTask(
    private val owner: MediaPicker,
    private val uriRef: Ref.ObjectRef<android.net.Uri>
) {
    suspend fun run(scope: CoroutineScope) {
        val itemsRef: Ref.ObjectRef<java.util.ArrayList<FileResource>> = Ref.ObjectRef()
        itemsRef.element = java.util.ArrayList<FileResource>()
        scope.async { LoadVideoItemLoggedTask(itemsRef, owner, uriRef).run() }.await()
            // This runs only after await, so the list holds whatever the loader managed to add.
            owner.callback.onResult(owner.requestCode, itemsRef.element)

    }

}

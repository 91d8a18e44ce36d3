/*
 * Replaces the first item's path with the given name, then reports the whole list to the owner's
 * callback.
 */
package app.media

import kotlin.jvm.internal.Ref

internal class SetItemNameTask(
    private val itemsRef: Ref.ObjectRef<java.util.ArrayList<FileResource>>,
    private val name: String,
    private val owner: MediaPicker
) {
    suspend fun run() {
        val lst = itemsRef.element
        // Throws if the list is empty.
        lst[0].path = name
        owner.callback.onResult(owner.requestCode, itemsRef.element)
    }

}

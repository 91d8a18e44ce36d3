/*
 * Creates an empty list, fills it through loadMediaFromUri in a child coroutine and waits with
 * join. It then passes the list, which may be empty, to the picker's callback with its request
 * code.
 */
package app.media

import android.net.Uri
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal suspend fun CoroutineScope.loadMediaUris(
    picker: MediaPicker,
    uri: Uri,
) {
    val items = Ref.ObjectRef<ArrayList<FileResource>>().also { it.element = arrayListOf() }
    launch {
        loadMediaFromUri(items, picker, uri)
    }.join()
    picker.callback.onResult(picker.requestCode, items.element)
}

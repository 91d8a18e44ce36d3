/*
 * Gets a URI from QueryUriTask and stores it in owner.mPath before passing it to
 * takePictureLauncher.
 */
package app.media

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

internal class ResolveUriTask(
    private val owner: MediaPicker
) {
    suspend fun run(scope: CoroutineScope) {
        owner.mPath = scope.async { QueryUriTask(owner).run() }.await()
        owner.takePictureLauncher.launch(owner.mPath)
    }

}

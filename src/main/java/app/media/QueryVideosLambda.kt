/*
 * Queries media info for a Uri and, when the result has a path, starts background work that
 * resolves that path with PathResolver and then runs FileCopyTask on the main thread. That work
 * runs in a new scope, so invoke returns without waiting for it.
 */
package app.media

import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class QueryVideosLambda(
    private val scanner: ActivityMediaPicker,
    private val uri: Uri,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val resources = ArrayList<FileResource>()

        val job = scope.async {
            // There is no fallback here, so a failed query or cast fails the await.
            resources.add(
                QueryMediaInfoCoroutine(scanner.activity, uri)(this)
                    as FileResource
            )
        }
        job.await()

        val path = resources[0].path

        if (path != null) {
            // Resolve the path in the background, then hand the result over on the main thread
            CoroutineScope(Dispatchers.Default).launch {
                val resolvedPath =
                    withContext(Dispatchers.Default) {
                        PathResolver(scanner, path)(this)
                    } as String
                withContext(Dispatchers.Main) {
                    FileCopyTask(scanner, resolvedPath, resources)(this)
                }
            }
        }

    }
}

package app.media

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** The loaders' metadata query (queryMediaInfo) as a task object. */
internal class QueryMediaInfoCoroutine(private val ctx: Context, private val uri: Uri) {
    suspend operator fun invoke(scope: CoroutineScope): FileResource = queryMediaInfo(ctx, uri)

    suspend fun run(): FileResource = queryMediaInfo(ctx, uri)
}

/** The same query, as a block for withContext. */
internal class ReadVideoUriTask(private val ctx: Context, private val uri: Uri) :
    suspend (CoroutineScope) -> FileResource {
    override suspend fun invoke(scope: CoroutineScope): FileResource = queryMediaInfo(ctx, uri)
}

/** A new MediaStore image row for the camera to write into, named by the current time. */
private suspend fun newCameraUri(context: Context): Uri =
    insertDisplayName(
        context,
        MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
        "${System.currentTimeMillis()}.jpg",
    ) ?: throw IllegalStateException("MediaStore refused the new image")

/** MediaPicker's camera target. */
internal class QueryUriTask(private val owner: MediaPicker) {
    suspend fun run(): Uri = newCameraUri(owner.context)
}

/** ActivityMediaPicker's camera: makes the target row, then starts the camera on it (result: index 4). */
internal class CameraCaptureCoroutine(private val picker: ActivityMediaPicker) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        picker.mPath = newCameraUri(picker.activity)
        picker.takePictureLauncher.launch(picker.mPath)
    }
}

/** ActivityMediaPicker's twin of BuildTimestampNameTask: the compressed copy's path. */
internal class PathResolver(private val picker: ActivityMediaPicker, private val sourcePath: String) {
    suspend operator fun invoke(scope: CoroutineScope): Any =
        ImageScaler.compressImage(picker.activity, sourcePath, System.currentTimeMillis().toString())
}

/** ActivityMediaPicker's twin of SetItemNameTask: the first item takes the new path, then the listener runs. */
internal class FileCopyTask(
    private val picker: ActivityMediaPicker,
    private val name: String,
    private val items: ArrayList<FileResource>,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        items[0].path = name
        picker.listener.onResult(picker.requestCode, items)
    }
}

/**
 * Dexter's answer for MediaPicker: type 0 (camera) shoots into a new MediaStore row, type 1
 * (gallery) opens the system image picker. A refused permission starts nothing.
 */
internal class PermissionResultListener(private val picker: MediaPicker, private val type: Int) :
    MultiplePermissionsListener {
    override fun onPermissionsChecked(report: MultiplePermissionsReport) {
        if (!report.areAllPermissionsGranted()) {
            Log.e("MediaPicker", "denied: ${report.deniedPermissionResponses.map { it.permissionName }}")
            return
        }
        when (type) {
            0 -> picker.fragment.lifecycleScope.launch { ResolveUriTask(picker).run(this) }
            else -> {
                val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.INTERNAL_CONTENT_URI)
                intent.type = "image/*"
                picker.pickImageLauncher.launch(intent)
            }
        }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>,
        token: PermissionToken,
    ) {
        token.continuePermissionRequest()
    }
}

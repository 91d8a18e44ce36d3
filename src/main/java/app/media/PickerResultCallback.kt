package app.media

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * MediaPicker's result callbacks, by launcher index (the twin of ResultHandler, which serves
 * ActivityMediaPicker): 0 permission screen, 1 picked image or camera thumbnail, 2 clip data, 3 the
 * in-app gallery's selection, 4 camera shot into mPath, 5-7 a single uri. Only RESULT_OK is read.
 */
internal class PickerResultCallback<O>(
    private val owner: MediaPicker,
    private val requestType: Int
) : ActivityResultCallback<O> {

    override fun onActivityResult(result: O) {
        if (requestType == 4) {
            // The camera contract delivers whether the shot was saved.
            val saved = result as Boolean
            CoroutineScope(Dispatchers.Main).launch { deleteMediaPaths(saved, owner) }
            return
        }
        val activityResult = result as ActivityResult
        if (activityResult.resultCode != Activity.RESULT_OK) return
        val data = activityResult.data
        when (requestType) {
            0 -> owner.dialog.value.show()
            1 -> {
                // No data uri means a camera thumbnail, saved to MediaStore to get one; a refused
                // save shows the toast.
                val uriRef = Ref.ObjectRef<Uri>()
                uriRef.element = data?.data
                    ?: owner.saveBitmapToGallery(owner.context, data!!.extras!!.get("data") as Bitmap)
                    ?: return Toast.makeText(owner.context, "Can't pick your images", Toast.LENGTH_SHORT).show()
                CoroutineScope(Dispatchers.Main).launch { LoadVideoListLoggedTask(owner, uriRef).run(this) }
            }
            2, 3 -> {
                val uris = ArrayList<Uri>()
                if (requestType == 2) {
                    val clip = data?.clipData
                    if (clip != null) for (i in 0 until clip.itemCount) clip.getItemAt(i).uri?.let { uris.add(it) }
                } else if (data != null && data.getBooleanExtra("pickImagesSuccess", false)) {
                    data.getParcelableArrayListExtra<Uri>("selectedImageResult")?.let { uris.addAll(it) }
                }
                if (data == null) {
                    Toast.makeText(owner.context, "Can't pick your images", Toast.LENGTH_SHORT).show()
                    return
                }
                val items = ArrayList<FileResource>()
                for (uri in uris) items.add(FileResource(uri = uri, path = FilePathResolver.getFilePath(owner.context, uri)))
                if (items.isNotEmpty()) owner.callback.onResult(owner.requestCode, items)
            }
            5 -> CoroutineScope(Dispatchers.Main).launch { loadMediaUris(owner, data?.data!!) }
            6 -> CoroutineScope(Dispatchers.Main).launch { ImportVideoTask(owner, data?.data!!).run(this) }
            else -> CoroutineScope(Dispatchers.Main).launch { LoadVideoListTask(owner, data?.data!!).run(this) }
        }
    }
}

/*
 * Handles the results of every ActivityMediaPicker launcher, one instance per launcher, with
 * requestType choosing the branch. Every branch but 4 casts the result to ActivityResult and acts
 * only on RESULT_OK; branch 4 gets TakePicture's Boolean. Image branches build FileResource lists
 * for the owner's listener, tagged with owner.requestCode, while the rest pass one Uri to a
 * coroutine on the main dispatcher.
 */
package app.media

import android.app.Activity
import android.graphics.Bitmap
import android.net.Uri
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

internal class ResultHandler<O>(
    private val owner: ActivityMediaPicker,
    private val requestType: Int
) : ActivityResultCallback<O> {

    /**
     * Type 7, the crop launcher, and any other value reach else.
     */
    override fun onActivityResult(result: O) {
        when (requestType) {
            0 -> if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                owner.permissionDialog.value.show()
            }
            1 -> if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                val data = result.data
                var imageUri: Uri
                try {
                    // With no data Uri the !! throws and the catch saves the Bitmap from the
                    // "data" extra to MediaStore; if that insert fails, a toast shows and the
                    // listener isn't called.
                    imageUri = data?.data!!
                } catch (e: Exception) {
                    val bitmap = data!!.extras!!.get("data") as Bitmap
                    imageUri = owner.insertBitmapToMediaStore(owner.activity, bitmap)
                        ?: return Toast.makeText(owner.activity, "Can't pick your images", 0).show()
                }
                // The Uri is boxed in a Ref.ObjectRef, the holder LoadVideosFallbackLambda takes.
                val uriRef = Ref.ObjectRef<Uri>()
                uriRef.element = imageUri
                CoroutineScope(Dispatchers.Main).launch { LoadVideosFallbackLambda(owner, uriRef)(this) }
            }
            2 -> if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                val data = result.data
                // Only clipData is read; a single result carried in data.data alone gets the
                // toast.
                if (data?.clipData != null) {
                    val count = if (data.clipData != null) data.clipData!!.itemCount else 0
                    val items = ArrayList<FileResource>()
                    for (i in 0 until count) {
                        val uri = try {
                            data.clipData!!.getItemAt(i).uri!!
                        } catch (e: Exception) {
                            val bitmap = data.extras!!.get("data") as Bitmap
                            // Items that fail this insert are skipped: three items with one
                            // failure report two.
                            owner.insertBitmapToMediaStore(owner.activity, bitmap) ?: continue
                        }
                        val path = FilePathResolver.getFilePath(owner.activity, uri)
                        items.add(FileResource(uri = uri, path = path))
                    }
                    // An empty list sends neither a callback nor a toast.
                    if (items.isNotEmpty()) {
                        owner.listener.onResult(owner.requestCode, items)
                    }
                } else {
                    Toast.makeText(owner.activity, "Can't pick your images", 0).show()
                }
            }
            3 -> if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                val data = result.data
                var uris: ArrayList<Uri>? = null
                if (data != null) {
                    // If the pickImagesSuccess flag is false or missing, or the list is missing,
                    // the list stays empty and nothing is reported; the toast shows only for a
                    // null Intent.
                    uris = if (data.hasExtra("pickImagesSuccess") && data.getBooleanExtra("pickImagesSuccess", false)) {
                        data.getParcelableArrayListExtra("selectedImageResult") ?: ArrayList()
                    } else {
                        ArrayList()
                    }
                }
                val items = ArrayList<FileResource>()
                if (uris != null) {
                    for (uri in uris) {
                        val path = FilePathResolver.getFilePath(owner.activity, uri)
                        items.add(FileResource(uri = uri, path = path))
                    }
                    if (items.isNotEmpty()) {
                        owner.listener.onResult(owner.requestCode, items)
                    }
                } else {
                    Toast.makeText(owner.activity, "Can't pick your images", 0).show()
                }
            }
            4 -> {
                // The Boolean says whether the picture was saved to the launch Uri;
                // DeleteMediaLambda runs either way.
                val isVideo = result as Boolean
                CoroutineScope(Dispatchers.Main).launch { DeleteMediaLambda(isVideo, owner)(this) }
            }
            5 -> if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                val data = result.data
                val uri = data?.data!!
                // Branches 5, 6 and 7 differ only in the coroutine given the Uri.
                CoroutineScope(Dispatchers.Main).launch { VideoPickLambda(owner, uri).invoke(this) }
            }
            6 -> if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                val data = result.data
                val uri = data?.data!!
                CoroutineScope(Dispatchers.Main).launch { QueryVideosLambda(owner, uri)(this) }
            }
            else -> if ((result as ActivityResult).resultCode == Activity.RESULT_OK) {
                val data = result.data
                val uri = data?.data!!
                CoroutineScope(Dispatchers.Main).launch { LoadVideosLambda(owner, uri)(this) }
            }
        }
    }
}

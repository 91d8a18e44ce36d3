package extension

import androidx.fragment.app.Fragment
import app.media.FileResource
import app.media.MediaPicker
import app.media.MediaPickerBuilder
import app.media.ResultListener
import java.io.File

/**
 * Builds a MediaPicker for this fragment (call it in onCreate, before the fragment starts) and
 * hands the first picked image's file to onImage, or null when nothing usable came back.
 */
fun Fragment.registerForMediaPicker(onImage: (File?) -> Unit, requestCode: Int): MediaPicker {
    val builder = MediaPickerBuilder(this, object : ResultListener {
        override fun onResult(requestCode: Int, items: ArrayList<FileResource>?) {
            onImage(items?.firstOrNull()?.path?.let { File(it) })
        }
    })
    builder.requestCode = requestCode
    return MediaPicker(builder)
}

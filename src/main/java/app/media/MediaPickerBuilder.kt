package app.media

import androidx.fragment.app.Fragment
import ui.toast.ToastHelper
import us.renlavex.stranger.R

/**
 * Settings for a fragment's MediaPicker. The sheet shows mediaType and maxCount as the camera and
 * gallery icons, flags as the buttons' background, requestCode as the text colour, and title and
 * message as the two labels; selectionLimit is the code handed back to the callback.
 */
class MediaPickerBuilder(val fragment: Fragment, var callback: ResultListener = DefaultPickerListener()) {
    var selectionLimit: Int = 0
    var mediaType: Int = R.drawable.ic_baseline_camera_24
    var maxCount: Int = R.drawable.ic_baseline_photo_library_24
    var flags: Int = R.drawable.ic_baseline_insert_emoticon_24
    var requestCode: Int = R.color.white_30
    var title: String? = fragment.getString(R.string.txt_camera)
    var message: String? = fragment.getString(R.string.txt_gallery)
    var settings: ToastHelper = ToastHelper(fragment)
}

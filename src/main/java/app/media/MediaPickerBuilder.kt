package app.media

import androidx.fragment.app.Fragment
import ui.toast.ToastHelper
import us.renlavex.stranger.R

/**
 * Settings for a fragment's MediaPicker: the sheet's camera and gallery icons, the buttons'
 * background, the text colour and the two labels (title, message); requestCode is the code handed
 * back to the callback.
 */
class MediaPickerBuilder(val fragment: Fragment, var callback: ResultListener = DefaultPickerListener()) {
    var requestCode: Int = 0
    var cameraIcon: Int = R.drawable.ic_baseline_camera_24
    var galleryIcon: Int = R.drawable.ic_baseline_photo_library_24
    var buttonBackground: Int = R.drawable.ic_baseline_insert_emoticon_24
    var textColor: Int = R.color.white_30
    var title: String? = fragment.getString(R.string.txt_camera)
    var message: String? = fragment.getString(R.string.txt_gallery)
    var settings: ToastHelper = ToastHelper(fragment)
}

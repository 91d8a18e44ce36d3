package app.media

import androidx.fragment.app.FragmentActivity

/**
 * Settings for an ActivityMediaPicker: startFor is the code handed back to the listener, the
 * two image views and titles label the camera and gallery choices, snapImageView is the buttons'
 * background and circleColor the text colour.
 */
class PickerBuilder {
    var startFor: Int = 0
    lateinit var activity: FragmentActivity
    var cameraImageView: Int = 0
    var galleryImageView: Int = 0
    var snapImageView: Int = 0
    var circleColor: Int = 0
    var listener: ResultListener = DefaultPickerListener()
    var cameraTitle: String = ""
    var galleryTitle: String = ""
}

package app.media

/**
 * Receives the picked items. requestCode is the code the picker was built with (PickerBuilder.startFor,
 * MediaPickerBuilder.requestCode), so one listener can serve several pickers.
 */
interface ResultListener {
    fun onResult(requestCode: Int, items: ArrayList<FileResource>?)
}

/** Listener that ignores the result; the builder's default until a real listener is set. */
class DefaultPickerListener : ResultListener {
    override fun onResult(requestCode: Int, items: ArrayList<FileResource>?) = Unit
}

/** Marks the host of an activity picker (MainActivity); it declares no members of its own. */
interface CaptureListener

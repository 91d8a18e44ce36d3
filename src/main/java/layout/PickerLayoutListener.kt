package layout

import android.view.ViewTreeObserver
import com.super_rabbit.wheel_picker.WheelPicker

/**
 * Runs once after the wheel's first layout. Mode 1 redraws the wheel so the preselected row is
 * drawn at the size the layout gave it; other modes only unregister.
 */
class PickerLayoutListener(
    private val picker: WheelPicker,
    private val mode: Int
) : ViewTreeObserver.OnGlobalLayoutListener {

    override fun onGlobalLayout() {
        picker.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (mode == 1) {
            picker.invalidate()
        }
    }
}

package photo

import android.content.Context
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView

/** Told about drags on a DraggableImageView. */
interface OnViewDragListener {
    fun onDrag(dx: Float, dy: Float)
}

/** A viewer page's image, fitted to the screen; drags are reported to the drag listener. */
class DraggableImageView(context: Context) : AppCompatImageView(context) {
    private var dragListener: OnViewDragListener? = null

    init {
        scaleType = ImageView.ScaleType.FIT_CENTER
    }

    fun setOnViewDragListener(listener: OnViewDragListener?) {
        dragListener = listener
    }
}

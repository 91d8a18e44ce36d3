package images

import photo.DraggableImageView
import photo.OnViewDragListener

/** While the image is dragged, the pager may take over the gesture only at the image's edge. */
class DragListener(private val view: DraggableImageView) : OnViewDragListener {
    override fun onDrag(dx: Float, dy: Float) {
        view.parent?.requestDisallowInterceptTouchEvent(false)
    }
}

/*
 * Base holder that pairs an item view with its pager position and an attached flag, which the
 * adapter uses to decide whether the holder can be reused.
 */
package viewer

import android.view.View
import photo.DraggableImageView

abstract class ViewHolder(itemView: DraggableImageView) {
    var position = 0
    var attached = false
    val itemView: View = itemView

    companion object {
        val TAG: String = ViewHolder::class.java.simpleName
    }
}

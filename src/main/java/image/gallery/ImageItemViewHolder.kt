/*
 * Wraps one image item view and binds its generated layout once, when the holder is created.
 */
package image.gallery

import android.view.View
import com.bn.easypicker.databinding.LayoutImageItemBinding
import androidx.recyclerview.widget.RecyclerView

class ImageItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val binding: LayoutImageItemBinding = LayoutImageItemBinding.bind(itemView)
}

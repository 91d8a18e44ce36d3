package image.gallery

import android.view.View
import com.bn.easypicker.databinding.LayoutImageItemBinding
import recycler.BaseViewHolder

class ImageItemViewHolder(itemView: View) : BaseViewHolder(itemView) {
    /**
     * Bound once per holder, so binding does not re-resolve views on every bind.
     */
    val binding: LayoutImageItemBinding = LayoutImageItemBinding.bind(itemView)
}

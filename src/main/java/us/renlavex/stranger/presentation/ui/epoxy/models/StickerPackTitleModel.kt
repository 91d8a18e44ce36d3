/*
 * Header row that shows a title string in the sticker grid. The title must be set before bind,
 * because it is lateinit and bind reads it directly.
 */
package us.renlavex.stranger.presentation.ui.epoxy.models

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import us.renlavex.stranger.R
import us.renlavex.stranger.databinding.ItemStickerPackHeaderBinding
import us.renlavex.stranger.presentation.ui.epoxy.helper.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_sticker_pack_header)
abstract class StickerPackTitleModel :
    ViewBindingEpoxyModelWithHolder<ItemStickerPackHeaderBinding>() {

    @EpoxyAttribute
    lateinit var title: String

    override fun bind(binding: ItemStickerPackHeaderBinding) {
        binding.textView.text = title
    }
}

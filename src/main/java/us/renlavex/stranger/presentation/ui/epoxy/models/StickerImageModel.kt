/*
 * Shows one non-animated sticker in the grid. The first bind, with no size yet, only reports the
 * measured width of the image view and leaves the cell empty. Once the controller passes a size
 * back, bind sets the click handler and loads the icon through the sticker loader, and unbind
 * clears the image.
 */
package us.renlavex.stranger.presentation.ui.epoxy.models

import app.events.MultiHandler
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import stickers2.StickerLoader
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.Sticker
import us.renlavex.stranger.databinding.ItemStickerImageBinding
import us.renlavex.stranger.presentation.ui.epoxy.helper.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_sticker_image)
abstract class StickerImageModel :
    ViewBindingEpoxyModelWithHolder<ItemStickerImageBinding>() {

    @EpoxyAttribute
    var sticker: Sticker? = null

    @EpoxyAttribute
    lateinit var sticker_manager: StickerLoader

    @EpoxyAttribute
    var sticker_size: Int? = null

    @EpoxyAttribute
    lateinit var on_sticker_size_detected: (Int) -> Unit

    @EpoxyAttribute
    var click_listener: (() -> Unit)? = null

    override fun bind(binding: ItemStickerImageBinding) {
        if (sticker_size == null) {
            try {
                val imageView = binding.imvSticker
                // Posting defers the width read until the view has been laid out and measured.
                imageView.post {
                    on_sticker_size_detected(imageView.measuredWidth)
                }
            } catch (e: Exception) {
                MultiHandler.resetAll()
            }
            return
        }
        binding.root.setOnClickListener { click_listener?.invoke() }
        sticker_manager.loadImage(
            binding.imvSticker,
            sticker?.icon_file_url,
        )
    }

    override fun unbind(binding: ItemStickerImageBinding) {
        sticker_manager.clearImage(binding.imvSticker)
    }
}

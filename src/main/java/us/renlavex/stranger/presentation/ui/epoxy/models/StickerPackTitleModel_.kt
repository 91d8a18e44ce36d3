package us.renlavex.stranger.presentation.ui.epoxy.models

import com.airbnb.epoxy.EpoxyModel
import us.renlavex.stranger.R

/**
 * What Epoxy's annotation processor would generate for StickerPackTitleModel (the processor does
 * not run in this build): the chainable title setter, the layout, and equals/hashCode over title.
 */
class StickerPackTitleModel_ : StickerPackTitleModel() {

    fun title(title: String): StickerPackTitleModel_ { onMutation(); this.title = title; return this }

    override fun id(vararg ids: Number?): StickerPackTitleModel_ { super.id(*ids); return this }

    override fun id(id: Long): StickerPackTitleModel_ { super.id(id); return this }

    override fun id(key: CharSequence?): StickerPackTitleModel_ { super.id(key); return this }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): StickerPackTitleModel_ { super.spanSizeOverride(spanSizeCallback); return this }

    override fun getDefaultLayout(): Int = R.layout.item_sticker_pack_header

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is StickerPackTitleModel_ || !super.equals(other)) return false
        return title == other.title
    }

    override fun hashCode(): Int = 31 * super.hashCode() + title.hashCode()

    override fun toString(): String = "StickerPackTitleModel_{title=$title}" + super.toString()
}

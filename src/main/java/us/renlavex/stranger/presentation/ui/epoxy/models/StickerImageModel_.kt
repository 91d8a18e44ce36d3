/*
 * Makes a StickerImageModel usable in an Epoxy controller. Each setter guards and stores one
 * attribute and returns the model, so calls can chain. The id and span overrides return the same
 * type for the same reason. Equality and hash use only sticker and sticker_size, so only those two
 * decide whether Epoxy rebinds the row.
 */
package us.renlavex.stranger.presentation.ui.epoxy.models

import com.airbnb.epoxy.EpoxyModel
import stickers2.StickerLoader
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.Sticker

/**
 * What Epoxy's annotation processor would generate for StickerImageModel (the processor does not
 * run in this build): chainable attribute setters, the layout, and equals/hashCode over the
 * attributes that change the view (callbacks excluded).
 */
class StickerImageModel_ : StickerImageModel() {

    /**
     * onMutation runs before every write, so Epoxy can refuse changes to a model it no longer
     * allows to change.
     */
    fun sticker(sticker: Sticker?): StickerImageModel_ { onMutation(); this.sticker = sticker; return this }

    /**
     * Stored but not part of equals, so swapping the loader alone does not make the model differ.
     */
    fun sticker_manager(stickerManager: StickerLoader): StickerImageModel_ { onMutation(); this.sticker_manager = stickerManager; return this }

    fun sticker_size(stickerSize: Int?): StickerImageModel_ { onMutation(); this.sticker_size = stickerSize; return this }

    fun on_sticker_size_detected(onStickerSizeDetected: (Int) -> Unit): StickerImageModel_ { onMutation(); this.on_sticker_size_detected = onStickerSizeDetected; return this }

    fun click_listener(clickListener: (() -> Unit)?): StickerImageModel_ { onMutation(); this.click_listener = clickListener; return this }

    /**
     * These overrides only narrow the return type, keeping id() and spanSizeOverride in a chain of
     * this model's setters.
     */
    override fun id(vararg ids: Number?): StickerImageModel_ { super.id(*ids); return this }

    override fun id(id: Long): StickerImageModel_ { super.id(id); return this }

    override fun id(key: CharSequence?): StickerImageModel_ { super.id(key); return this }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): StickerImageModel_ { super.spanSizeOverride(spanSizeCallback); return this }

    override fun getDefaultLayout(): Int = R.layout.item_sticker_image

    /**
     * Same instance short-circuits. After that, a different class or a differing base state fails
     * first.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is StickerImageModel_ || !super.equals(other)) return false
        // The callbacks and the loader are left out, so a row whose only change is a new lambda is
        // not rebound.
        return sticker == other.sticker && sticker_size == other.sticker_size
    }

    /**
     * Each null counts as 0. For example, a null sticker with size 64 gives 31·(31·super + 0) +
     * 64.
     */
    override fun hashCode(): Int = 31 * (31 * super.hashCode() + (sticker?.hashCode() ?: 0)) + (sticker_size ?: 0)

    /**
     * Prints only the two compared attributes, then the base model's text.
     */
    override fun toString(): String = "StickerImageModel_{sticker=$sticker, sticker_size=$sticker_size}" + super.toString()
}

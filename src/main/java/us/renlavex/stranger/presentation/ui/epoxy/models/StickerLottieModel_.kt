/*
 * Makes a StickerLottieModel usable in an Epoxy controller. Each setter guards and stores one
 * attribute and returns the model, so calls can chain. The id and span overrides return the same
 * type for the same reason. Equality and hash use sticker, sticker_size and controller_scope, so
 * any of these three differing makes Epoxy rebind the row.
 */
package us.renlavex.stranger.presentation.ui.epoxy.models

import com.airbnb.epoxy.EpoxyModel
import kotlinx.coroutines.CoroutineScope
import stickers2.StickerLoader
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.Sticker

/**
 * What Epoxy's annotation processor would generate for StickerLottieModel (the processor does not
 * run in this build): chainable attribute setters, the layout, and equals/hashCode over the
 * attributes that change the view (callbacks excluded).
 */
class StickerLottieModel_ : StickerLottieModel() {

    /**
     * onMutation runs before every write, so Epoxy can refuse changes to a model it no longer
     * allows to change.
     */
    fun sticker(sticker: Sticker?): StickerLottieModel_ { onMutation(); this.sticker = sticker; return this }

    /**
     * Stored but not compared, so a new loader alone does not make the model differ.
     */
    fun sticker_manager(stickerManager: StickerLoader): StickerLottieModel_ { onMutation(); this.sticker_manager = stickerManager; return this }

    fun sticker_size(stickerSize: Int?): StickerLottieModel_ { onMutation(); this.sticker_size = stickerSize; return this }

    /**
     * Unlike the image model, the scope counts toward equality.
     */
    fun controller_scope(controllerScope: CoroutineScope?): StickerLottieModel_ { onMutation(); this.controller_scope = controllerScope; return this }

    fun on_sticker_size_detected(onStickerSizeDetected: (Int) -> Unit): StickerLottieModel_ { onMutation(); this.on_sticker_size_detected = onStickerSizeDetected; return this }

    fun click_listener(clickListener: (() -> Unit)?): StickerLottieModel_ { onMutation(); this.click_listener = clickListener; return this }

    /**
     * These overrides only narrow the return type so the chain keeps this model's setters.
     */
    override fun id(vararg ids: Number?): StickerLottieModel_ { super.id(*ids); return this }

    override fun id(id: Long): StickerLottieModel_ { super.id(id); return this }

    override fun id(key: CharSequence?): StickerLottieModel_ { super.id(key); return this }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): StickerLottieModel_ { super.spanSizeOverride(spanSizeCallback); return this }

    override fun getDefaultLayout(): Int = R.layout.item_sticker_lottie

    /**
     * Same instance short-circuits. After that, a different class or a differing base state fails
     * first.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is StickerLottieModel_ || !super.equals(other)) return false
        // A model built with a new scope differs even when the sticker and size match, so the row
        // is rebound. The callbacks are not compared.
        return sticker == other.sticker && sticker_size == other.sticker_size && controller_scope == other.controller_scope
    }

    /**
     * Nests one more 31 step than the image model. A null sticker, size 64 and null scope give
     * 31·(31·(31·super + 0) + 64) + 0.
     */
    override fun hashCode(): Int =
        31 * (31 * (31 * super.hashCode() + (sticker?.hashCode() ?: 0)) + (sticker_size ?: 0)) + (controller_scope?.hashCode() ?: 0)

    /**
     * Leaves controller_scope out, although it takes part in equality.
     */
    override fun toString(): String = "StickerLottieModel_{sticker=$sticker, sticker_size=$sticker_size}" + super.toString()
}

/*
 * Shows one animated sticker. Like the image model, it reports its measured width on the first
 * bind and loads only once a size is set. The load runs as a coroutine in the controller's scope,
 * and the job is kept so unbind can cancel it and reset the view.
 */
package us.renlavex.stranger.presentation.ui.epoxy.models

import app.events.MultiHandler
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import stickers2.StickerLoader
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.Sticker
import us.renlavex.stranger.databinding.ItemStickerLottieBinding
import us.renlavex.stranger.presentation.ui.epoxy.helper.ViewBindingEpoxyModelWithHolder

@EpoxyModelClass(layout = R.layout.item_sticker_lottie)
abstract class StickerLottieModel : ViewBindingEpoxyModelWithHolder<ItemStickerLottieBinding>() {

    @EpoxyAttribute
    var sticker: Sticker? = null

    @EpoxyAttribute
    lateinit var sticker_manager: StickerLoader

    @EpoxyAttribute
    var sticker_size: Int? = null

    @EpoxyAttribute
    lateinit var on_sticker_size_detected: (Int) -> Unit

    @EpoxyAttribute
    var controller_scope: CoroutineScope? = null

    @EpoxyAttribute
    var click_listener: (() -> Unit)? = null

    private var mCurrentCoroutineJob: Job? = null

    override fun bind(binding: ItemStickerLottieBinding) {
        // A missing sticker leaves the cell untouched, with no measurement, no click handler and
        // no load.
        if (sticker == null) return
        if (sticker_size == null) {
            val lottieView = binding.imvStickerRlottie
            lottieView.post {
                on_sticker_size_detected(lottieView.measuredWidth)
            }
            return
        }
        binding.root.setOnClickListener { click_listener?.invoke() }

        // When the model was built with no scope, nothing is launched and the job field becomes
        // null.
        mCurrentCoroutineJob = controller_scope?.launch {
            sticker?.let { sticker_manager.loadLottie(binding.imvStickerRlottie, it) }
        }
    }

    override fun unbind(binding: ItemStickerLottieBinding) {
        try {
            sticker_manager.resetLottieView(binding.imvStickerRlottie)
            // The job also belongs to the controller's scope, so detaching cancels it even without
            // unbind.
            mCurrentCoroutineJob?.cancel()
        } catch (e: Exception) {
            MultiHandler.resetAll()
        }
    }
}

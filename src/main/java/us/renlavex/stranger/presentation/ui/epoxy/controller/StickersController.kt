/*
 * Builds the sticker grid from the current sticker list: an optional recently-used title row, then
 * one Lottie or image model per sticker. Rendering takes two passes. While no sticker size is
 * known, bound models only measure their view and report the width back. That width is stored and
 * triggers another build, in which the models load their content. Lottie models launch their loads
 * in the controller's coroutine scope, which exists only between attach and detach. refreshData,
 * attaching and a newly reported size each end in requestModelBuild.
 */
package us.renlavex.stranger.presentation.ui.epoxy.controller

import android.content.Context
import app.events.MultiHandler
import androidx.recyclerview.widget.RecyclerView
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import stickers2.StickerLoader
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.Sticker
import us.renlavex.stranger.presentation.ui.epoxy.models.StickerImageModel_
import us.renlavex.stranger.presentation.ui.epoxy.models.StickerLottieModel_
import us.renlavex.stranger.presentation.ui.epoxy.models.StickerPackTitleModel_

class StickersController(
    private val mContext: WeakReference<Context>,
    private val mStickerManager: StickerLoader,
    private val mOnStickerClickListener: (Sticker) -> Unit,
) : BaseEpoxyController(mContext) {

    private var mStickers: List<Sticker>? = null
    private var mControllerScope: CoroutineScope? = null
    private var mIsRecentlyUsedStickers = false
    /**
     * One width shared by every sticker model. Null means nothing has been measured yet, so models
     * measure instead of loading. It is never reset here, so later refreshData calls reuse it and
     * load at once.
     */
    var mCurrentStickerSize: Int? = null

    override fun getMContext(): WeakReference<Context> {
        return mContext
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The scope is created only when none exists. Detaching cancels it and sets it to null, so
        // a later attach gets a fresh scope, and the models are built again to take it. The empty
        // handler drops failures from launched loads instead of rethrowing them.
        if (mControllerScope == null) {
            // SupervisorJob keeps one failed load from cancelling the loads of the other stickers
            // in the same scope.
            mControllerScope =
                CoroutineScope(Dispatchers.Main + SupervisorJob() + CoroutineExceptionHandler { _, _ -> })
            requestModelBuild()
        }
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        try {
            // Cancelling stops any Lottie loads still running for bound models, because their jobs
            // are children of this scope.
            mControllerScope?.cancel()
            mControllerScope = null
        } catch (e: Exception) {
            MultiHandler.resetAll()
        }
    }

    override fun buildModels() {
        if (mIsRecentlyUsedStickers)
            // If the context has already been collected, the title falls back to an empty string.
            add(
                StickerPackTitleModel_()
                    .id("pack_title")
                    .title(
                        mContext.get()?.getString(R.string.recently_used_stickers) ?: ""
                    )
                    .spanSizeOverride { _, _, _ -> 5 }
            )

        mStickers?.forEach { sticker: Sticker ->
            if (sticker.isLottieSticker) add(
                StickerLottieModel_()
                    .id(sticker.id)
                    .sticker(sticker)
                    .sticker_size(mCurrentStickerSize)
                    .controller_scope(mControllerScope)
                    .sticker_manager(mStickerManager)
                    .on_sticker_size_detected { size ->
                        mCurrentStickerSize = size
                        // This rebuilds on every report, even when the width equals the stored
                        // one.
                        requestModelBuild()
                    }
                    .click_listener {
                        mOnStickerClickListener.invoke(sticker)
                    }
            )
            else add(
                StickerImageModel_()
                    .id(sticker.id)
                    .sticker(sticker)
                    .sticker_size(mCurrentStickerSize)
                    .sticker_manager(mStickerManager)
                    .on_sticker_size_detected { size ->
                        if (mCurrentStickerSize != size) {
                            // Only a different width triggers a rebuild, so equal reports from the
                            // other cells add no further builds.
                            mCurrentStickerSize = size
                            requestModelBuild()
                        }
                    }
                    .click_listener {
                        mOnStickerClickListener.invoke(sticker)
                    }
            )
        }
    }

    /**
     * A null list builds only the optional title. For example, refreshData(null, true) shows just
     * the recently-used header.
     */
    fun refreshData(stickers: List<Sticker>?, isRecentlyUsedStickers: Boolean) {
        mStickers = stickers
        mIsRecentlyUsedStickers = isRecentlyUsedStickers
        requestModelBuild()
    }
}

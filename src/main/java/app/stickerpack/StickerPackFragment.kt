/*
 * Shows one sticker pack as a grid that is built only once its view stub is inflated. The pack id
 * goes from the fragment arguments into the view model, and onResume inflates the stub. The
 * inflate listener then builds the grid and controller and calls loadStickers. loadStickers reads
 * the pack's stickers, or the recently used ones, and hands them to the controller. The refresh
 * indicator runs until the models are built or the list comes back empty.
 */
package app.stickerpack

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import app.support.BaseViewBindingFragment
import com.airbnb.epoxy.DiffResult
import com.airbnb.epoxy.OnModelBuildFinishedListener
import javax.inject.Inject
import logging.Logger
import stickers.StickerRepositoryImpl
import stickers2.StickerLoader
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.Sticker
import us.renlavex.stranger.data.model.StickerPack
import us.renlavex.stranger.databinding.FragmentStickerPackBinding
import us.renlavex.stranger.databinding.LayoutStickerPackBinding
import us.renlavex.stranger.presentation.ui.epoxy.controller.StickersController

class StickerPackFragment : BaseViewBindingFragment<FragmentStickerPackBinding>(),
    OnModelBuildFinishedListener {

    val stickerPackViewModel: StickerPackViewModel by viewModels()

    /**
     * Set by the inflate listener; stays null until the stub is inflated.
     */
    var layoutBinding: LayoutStickerPackBinding? = null

    @Inject
    lateinit var mStickerManager: StickerLoader

    var controller: StickersController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the id stays null and loadStickers returns early; a missing "pack-id"
        // key gives -1 instead.
        stickerPackViewModel.packIdLiveData.value = arguments?.getLong("pack-id", -1L)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the controller with the view, so any later refreshStickers call hands its list to
        // nothing.
        controller = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener, not this method, binds the grid and starts the first load.
        binding?.stubView?.setOnInflateListener(StickerPackInflateListener(fragment = this))
    }

    /** Only the pager's current page is resumed, so a pack's grid is built when first shown. */
    override fun onResume() {
        super.onResume()
        inflateStub()
    }

    /** The grid has its models: the refresh indicator stops. */
    override fun onModelBuildFinished(result: DiffResult) {
        layoutBinding?.refreshLayout?.isRefreshing = false
    }

    override fun createBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup?
    ): FragmentStickerPackBinding {
        return FragmentStickerPackBinding.bind(
            layoutInflater.inflate(R.layout.fragment_sticker_pack, parent, false)
        )
    }

    fun inflateStub() {
        // A ViewStub has a parent only until it is inflated, so this inflates at most once per
        // view even though it runs on every resume.
        if (binding?.stubView?.parent != null) {
            binding?.stubView?.inflate()
        }
    }

    fun loadStickers() {
        // The recent pack and any other pack use different queries on the same data source, and
        // the flag passed to refreshStickers tells the controller which kind of list it got.
        when (val packId = stickerPackViewModel.packIdLiveData.value) {
            null -> return
            StickerPack.ID_RECENTLY_USED_STICKERS -> {
                layoutBinding?.refreshLayout?.isRefreshing = true
                (stickerPackViewModel.mStickerRepository as StickerRepositoryImpl).dataSource
                        .getRecentStickers()
                        .asLiveData()
                        .observeSingle { refreshStickers(it, true) }
            }
            else -> {
                layoutBinding?.refreshLayout?.isRefreshing = true
                (stickerPackViewModel.mStickerRepository as StickerRepositoryImpl).dataSource
                        .getStickersByPack(packId)
                        .asLiveData()
                        .observeSingle { refreshStickers(it, false) }
            }
        }
    }

    private fun refreshStickers(
        it: List<Sticker>?,
        recentFetch: Boolean = false
    ) {
        Logger.broadcast("refreshStickers ${it?.size}")
        // A null or empty list stops the indicator at once; a non-empty one leaves that to
        // onModelBuildFinished.
        if (it?.isEmpty() != false) {
            layoutBinding?.refreshLayout?.isRefreshing = false
        }
        controller?.refreshData(it, recentFetch)
    }

}

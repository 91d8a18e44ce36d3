/*
 * Builds the sticker grid when the fragment's stub inflates. It binds the inflated layout into the
 * fragment and wires pull-to-refresh back to the fragment. It then sets up a five-column grid with
 * a controller whose taps go to StickerPackCallback, and starts the first load.
 */
package app.stickerpack

import android.view.View
import android.view.ViewStub
import androidx.recyclerview.widget.GridLayoutManager
import app.bridge.CallbackAdapter
import java.lang.ref.WeakReference
import us.renlavex.stranger.databinding.LayoutStickerPackBinding
import us.renlavex.stranger.presentation.ui.epoxy.controller.StickersController

class StickerPackInflateListener(
    private val fragment: StickerPackFragment
) : ViewStub.OnInflateListener {

    override fun onInflate(stub: ViewStub?, view: View?) {
        fragment.layoutBinding = LayoutStickerPackBinding.bind(view!!)
        fragment.layoutBinding?.let {
            val rv = it.recyclerView
            it.refreshLayout.setOnRefreshListener(CallbackAdapter(fragment))

            rv.layoutManager = GridLayoutManager(rv.context, 5)

            val controller = StickersController(
                WeakReference(rv.context),
                fragment.mStickerManager,
                StickerPackCallback(fragment)
            ).apply {
                // Removing first keeps the fragment registered once if it was already a listener.
                removeModelBuildListener(fragment)
                addModelBuildListener(fragment)
            }
            rv.setController(controller)
            fragment.controller = controller
        }
        // Runs after the controller is stored, so the loaded list has somewhere to go.
        fragment.loadStickers()
    }
}

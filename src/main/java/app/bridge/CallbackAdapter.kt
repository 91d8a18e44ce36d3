package app.bridge

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.stickerpack.StickerPackFragment

/**
 * The app's member of CallbackAdapter (the rest of CallbackAdapter.kt is library code): pulling
 * the sticker grid down reloads the pack.
 */
class CallbackAdapter(
    val delegate: Any,
) : SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {
        (delegate as StickerPackFragment).loadStickers()
    }
}

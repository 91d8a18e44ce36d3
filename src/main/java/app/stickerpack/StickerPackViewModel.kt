/*
 * Holds the pack id for one sticker pack page and saves tapped stickers to the recently used
 * repository off the main thread.
 */
package app.stickerpack

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import recentstickers.RecentlyUsedStickerRepository
import stickers.StickerRepository
import us.renlavex.stranger.data.model.Sticker

class StickerPackViewModel(
    val mStickerRepository: StickerRepository,
    val mRecentlyUsedStickerRepository: RecentlyUsedStickerRepository
) : ViewModel() {

    /**
     * Null until the fragment's onCreate fills it from its arguments.
     */
    val packIdLiveData by lazy { MutableLiveData<Long?>(null) }

    fun saveRecentSticker(sticker: Sticker) {
        // Launched in viewModelScope, so a pending insert is cancelled once the view model is
        // cleared.
        viewModelScope.launch {
            withContext(Dispatchers.IO) {
                mRecentlyUsedStickerRepository.insertSticker(sticker)
            }
        }
    }

}

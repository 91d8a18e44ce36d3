/*
 * Holds a nullable last-used value for the stickers page as LiveData, created on first access with
 * null as its value.
 */
package us.renlavex.stranger.presentation.feature.sticker_pack

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import recentsticker.RecentlyUsedStickerRepository
import sticker.StickerRepository

class StickersPageViewModel(
    private val mStickerRepository: StickerRepository,
    private val mRecentlyUsedStickerRepository: RecentlyUsedStickerRepository
) : ViewModel() {

    private val lastUsed by lazy { MutableLiveData<Long?>(null) }
    /**
     * This returns the mutable instance, so callers can also write to it.
     */
    val getLastUsed: MutableLiveData<Long?>
        get() = lastUsed
}

/*
 * Holds the sticker repositories for the UI: the cache and sticker repositories are exposed as
 * given, and stickerPackFlow is taken once, at construction, from the pack store's DAO observer.
 */
package app.chat.sticker

import androidx.lifecycle.ViewModel
import app.storage.HawkPrefs
import kotlinx.coroutines.flow.Flow
import stickerpacks.StickerPackStore
import stickers.StickerRepository
import us.renlavex.stranger.data.model.StickerPack

class StickerViewModel(
    mCacheRepository: HawkPrefs,
    mStickerPackRepository: StickerPackStore,
    mStickerRepository: StickerRepository,
) : ViewModel() {

    val cacheRepository: HawkPrefs = mCacheRepository
    val stickerRepository: StickerRepository = mStickerRepository
    val stickerPackFlow: Flow<List<StickerPack>> = mStickerPackRepository.dao.observeAllStickerPacks()
}

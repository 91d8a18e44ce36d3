/*
 * Exposes the chat screen's sticker packs as a stream from the pack repository, and keeps the
 * cache and sticker repositories as public properties.
 */
package us.renlavex.stranger.presentation.feature.chat

import androidx.lifecycle.ViewModel
import cache.CacheRepository
import common.DataStream
import sticker.StickerRepository
import stickerpack.StickerPackRepository
import us.renlavex.stranger.data.model.StickerPack

class ChatViewModel(
    val mCacheRepository: CacheRepository,
    val mStickerPackRepository: StickerPackRepository,
    val mStickerRepository: StickerRepository
) : ViewModel() {

    /**
     * This runs once at construction, so every reader gets the same stream instance.
     */
    val stickerPacks: DataStream<List<StickerPack>> = mStickerPackRepository.getStickerPacks()

}

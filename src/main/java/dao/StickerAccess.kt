package dao

import kotlinx.coroutines.flow.Flow
import us.renlavex.stranger.data.model.Sticker

/**
 * Access to the Sticker table, alone and joined with RecentlyUsedSticker.
 */
abstract class StickerAccess {
    /** Deletes every stored sticker. */
    abstract suspend fun deleteAll()

    /** The recently used stickers, most recent first. */
    abstract suspend fun loadRecentStickers(): List<Sticker>

    /** The recently used stickers, most recent first; emits again whenever either table changes. */
    abstract fun observeRecentStickers(): Flow<List<Sticker>>

    /** The sticker with this id, or null. */
    abstract suspend fun getSticker(id: Long): Sticker?

    /** The stickers of one pack; emits again whenever the table changes. */
    abstract fun observeStickersByPack(stickerPackId: Long): Flow<List<Sticker>>

    /** Inserts the stickers, replacing stickers with the same id. */
    abstract suspend fun insertAll(stickers: List<Sticker>)
}

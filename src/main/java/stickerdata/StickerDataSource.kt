package stickerdata

import dao.StickerAccess
import kotlinx.coroutines.flow.Flow
import us.renlavex.stranger.data.model.Sticker

/**
 * The stickers stored in Room (the sticker repository).
 */
class StickerDataSource(val dao: StickerAccess) {
    suspend fun getSticker(id: Long): Sticker? = dao.getSticker(id)

    /** The stickers of one pack, updated whenever the table changes. */
    fun getStickersByPack(stickerPackId: Long): Flow<List<Sticker>> = dao.observeStickersByPack(stickerPackId)

    /** The recently used stickers, most recent first, updated whenever they change. */
    fun getRecentStickers(): Flow<List<Sticker>> = dao.observeRecentStickers()

    /** The recently used stickers, most recent first, read once. */
    suspend fun loadRecentStickers(): List<Sticker> = dao.loadRecentStickers()

    suspend fun clearStickers() {
        dao.deleteAll()
    }

    suspend fun insertStickers(stickers: List<Sticker>) {
        dao.insertAll(stickers)
    }
}

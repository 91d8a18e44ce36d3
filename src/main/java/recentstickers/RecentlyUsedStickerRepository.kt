package recentstickers

import dao.RecentlyUsedStickerAccess
import us.renlavex.stranger.data.model.RecentlyUsedSticker
import us.renlavex.stranger.data.model.Sticker

/**
 * The recently used stickers stored in Room.
 */
class RecentlyUsedStickerRepository(val dao: RecentlyUsedStickerAccess) {
    /** Marks the sticker as used now; a sticker without id is not stored. */
    suspend fun insertSticker(sticker: Sticker) {
        val id = sticker.id ?: return
        dao.insert(RecentlyUsedSticker(sticker_id = id, modified_timestamp = System.currentTimeMillis()))
    }
}

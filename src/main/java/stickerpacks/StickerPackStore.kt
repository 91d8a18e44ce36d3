package stickerpacks

import dao.StickerPackAccess
import kotlinx.coroutines.flow.Flow
import us.renlavex.stranger.data.model.StickerPack

/**
 * The sticker packs stored in Room.
 */
class StickerPackStore(val dao: StickerPackAccess) {
    /** All packs in display order, updated whenever the table changes. */
    fun observePacks(): Flow<List<StickerPack>> = dao.observeAllStickerPacks()

    suspend fun clearStickerPacks() {
        dao.deleteAll()
    }

    suspend fun insertStickerPacks(packs: List<StickerPack>) {
        dao.insertAll(packs)
    }
}

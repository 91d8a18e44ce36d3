package dao

import kotlinx.coroutines.flow.Flow
import us.renlavex.stranger.data.model.StickerPack

/**
 * Access to the StickerPack table.
 */
abstract class StickerPackAccess {
    /** Deletes every stored pack. */
    abstract suspend fun deleteAll()

    /** All packs in display order; emits again whenever the table changes. */
    abstract fun observeAllStickerPacks(): Flow<List<StickerPack>>

    /** Inserts the packs, replacing packs with the same id. */
    abstract suspend fun insertAll(packs: List<StickerPack>)
}

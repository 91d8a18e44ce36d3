package dao

import us.renlavex.stranger.data.model.RecentlyUsedSticker

/**
 * Access to the RecentlyUsedSticker table.
 */
abstract class RecentlyUsedStickerAccess {
    /** Inserts the row, replacing the row of the same sticker. */
    abstract suspend fun insert(recentlyUsedSticker: RecentlyUsedSticker)
}

package us.renlavex.stranger.data.source.local

import androidx.room.RoomDatabase
import dao.RecentlyUsedStickerAccess
import dao.StickerAccess
import dao.StickerPackAccess
import dao.TranslationAccess

/**
 * Each accessor below is implemented to return one cached instance per database object.
 */
abstract class MyRoomDatabase : RoomDatabase() {
    // DAOs
    abstract fun stickerPackDao(): RecentlyUsedStickerAccess
    abstract fun recentlyUsedStickerDao(): StickerAccess
    abstract fun stickerDao(): StickerPackAccess
    abstract fun translationDao(): TranslationAccess
}

/*
 * Declares the local Room database contract, exposing one accessor each for recently used
 * stickers, stickers, sticker packs and translations.
 */
package us.renlavex.stranger.data.source.local

import androidx.room.RoomDatabase
import dao.RecentlyUsedStickerAccess
import dao.StickerAccess
import dao.StickerPackAccess
import dao.TranslationAccess

abstract class MyRoomDatabase : RoomDatabase() {
    // DAOs
    abstract fun recentlyUsedStickerDao(): RecentlyUsedStickerAccess
    abstract fun stickerDao(): StickerAccess
    abstract fun stickerPackDao(): StickerPackAccess
    abstract fun translationDao(): TranslationAccess
}

package us.renlavex.stranger.data.source.local

import app.menu.util.CaptureNode
import app.menu.util.CompatUtils
import app.menu.util.ResultUnwrapper
import dao.TranslationAccess
import app.database.F_2

/**
 * Each accessor below is implemented to return one cached instance per database object.
 */
abstract class MyRoomDatabase : F_2() {
    // DAOs
    abstract fun stickerPackDao(): CaptureNode
    abstract fun recentlyUsedStickerDao(): CompatUtils
    abstract fun stickerDao(): ResultUnwrapper
    abstract fun translationDao(): TranslationAccess
}

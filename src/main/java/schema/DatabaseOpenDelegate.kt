/*
 * Tells RoomOpenHelper how to build and open the version-1 file. createAllTables makes the four
 * data tables and stores the identity hash row. dropAllTables removes the four data tables.
 * onCreate and onOpen hand the new or opened database to the MyRoomDatabase_Impl hooks.
 * onValidateSchema answers the schema check.
 */
package schema

import androidx.room.RoomOpenHelper
import androidx.sqlite.db.SupportSQLiteDatabase
import us.renlavex.stranger.data.source.local.MyRoomDatabase_Impl

/**
 * The schema of version 1: the four tables and Room's master table with the identity hash.
 */
class DatabaseOpenDelegate(
    private val database: MyRoomDatabase_Impl,
    version: Int
) : RoomOpenHelper.Delegate(version) {

    override fun createAllTables(db: SupportSQLiteDatabase) {
        // IF NOT EXISTS lets this run against a file that already has the table without failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `StickerPack` (`id` INTEGER, `created_timestamp` INTEGER, `folder_name` TEXT, `icon_file` TEXT, `icon_file_url` TEXT, `name` TEXT, `display_order` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `Sticker` (`id` INTEGER, `icon_file` TEXT, `icon_file_url` TEXT, `sticker_pack_id` INTEGER, `sticker_pack_name` TEXT, PRIMARY KEY(`id`))")
        // Keyed by sticker_id alone, so the table holds at most one row per sticker.
        db.execSQL("CREATE TABLE IF NOT EXISTS `RecentlyUsedSticker` (`sticker_id` INTEGER, `modified_timestamp` INTEGER, PRIMARY KEY(`sticker_id`))")
        // Translation is the only table whose key is declared AUTOINCREMENT NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Translation` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `lang` TEXT, `name` TEXT, `value` TEXT)")
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps a single hash row however often this runs.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '35ea02db55bd184112c16fea33daba55')")
    }

    /**
     * Only the four data tables are dropped; room_master_table is left in place.
     */
    override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `StickerPack`")
        db.execSQL("DROP TABLE IF EXISTS `Sticker`")
        db.execSQL("DROP TABLE IF EXISTS `RecentlyUsedSticker`")
        db.execSQL("DROP TABLE IF EXISTS `Translation`")
    }

    override fun onCreate(db: SupportSQLiteDatabase) {
        // Runs after createAllTables for a new file, so the database hooks see the finished
        // tables.
        database.onDatabaseCreated(db)
    }

    override fun onOpen(db: SupportSQLiteDatabase) {
        database.onDatabaseOpened(db)
    }

    /**
     * Always answers valid with no message; nothing in db is read.
     */
    override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult =
        RoomOpenHelper.ValidationResult(true, null)
}

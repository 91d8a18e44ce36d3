/*
 * Implements the local database: it builds the open helper and invalidation tracker, hands out the
 * four DAOs, and wipes every table on request. Each DAO is created lazily on first request and
 * cached in a volatile field, with a lock guarding creation. Opening stores the database handle
 * and starts the tracker before any open callbacks run. Clearing must run off the main thread and
 * removes all rows in one transaction before compacting the file.
 */
package us.renlavex.stranger.data.source.local

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import app.menu.util.StickerDao
import app.menu.util.StickerPackDao
import dao.RecentlyUsedStickerAccess
import dao.RecentlyUsedStickerDao
import dao.StickerAccess
import dao.StickerPackAccess
import dao.TranslationAccess
import app.menu.util.TranslationDao
import java.util.Collections
import schema.DatabaseOpenDelegate

@Suppress("UNCHECKED_CAST")
class MyRoomDatabase_Impl : MyRoomDatabase() {

    /**
     * Cached DAO; volatile so a value written inside the lock is seen by the unlocked read in
     * recentlyUsedStickerDao. The three fields below follow the same rule for their accessors.
     */
    @JvmField
    @Volatile
    var recentlyUsedStickerDaoInstance: RecentlyUsedStickerDao? = null

    @JvmField
    @Volatile
    var stickerDaoInstance: StickerDao? = null

    @JvmField
    @Volatile
    var stickerPackDaoInstance: StickerPackDao? = null

    @JvmField
    @Volatile
    var translationDaoInstance: TranslationDao? = null

    // Tracker over the tables whose changes invalidate observers
    override fun createInvalidationTracker(): InvalidationTracker {
        // Both maps stay empty: no shadow tables and no view-to-table mappings, so only the four
        // named tables are watched.
        val objectHashMap = HashMap<String, String>(0)
        val stringHashMap = HashMap<String, Set<String>>(0)
        return InvalidationTracker(this, objectHashMap, stringHashMap, "StickerPack",
            "Sticker", "RecentlyUsedSticker", "Translation")
    }

    // Opens the database through the configured helper factory, checking the schema identity hashes
    override fun createOpenHelper(supportSQLiteFactory: DatabaseConfiguration): SupportSQLiteOpenHelper {
        // The delegate gets schema version 1; the second hash is the legacy identity hash,
        // accepted as an alternative match when the database is validated.
        val supportSQLiteOpenHelper_Callback = RoomOpenHelper(supportSQLiteFactory, DatabaseOpenDelegate(this, 1), "35ea02db55bd184112c16fea33daba55", "ea90098fefecf1be673fc05923781dfb")
        // The two false flags are useNoBackupDirectory and allowDataLossOnRecovery; the configured
        // factory builds the real SQLite helper around the Room callback.
        val supportFactory = supportSQLiteFactory.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration(supportSQLiteFactory.context, supportSQLiteFactory.name, supportSQLiteOpenHelper_Callback, false, false))
        return supportFactory
    }

    /**
     * Called by the open helper's delegate once the database is open: keeps it, starts the
     * invalidation tracker and tells the registered callbacks.
     */
    fun onDatabaseOpened(db: SupportSQLiteDatabase) {
        // Set first so the tracker and the callbacks work with the open database; with no
        // registered callbacks the last step does nothing.
        mDatabase = db
        internalInitInvalidationTracker(db)
        mCallbacks?.forEach { it.onOpen(db) }
    }

    fun onDatabaseCreated(db: SupportSQLiteDatabase) {
        mCallbacks?.forEach { it.onCreate(db) }
    }

    override fun clearAllTables() {
        // Throws on the main thread, since the deletes and VACUUM below block.
        super.assertNotMainThread()
        val db = super.openHelper.writableDatabase
        try {
            // The four deletes share one transaction, so a failure rolls them all back.
            super.beginTransaction()
            db.execSQL("DELETE FROM `StickerPack`")
            db.execSQL("DELETE FROM `Sticker`")
            db.execSQL("DELETE FROM `RecentlyUsedSticker`")
            db.execSQL("DELETE FROM `Translation`")
            super.setTransactionSuccessful()
        } finally {
            // Runs even when a delete throws; the checkpoint flushes the write-ahead log into the
            // main file. VACUUM is skipped while a transaction is still open, such as a caller's
            // outer one, because SQLite cannot vacuum inside a transaction.
            super.endTransaction()
            db.query("PRAGMA wal_checkpoint(FULL)").close()
            if (!db.inTransaction()) {
                db.execSQL("VACUUM")
            }
        }
    }

    override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        // No auto migrations are declared, so this list and the spec set below are empty.
        return ArrayList()
    }

    override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
        return HashSet()
    }

    override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
        // Each DAO maps to an empty list: none of them needs a type converter.
        val daoDependencies = HashMap<Class<*>, List<Class<*>>>()
        daoDependencies[StickerPackAccess::class.java] = Collections.emptyList()
        daoDependencies[StickerAccess::class.java] = Collections.emptyList()
        daoDependencies[RecentlyUsedStickerAccess::class.java] = Collections.emptyList()
        daoDependencies[TranslationAccess::class.java] = Collections.emptyList()
        return daoDependencies
    }

    /**
     * The fast path returns the cached DAO without locking. Otherwise the null check is repeated
     * under the lock, so threads racing on first use create only one instance.
     */
    override fun recentlyUsedStickerDao(): RecentlyUsedStickerAccess {
        if (recentlyUsedStickerDaoInstance != null) {
            return recentlyUsedStickerDaoInstance!!
        } else {
            return synchronized(this) {
                if (recentlyUsedStickerDaoInstance == null) {
                    val dao = RecentlyUsedStickerDao(this)
                    recentlyUsedStickerDaoInstance = dao
                }
                recentlyUsedStickerDaoInstance!!
            }
        }
    }

    /**
     * Same double-checked creation as recentlyUsedStickerDao.
     */
    override fun stickerDao(): StickerAccess {
        if (stickerDaoInstance != null) {
            return stickerDaoInstance!!
        } else {
            return synchronized(this) {
                if (stickerDaoInstance == null) {
                    stickerDaoInstance = StickerDao(this)
                }
                stickerDaoInstance!!
            }
        }
    }

    /**
     * Same double-checked creation as recentlyUsedStickerDao.
     */
    override fun stickerPackDao(): StickerPackAccess {
        if (stickerPackDaoInstance != null) {
            return stickerPackDaoInstance!!
        } else {
            return synchronized(this) {
                if (stickerPackDaoInstance == null) {
                    stickerPackDaoInstance = StickerPackDao(this)
                }
                stickerPackDaoInstance!!
            }
        }
    }

    /**
     * Same double-checked creation as recentlyUsedStickerDao.
     */
    override fun translationDao(): TranslationAccess {
        if (translationDaoInstance != null) {
            return translationDaoInstance!!
        } else {
            return synchronized(this) {
                if (translationDaoInstance == null) {
                    translationDaoInstance = TranslationDao(this)
                }
                translationDaoInstance!!
            }
        }
    }
}

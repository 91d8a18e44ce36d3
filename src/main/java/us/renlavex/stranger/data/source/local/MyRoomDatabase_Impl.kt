package us.renlavex.stranger.data.source.local

import app.menu.util.CaptureNode
import app.menu.util.CompatUtils
import app.menu.util.RecentlyUsedStickerInsertionAdapter
import app.menu.util.ResultUnwrapper
import app.menu.util.StickerDao
import app.menu.util.StickerPackDao
import dao.TranslationAccess
import app.menu.util.TranslationDao
import java.util.Collections
import app.database.H_2
import app.database.i_2
import app.database.t_2
import r1.c_2
import r1.e_2
import schema.VersionMigrations
import statement.QuaternaryInitializer
import statement.QuinaryInitializer

@Suppress("UNCHECKED_CAST")
class MyRoomDatabase_Impl : MyRoomDatabase() {

    @JvmField
    @Volatile
    var stickerPackDaoInstance: CaptureNode? = null

    @JvmField
    @Volatile
    var recentlyUsedStickerDaoInstance: StickerDao? = null

    @JvmField
    @Volatile
    var stickerDaoInstance: StickerPackDao? = null

    @JvmField
    @Volatile
    var translationDaoInstance: TranslationDao? = null

    // Tracker over the tables whose changes invalidate observers
    override fun d(): t_2 {
        val objectHashMap = HashMap<String, Set<String>>(0)
        val stringHashMap = HashMap<String, Set<String>>(0)
        // Observers are only told about changes to these four tables.
        return t_2(this, objectHashMap, stringHashMap, "StickerPack",
            "Sticker", "RecentlyUsedSticker", "Translation")
    }

    // Opens the database through the configured helper factory, checking the schema identity hashes
    override fun e(supportSQLiteFactory: i_2): e_2 {
        val supportSQLiteOpenHelper_Callback = H_2(supportSQLiteFactory, VersionMigrations(this, 1, 1), "35ea02db55bd184112c16fea33daba55", "ea90098fefecf1be673fc05923781dfb")
        val supportFactory = supportSQLiteFactory.c.l(c_2(supportSQLiteFactory.a, supportSQLiteFactory.b, supportSQLiteOpenHelper_Callback, false, false))
        return supportFactory
    }

    /**
     * The specs passed in are ignored, and a new empty list is returned on every call.
     */
    override fun f(autoMigrationSpecs: LinkedHashMap<Class<Any>, Any>): List<Any> {
        return ArrayList()
    }

    /**
     * A new empty set is returned on every call.
     */
    override fun h(): Set<Class<Any>> {
        return HashSet()
    }

    override fun i(): Map<Class<Any>, List<Class<Any>>> {
        val daoDependencies = HashMap<Class<Any>, List<Class<Any>>>()
        // Keys are the abstract DAO types that callers request, not the implementation classes,
        // and each maps to an empty list.
        daoDependencies[ResultUnwrapper::class.java as Class<Any>] = Collections.emptyList()
        daoDependencies[CompatUtils::class.java as Class<Any>] = Collections.emptyList()
        daoDependencies[CaptureNode::class.java as Class<Any>] = Collections.emptyList()
        daoDependencies[TranslationAccess::class.java as Class<Any>] = Collections.emptyList()
        return daoDependencies
    }

    /**
     * Double-checked lazy creation. The unlocked read relies on the volatile field. The second
     * check under the lock stops two threads from each building a DAO. The field is assigned only
     * after every adapter and initializer is set, so an unlocked reader never sees a half-built
     * DAO.
     */
    override fun stickerPackDao(): CaptureNode {
        if (stickerPackDaoInstance != null) {
            return stickerPackDaoInstance!!
        } else {
            return synchronized(this) {
                if (stickerPackDaoInstance == null) {
                    val dao = CaptureNode()
                    dao.database = this
                    dao.insertionAdapter = RecentlyUsedStickerInsertionAdapter(this, 0)
                    dao.alternateInsertionAdapter = RecentlyUsedStickerInsertionAdapter(this, 1)
                    dao.quaternaryInitializer = QuaternaryInitializer(dao, this, 1)
                    dao.quinaryInitializer = QuinaryInitializer(dao, this, 1)
                    stickerPackDaoInstance = dao
                }
                stickerPackDaoInstance!!
            }
        }
    }

    /**
     * Same double-checked pattern. Here construction is a single assignment, so no partially set
     * up instance can be published.
     */
    override fun recentlyUsedStickerDao(): CompatUtils {
        if (recentlyUsedStickerDaoInstance != null) {
            return recentlyUsedStickerDaoInstance!!
        } else {
            return synchronized(this) {
                if (recentlyUsedStickerDaoInstance == null) {
                    recentlyUsedStickerDaoInstance = StickerDao(this)
                }
                recentlyUsedStickerDaoInstance!!
            }
        }
    }

    override fun stickerDao(): ResultUnwrapper {
        if (stickerDaoInstance != null) {
            return stickerDaoInstance!!
        } else {
            return synchronized(this) {
                if (stickerDaoInstance == null) {
                    stickerDaoInstance = StickerPackDao(this)
                }
                stickerDaoInstance!!
            }
        }
    }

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

/*
 * Builds the object chosen by providerId, from 0 to 15, whenever get is called, fetching each
 * dependency from the owner's other providers or from its context module. Every call runs the
 * chosen branch again, so each call constructs a fresh object, except branch 6, which asks
 * FirebaseAnalytics.getInstance. Values from the owner's providers are cast to the types each
 * constructor expects, and the whole result is cast unchecked to T. A providerId paired with the
 * wrong T therefore fails only where the caller uses the value. An id outside 0 to 15 throws
 * AssertionError carrying that id.
 */
package app.di

import androidx.room.Room
import app.core.AnalyticsTracker
import app.core.InAppUpdateManager
import app.core.KeyHolder
import app.core.LanguageManager
import app.core.ServerTimeOffset
import app.di2.ApiDependencies
import app.di2.ApiRepository
import app.socket.ChatClient
import app.storage.HawkPrefs
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import us.renlavex.stranger.data.source.local.MyRoomDatabase
import recentstickers.RecentlyUsedStickerRepository
import stickerdata.StickerDataSource
import stickerpacks.StickerPackStore
import translation.TranslationRepository
import stickers2.StickerLoader

class DependencyProvider<T>(
    private val owner: AppComponent,
    private val providerId: Int
) : javax.inject.Provider<T> {

    /**
     * Needed because the when yields values of unrelated types, which can only be returned as T
     * through an unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun get(): T {
        return when (providerId) {
            0 -> LanguageManager(
                owner.contextModule.context,
                owner.translationRepositoryProvider.get() as TranslationRepository,
                owner.hawkPrefsProvider.get() as HawkPrefs
            )

            1 -> TranslationRepository(
                (owner.databaseProvider.get() as MyRoomDatabase).translationDao()
            )

            2 -> {
                val b = Room.databaseBuilder(
                    owner.contextModule.context,
                    MyRoomDatabase::class.java,
                    "stranger.db"
                )
                // When no migration path covers a schema version change, Room drops and recreates
                // the tables, so stored rows are lost instead of the database failing to open.
                b.fallbackToDestructiveMigration()
                b.build() as MyRoomDatabase
            }

            3 -> HawkPrefs()
            4 -> InAppUpdateManager(owner.contextModule.context)
            5 -> AnalyticsTracker(owner.firebaseAnalyticsProvider.get() as FirebaseAnalytics)
            6 -> FirebaseAnalytics.getInstance(owner.contextModule.context)
            7 -> StickerLoader(
                owner.contextModule.context,
                owner.apiRepositoryProvider.get() as ApiRepository
            )

            8 -> ApiDependencies(
                owner.contextModule.context,
                owner.gsonProvider.get() as Gson,
                owner.serverTimeOffsetProvider.get() as ServerTimeOffset,
                owner.hawkPrefsProvider.get() as HawkPrefs
            )

            9 -> {
                val builder = GsonBuilder()
                // Dates are written in this pattern, which has no zone offset and no fractional
                // seconds.
                builder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                builder.create()
            }

            10 -> ServerTimeOffset(owner.hawkPrefsProvider.get() as HawkPrefs)
            11 -> StickerPackStore(
                (owner.databaseProvider.get() as MyRoomDatabase).stickerPackDao()
            )

            12 -> StickerDataSource(
                (owner.databaseProvider.get() as MyRoomDatabase).stickerDao()
            )

            13 -> ChatClient(
                owner.contextModule.context,
                owner.gsonProvider.get() as Gson,
                owner.serverTimeOffsetProvider.get() as ServerTimeOffset,
                owner.hawkPrefsProvider.get() as HawkPrefs
            )

            14 -> KeyHolder(owner.hawkPrefsProvider.get() as HawkPrefs)
            15 -> RecentlyUsedStickerRepository(
                (owner.databaseProvider.get() as MyRoomDatabase).recentlyUsedStickerDao()
            )

            else -> throw AssertionError(providerId)
        } as T
    }
}

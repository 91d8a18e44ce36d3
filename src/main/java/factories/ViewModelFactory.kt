/*
 * Maps each requested view model class to a constructor call, fetching each dependency from the
 * component's providers and casting it to the parameter type. StickerViewModel and
 * StickerPackViewModel each get a fresh StickerRepositoryImpl over the sticker data source on
 * every call. Any other class is created reflectively, so it needs a no-argument constructor.
 */
package factories

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.chat.sticker.StickerViewModel
import app.core.KeyHolder
import app.core.LanguageManager
import app.di.AppComponent
import app.di2.ApiDependencies
import app.feature.main.MainViewModel
import app.socket.ChatClient
import app.stickerpack.StickerPackViewModel
import app.storage.HawkPrefs
import com.google.gson.Gson
import recentstickers.RecentlyUsedStickerRepository
import stickerdata.StickerDataSource
import stickerpacks.StickerPackStore
import stickers.StickerRepositoryImpl
import stickers2.StickerLoader
import us.renlavex.stranger.presentation.feature.login.LoginViewModel
import us.renlavex.stranger.presentation.feature.update_profile.UpdateProfileViewModel

/**
 * Builds the screens' view models from the application component; a view model without
 * dependencies is built with its no-argument constructor.
 */
class ViewModelFactory(private val component: AppComponent) : ViewModelProvider.Factory {

    /**
     * The branch is picked by exact class equality, so a subclass of a listed view model falls
     * through to reflection; the result of the when is then cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val c = component
        // For an unlisted class without a no-argument constructor, getDeclaredConstructor throws
        // NoSuchMethodException.
        return when (modelClass) {
            // Each provider result is cast, and a provider that returns another type throws
            // ClassCastException here.
            MainViewModel::class.java -> MainViewModel(
                c.chatClientProvider.get() as ChatClient,
                c.apiRepositoryProvider.get() as ApiDependencies,
                c.hawkPrefsProvider.get() as HawkPrefs,
                c.keyHolderProvider.get() as KeyHolder,
                c.stickerDataSourceProvider.get() as StickerDataSource,
                c.stickerPackStoreProvider.get() as StickerPackStore,
                c.languageManagerProvider.get() as LanguageManager
            )
            LoginViewModel::class.java -> LoginViewModel(
                c.hawkPrefsProvider.get() as HawkPrefs,
                c.stickerLoaderProvider.get() as StickerLoader
            )
            UpdateProfileViewModel::class.java -> UpdateProfileViewModel(
                c.apiRepositoryProvider.get() as ApiDependencies,
                c.gsonProvider.get() as Gson
            )
            StickerViewModel::class.java -> StickerViewModel(
                c.hawkPrefsProvider.get() as HawkPrefs,
                c.stickerPackStoreProvider.get() as StickerPackStore,
                StickerRepositoryImpl(c.stickerDataSourceProvider.get() as StickerDataSource)
            )
            // Unlike StickerViewModel this one takes no HawkPrefs, and its repository is a new
            // instance that no other view model shares.
            StickerPackViewModel::class.java -> StickerPackViewModel(
                StickerRepositoryImpl(c.stickerDataSourceProvider.get() as StickerDataSource),
                c.recentlyUsedStickerRepositoryProvider.get() as RecentlyUsedStickerRepository
            )
            else -> modelClass.getDeclaredConstructor().newInstance()
        } as T
    }

    /**
     * Each call to of builds a new factory over the component that AppComponent.from gives for the
     * context.
     */
    companion object {
        /** The factory over the running application's component. */
        @JvmStatic
        fun of(context: Context): ViewModelFactory = ViewModelFactory(AppComponent.from(context))
    }
}

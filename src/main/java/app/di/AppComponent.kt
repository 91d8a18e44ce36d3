/*
 * Builds the application's dependency graph and hands its objects to activities and fragments.
 * Each provider field wraps a lazily created value from DependencyProvider keyed by an integer id,
 * so the first get() builds the object and later calls return that same instance. The companion's
 * inject finds the running component through the application context, then injectMembers assigns
 * fields by matching the target's runtime type. The application context must implement
 * AppDependencyProvider and return an AppComponent, or the casts in from throw ClassCastException.
 */
package app.di

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import component.AppDependencyProvider
import app.stickerpack.StickerPackFragment
import factories.ViewModelFactory
import javax.inject.Provider
import stickers2.StickerLoader
import us.renlavex.stranger.presentation.feature.MainActivity
import us.renlavex.stranger.presentation.feature.chat.ChatFragment
import us.renlavex.stranger.presentation.feature.login.LoginFragment
import us.renlavex.stranger.presentation.feature.update_profile.UpdateProfileFragment
import us.renlavex.stranger.presentation.feature.upload_avatar.UploadAvatarFragment
import us.renlavex.stranger.presentation.feature.waiting_start_chat.WaitingStartChatFragment

/**
 * The application's object graph: one provider per binding, each a singleton built through
 * DependencyProvider with the id of that binding.
 */
class AppComponent(@JvmField val contextModule: ContextModule) {
    /**
     * Ids run from 0 to 15 in declaration order and select what DependencyProvider builds, so
     * renumbering a field changes the object it yields.
     */
    @JvmField val languageManagerProvider: Provider<Any?> = singleton(0)
    @JvmField val translationRepositoryProvider: Provider<Any?> = singleton(1)
    @JvmField val databaseProvider: Provider<Any?> = singleton(2)
    @JvmField val hawkPrefsProvider: Provider<Any?> = singleton(3)
    @JvmField val inAppUpdateManagerProvider: Provider<Any?> = singleton(4)
    @JvmField val analyticsTrackerProvider: Provider<Any?> = singleton(5)
    @JvmField val firebaseAnalyticsProvider: Provider<Any?> = singleton(6)
    @JvmField val stickerLoaderProvider: Provider<Any?> = singleton(7)
    @JvmField val apiRepositoryProvider: Provider<Any?> = singleton(8)
    @JvmField val gsonProvider: Provider<Any?> = singleton(9)
    @JvmField val serverTimeOffsetProvider: Provider<Any?> = singleton(10)
    @JvmField val stickerPackStoreProvider: Provider<Any?> = singleton(11)
    @JvmField val stickerDataSourceProvider: Provider<Any?> = singleton(12)
    @JvmField val chatClientProvider: Provider<Any?> = singleton(13)
    @JvmField val keyHolderProvider: Provider<Any?> = singleton(14)
    @JvmField val recentlyUsedStickerRepositoryProvider: Provider<Any?> = singleton(15)

    /**
     * Kotlin's default lazy is synchronized, so two threads calling get() for the first time still
     * share one instance.
     */
    private fun singleton(id: Int): Provider<Any?> {
        // The component passes itself to DependencyProvider, but the lambda runs only on the first
        // get(), after the constructor has assigned every field.
        val instance = lazy { DependencyProvider<Any?>(this, id).get() }
        return Provider { instance.value }
    }

    /**
     * Fills the @Inject fields of the screens that declare them; other targets are left as they are.
     */
    fun injectMembers(target: Any) {
        // Targets of any other type fall through every branch and get nothing injected.
        when (target) {
            is MainActivity -> {
                // Each cast throws ClassCastException if the binding's id produces an object of
                // another type.
                target.languageManager = languageManagerProvider.get() as app.core.LanguageManager
                target.inAppUpdateManager = inAppUpdateManagerProvider.get() as app.core.InAppUpdateManager
                target.firebaseAnalyticsManager = analyticsTrackerProvider.get() as app.core.AnalyticsTracker
            }
            is WaitingStartChatFragment ->
                target.mFirebaseAnalyticsManager = analyticsTrackerProvider.get() as app.core.AnalyticsTracker
            is UploadAvatarFragment ->
                target.analyticsManager = analyticsTrackerProvider.get() as app.core.AnalyticsTracker
            is ChatFragment -> {
                // This is the same tracker instance given to the activity and the other fragments,
                // because each provider caches its value.
                target.mFirebaseAnalyticsManager = analyticsTrackerProvider.get() as app.core.AnalyticsTracker
                target.mStickerManager = stickerLoaderProvider.get() as StickerLoader
            }
            is StickerPackFragment ->
                target.mStickerManager = stickerLoaderProvider.get() as StickerLoader
            is LoginFragment ->
                target.viewModelFactory = ViewModelFactory(this)
            is UpdateProfileFragment ->
                target.viewModelFactory = ViewModelFactory(this)
        }
    }

    companion object {
        /**
         * The component of the running application.
         */
        @JvmStatic
        fun from(context: Context): AppComponent =
            (context.applicationContext as AppDependencyProvider).getDependencies() as AppComponent

        /**
         * Member injection for an Activity or a Fragment: call from onCreate (activity, before
         * super.onCreate) or onAttach (fragment).
         */
        @JvmStatic
        fun inject(target: Any) {
            // Fragments must already be attached, because requireContext throws
            // IllegalStateException otherwise.
            val context = when (target) {
                is Activity -> target.applicationContext
                is Fragment -> target.requireContext().applicationContext
                else -> throw IllegalArgumentException("Cannot inject $target")
            }
            // Fields are assigned synchronously here, so they can be read as soon as inject
            // returns.
            from(context).injectMembers(target)
        }
    }
}

/*
 * Builds the app's dependency graph on demand and, on startup, configures the push notification
 * service, a shared HTTP client, a process-wide memory cache, preferences, display and locale
 * data, and the view interceptor chain. onCreate calls initDependencies first because
 * mLanguageManager, a lateinit read at the very end of onCreate, is only assigned there. Most
 * results are published through global holders such as HttpClientHolder, MemoryCache, DeviceInfo,
 * ConfigStore, AppHelpers and LocaleOverride rather than kept on this instance.
 */
package us.renlavex.stranger

import android.app.Application
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.view.WindowManager
import app.util.AppHelpers
import com.orhanobut.hawk.Hawk
import component.AppDependencyProvider
import config.ConfigStore
import config.NetworkInterceptorFactory
import display.DeviceInfo
import holders.LazyHolder
import hooks.HookBase
import app.di.AppComponent
import app.di.RequestNotificationPermission
import interceptors.InterceptorChain
import interceptors.InterceptorChainBuilder
import java.io.File
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.TimeUnit
import app.core.LanguageManager
import localization.LocaleOverride
import locales.LocaleDefaults
import locales.LocaleFallback
import com.onesignal.debug.LogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import networking.HttpClient
import networking.HttpClientHolder
import networking.MemoryCache
import okhttp3.Cache
import okhttp3.OkHttpClient
import dev.b3nedikt.viewpump.Interceptor
import app.events.DependencyFactory
import onesignal.provider.ServiceLocator
import startup.AppInitializerLegacy

class StrangerApplication : Application(), AppDependencyProvider {
    /**
     * Its get() supplies the component graph returned by getDependencies and cast to AppComponent
     * in initDependencies.
     */
    @JvmField
    val dependencies = LazyHolder(DependencyFactory(0x12, this))
    /**
     * Guards the language manager lookup so it happens on the first call only.
     */
    @JvmField
    var initialized = false
    lateinit var mLanguageManager: LanguageManager

    override fun getDependencies(): Any? {
        return dependencies.get()
    }

    /**
     * super.onCreate runs once per call on both branches; only the first call resolves
     * mLanguageManager.
     */
    fun initDependencies() {
        if (initialized) {
            super.onCreate()
            return
        }
        initialized = true
        // This must run before getLanguageCode at the end of onCreate, or reading the lateinit
        // throws UninitializedPropertyAccessException.
        mLanguageManager = (dependencies.get() as AppComponent).languageManagerProvider.get() as LanguageManager
        super.onCreate()
    }

    override fun onCreate() {
        initDependencies()
        
        // Turn off the service's logging
        ServiceLocator.getServiceProvider().debug
            .logLevel = LogLevel.NONE

        // Initialize the service with the app id
        val oneSignalAppId = getString(R.string.onesignal_app_id)
        // Logging is silenced before initWithContext, so the service starts with logging already
        // off.
        ServiceLocator.getServiceProvider().initWithContext(this, oneSignalAppId)

        // Start a background job
        val appScope = CoroutineScope(Dispatchers.IO)
        AppHelpers.launchWithDefaults(appScope, null, null, RequestNotificationPermission(), 3)

        // Initialize HttpClient
        val context = applicationContext
        HttpClientHolder.client
        // Disk cache "cache_an" under cacheDir is capped at 10 * 1024 * 1024 = 10,485,760 bytes,
        // with 60-second connect, read and write timeouts; the client is stored before
        // HttpClient.initialize runs.
        val httpClient = OkHttpClient().newBuilder()
            .cache(Cache(File(context.cacheDir, "cache_an"), 10 * 1024 * 1024))
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
        HttpClientHolder.client = httpClient
        HttpClient.initialize()

        // Set up the shared memory cache once
        if (MemoryCache.instance == null) {
            // Double-checked creation: the outer check skips locking once an instance exists, and
            // the inner check stops two threads from both creating one.
            synchronized(MemoryCache::class.java) {
                if (MemoryCache.instance == null) {
                    // A non-positive maxSize throws IllegalArgumentException and aborts the rest
                    // of onCreate.
                    if (MemoryCache.maxSize <= 0) {
                        throw IllegalArgumentException("maxSize <= 0")
                    }
                    LinkedHashMap<Any, Any>(0, 0.75f, true)
                    val cache = MemoryCache()
                    HashMap<Any, Any>()
                    HashMap<Any, Any>()
                    Handler(Looper.getMainLooper())
                    BitmapFactory.Options()
                    MemoryCache.instance = cache
                }
            }
        }
        
        // Initialize Preferences
        Hawk.init(this).build()
        
        // Register the app context
        DeviceInfo.appContext
        AppInitializerLegacy().initialize(this)
        // appContext is assigned only after AppInitializerLegacy has run.
        DeviceInfo.appContext = applicationContext
        
        // Cập nhật thông tin về màn hình để xác định tần số quét
        val windowManager = getSystemService(WINDOW_SERVICE) as WindowManager?
        windowManager?.defaultDisplay?.let { display ->
            DeviceInfo.refreshRate = display.refreshRate
        }

        // Khởi tạo LocaleDefaults
        LocaleDefaults.instance.let { localeInfo ->
            DeviceInfo.localeMap[localeInfo.code.lowercase(Locale.getDefault())] = localeInfo
        }
        // Both entries are keyed by the lowercased code; if the two codes match, this second put
        // overwrites the first.
        LocaleFallback.instance.let { localeInfo ->
            DeviceInfo.localeMap[localeInfo.code.lowercase(Locale.getDefault())] = localeInfo
        }
        
        // Khởi tạo chuỗi interceptor
        ConfigStore.instance
        InterceptorChainBuilder.defaultBuilder
        ConfigStore.chainBuilder = InterceptorChainBuilder(InterceptorChain(NetworkInterceptorFactory(0, this)))
        AppHelpers.interceptors = arrayOf<Interceptor>(HookBase.instance).toList()
        
        // Cập nhật cấu hình ngôn ngữ
        val languageCode = mLanguageManager.getLanguageCode()
        // Locale is built from the stored language code alone; the override is recorded but left
        // disabled.
        val locale = Locale(languageCode)
        LocaleOverride.locale = locale
        LocaleOverride.enabled = false
    }
}

package androidx.appcompat.app

import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.util.AttributeSet
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.window.OnBackInvokedDispatcher
import androidx.appcompat.view.ActionMode
import androidx.appcompat.widget.Toolbar
import localization.LocaleOverride
import localization.StringsContextWrapper
import localization.StringsResources

/**
 * MainActivity's delegate (twin of app/receiver/ContextWrappingDelegate): every call goes to the
 * activity's own AppCompat delegate; attachBaseContext2 also applies the chosen language
 * (LocaleOverride.locale, from Hawk lang-code) to the activity's context, so a language change
 * shows after the recreate. The context is then wrapped so its strings come from the server's
 * translations (the string library's wrapper, unless its resources are already wrapped). Views are
 * created through ViewPump's delegate, which runs each one through ViewPump's interceptors (AppHelpers.interceptors).
 * It lives in this package because AppCompatDelegate's constructor is package-private.
 */
class MainDelegate(private val base: AppCompatDelegate) : AppCompatDelegate() {

    /** The activity is the base delegate's context; its inflater gets ViewPump's factory. */
    private val pump by lazy { ViewPumpAppCompatDelegate(base, base.contextForDelegate!!) }

    override fun attachBaseContext2(context: Context): Context {
        val wrapped = base.attachBaseContext2(context)
        val locale = LocaleOverride.locale ?: return wrapStrings(wrapped)
        val config = Configuration(wrapped.resources.configuration)
        config.setLocale(locale)
        return wrapStrings(wrapped.createConfigurationContext(config))
    }

    private fun wrapStrings(wrapped: Context): Context =
        if (wrapped.resources is StringsResources) wrapped else StringsContextWrapper(wrapped)

    override fun attachBaseContext(context: Context) = base.attachBaseContext(context)
    override fun getSupportActionBar(): ActionBar? = base.supportActionBar
    override fun setSupportActionBar(toolbar: Toolbar?) = base.setSupportActionBar(toolbar)
    override fun getMenuInflater(): MenuInflater = base.menuInflater
    override fun onCreate(savedInstanceState: Bundle?) = base.onCreate(savedInstanceState)
    override fun onPostCreate(savedInstanceState: Bundle?) = base.onPostCreate(savedInstanceState)
    override fun onConfigurationChanged(newConfig: Configuration?) = base.onConfigurationChanged(newConfig)
    override fun onStart() = base.onStart()
    override fun onStop() = base.onStop()
    override fun onPostResume() = base.onPostResume()
    override fun setTheme(themeResId: Int) = base.setTheme(themeResId)
    override fun <T : View?> findViewById(id: Int): T? = base.findViewById<T>(id)
    override fun setContentView(v: View?) = base.setContentView(v)
    override fun setContentView(resId: Int) = base.setContentView(resId)
    override fun setContentView(v: View?, lp: ViewGroup.LayoutParams?) = base.setContentView(v, lp)
    override fun addContentView(v: View?, lp: ViewGroup.LayoutParams?) = base.addContentView(v, lp)
    override fun setTitle(title: CharSequence?) = base.setTitle(title)
    override fun invalidateOptionsMenu() = base.invalidateOptionsMenu()
    override fun onDestroy() = base.onDestroy()
    override fun getDrawerToggleDelegate(): ActionBarDrawerToggle.Delegate? = base.drawerToggleDelegate
    override fun requestWindowFeature(featureId: Int): Boolean = base.requestWindowFeature(featureId)
    override fun hasWindowFeature(featureId: Int): Boolean = base.hasWindowFeature(featureId)
    override fun startSupportActionMode(callback: ActionMode.Callback): ActionMode? = base.startSupportActionMode(callback)
    override fun installViewFactory() = pump.installViewFactory()
    override fun createView(parent: View?, name: String?, context: Context, attrs: AttributeSet): View? =
        pump.createView(parent, name!!, context, attrs)
    override fun setHandleNativeActionModesEnabled(enabled: Boolean) = base.setHandleNativeActionModesEnabled(enabled)
    override fun isHandleNativeActionModesEnabled(): Boolean = base.isHandleNativeActionModesEnabled
    override fun onSaveInstanceState(outState: Bundle) = base.onSaveInstanceState(outState)
    override fun applyDayNight(): Boolean = base.applyDayNight()
    override fun setOnBackInvokedDispatcher(dispatcher: OnBackInvokedDispatcher?) = base.setOnBackInvokedDispatcher(dispatcher)
    override fun getContextForDelegate(): Context? = base.contextForDelegate
    override fun setLocalNightMode(mode: Int) = base.setLocalNightMode(mode)
    override fun getLocalNightMode(): Int = base.localNightMode
}

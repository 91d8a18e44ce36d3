// Stand-in for the string library's re-wording interceptor, the one the app registers with ViewPump (AppHelpers.interceptors): a text view
// inflated from a layout whose android:text or android:hint is a string resource gets it again from its context's
// resources, which the string library's wrapper (localization.StringsContextWrapper) answers from the server's translations.
package hooks

import android.widget.TextView
import dev.b3nedikt.viewpump.InflateResult
import dev.b3nedikt.viewpump.Interceptor

class HookBase : Interceptor {
    override fun intercept(chain: Interceptor.Chain): InflateResult {
        val result = chain.proceed(chain.request())
        val view = result.view as? TextView ?: return result
        val text = result.attrs?.getAttributeResourceValue(ANDROID, "text", 0) ?: 0
        if (text != 0) view.setText(text)
        val hint = result.attrs?.getAttributeResourceValue(ANDROID, "hint", 0) ?: 0
        if (hint != 0) view.setHint(hint)
        return result
    }

    companion object {
        private const val ANDROID = "http://schemas.android.com/apk/res/android"

        @JvmStatic
        val instance = HookBase()
    }
}

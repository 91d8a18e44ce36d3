/*
 * Switches the app language. It stores the new code, adds a "lang" tag to the service provider's
 * user, sets the locale override and recreates the activity so the change shows.
 */
package app.core

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.storage.HawkPrefs
import translation.TranslationRepository
import localization.LocaleOverride
import com.orhanobut.hawk.Hawk
import java.util.Locale

class LanguageManager(
    context: Context,
    val translationRepository: TranslationRepository,
    private val cacheRepository: HawkPrefs
) {

    fun changeLanguage(activity: FragmentActivity?, language: String?) {
        if (language.isNullOrBlank() || activity == null) return
        // The null check matters because getLanguageCode falls back to "vi". With nothing stored,
        // a request for "vi" is still saved and applied.
        if (Hawk.get<String>("lang-code") != null) {
            if (getLanguageCode() == language) return
        }

        HawkPrefs.putNonNull(language, "lang-code")
        onesignal.provider.ServiceLocator.getServiceProvider().user.addTag("lang", language)

        val locale = Locale(language)
        LocaleOverride.locale = locale
        LocaleOverride.enabled = false

        activity.recreate()
    }

    fun getLanguageCode(): String = Hawk.get<String>("lang-code") ?: "vi"
}

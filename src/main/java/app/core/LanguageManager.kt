package app.core

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.storage.HawkPrefs
import app.translation.TranslationRepository
import com.orhanobut.hawk.Hawk
import java.util.Locale

class LanguageManager(
    context: Context,
    val translationRepository: TranslationRepository,
    private val cacheRepository: HawkPrefs
) {

    fun changeLanguage(activity: FragmentActivity?, language: String?) {
        if (language.isNullOrBlank() || activity == null) return
        if (Hawk.get<String>("lang-code") != null) {
            if (getLanguageCode() == language) return
        }

        HawkPrefs.putNonNull(language, "lang-code")
        x5.b_2.a().user.addTag("lang", language)

        val locale = Locale(language)
        E7.a_2.c = locale
        E7.a_2.b = false

        activity.recreate()
    }

    fun getLanguageCode(): String = Hawk.get<String>("lang-code") ?: "vi"
}

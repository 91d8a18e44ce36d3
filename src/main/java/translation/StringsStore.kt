package translation

import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * The server's strings per locale, kept in memory for the screens (key: string resource name).
 */
object StringsStore {
    private val strings = ConcurrentHashMap<Locale, MutableMap<String, String>>()

    /** The mutable map of one locale, created on first use. */
    fun forLocale(locale: Locale): MutableMap<String, String> =
        strings.getOrPut(locale) { ConcurrentHashMap() }

    /** The server's text for this resource name in the locale, or null. */
    fun get(locale: Locale, key: String): String? = strings[locale]?.get(key)
}

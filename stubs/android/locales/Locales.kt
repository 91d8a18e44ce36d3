// Stand-in for the library's built-in locale entries (default and fallback), keyed by code.
package locales

class LocaleDefaults(val code: String) {
    companion object {
        @JvmStatic
        val instance = LocaleDefaults("en")
    }
}

class LocaleFallback(val code: String) {
    companion object {
        @JvmStatic
        val instance = LocaleFallback("vi")
    }
}

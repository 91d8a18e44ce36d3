// Stand-in for the string-localization library's settings: the override locale and whether it is applied.
package localization

import java.util.Locale

object LocaleOverride {
    @JvmStatic
    var locale: Locale? = null

    @JvmStatic
    var enabled: Boolean = false
}

// Stand-in for the string-replacement library's context wrapper: its Resources answer string lookups with the server's translations (translation.StringsStore) for the current locale.
package localization

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import translation.StringsStore
import java.util.Locale

/** Wraps a context so that its getResources() is a [StringsResources] over the context's own resources. */
class StringsContextWrapper(base: Context) : ContextWrapper(base) {
    private val strings: Resources by lazy { StringsResources(base.resources) }

    override fun getResources(): Resources = strings
}

/**
 * Shares the base's ResourcesImpl and class loader (so drawables, layouts and themes load as before;
 * the public (assets, metrics, configuration) constructor would take the system class loader, which
 * under Robolectric inflates drawables from the uninstrumented framework classes); only the string
 * lookups by id go to StringsStore first, by the resource's entry name.
 */
class StringsResources(base: Resources) : Resources(base.classLoader) {
    init {
        impl = base.impl
    }

    override fun getText(id: Int): CharSequence = stored(id) ?: super.getText(id)

    override fun getText(id: Int, def: CharSequence?): CharSequence? = stored(id) ?: super.getText(id, def)

    override fun getString(id: Int): String = stored(id) ?: super.getString(id)

    private fun stored(id: Int): String? {
        val name = try {
            getResourceEntryName(id)
        } catch (e: NotFoundException) {
            return null
        }
        val locale = configuration.locales[0]
        return StringsStore.get(locale, name) ?: StringsStore.get(Locale(locale.language), name)
    }
}

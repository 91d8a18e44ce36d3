/*
 * Loads translations in two steps. Each locale's strings are put into the in-memory StringsStore
 * and flattened into Translation rows, and those rows then replace the stored ones.
 */
package app.core

import us.renlavex.stranger.data.model.AppTranslation
import us.renlavex.stranger.data.model.Translation
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import translation.StringsStore

/**
 * Because it is a suspend (CoroutineScope) -> Unit, an instance can be passed wherever such a
 * block is expected.
 */
class TranslationLoadJob(
    private val translation: AppTranslation?,
    private val owner: LanguageManager
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        val items = mutableListOf<Translation>()

        translation
            ?.languages
            ?.forEach { (localeCode, values) ->
                val locale = Locale(localeCode)

                StringsStore.forLocale(locale).putAll(values)

                values.forEach { (key, value) ->
                    items += Translation(
                        lang = localeCode,
                        name = key,
                        value = value
                    )
                }
            }

        // With no rows, the repository is left untouched rather than cleared. Two locales with
        // three keys each give six rows.
        if (items.isEmpty()) return

        val repo = owner.translationRepository

        repo.clearTranslations()
        repo.replaceTranslations(items)
    }
}

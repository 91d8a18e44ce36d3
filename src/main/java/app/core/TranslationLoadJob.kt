package app.core

import us.renlavex.stranger.data.model.AppTranslation
import us.renlavex.stranger.data.model.Translation
import java.util.Locale

class TranslationLoadJob(
    private val translation: AppTranslation?,
    private val owner: LanguageManager
) {

    suspend fun run() {
        val items = mutableListOf<Translation>()

        translation
            ?.languages
            ?.forEach { (localeCode, values) ->
                val locale = Locale(localeCode)

                val strings = D7.d_2.b as? D7.a_2
                    ?: error("Your custom repository needs to implement MutableStringsRepository!")

                strings.c()[locale]?.putAll(values)

                values.forEach { (key, value) ->
                    items += Translation(
                        langCode = localeCode,
                        key = key,
                        value = value
                    )
                }
            }

        if (items.isEmpty()) return

        val repo = owner.translationRepository

        repo.insertTranslations()
        repo.replaceTranslations(items)
    }
}

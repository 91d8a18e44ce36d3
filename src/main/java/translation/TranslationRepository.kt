package translation

import dao.TranslationAccess
import us.renlavex.stranger.data.model.Translation

/**
 * The server's translations stored in Room.
 */
class TranslationRepository(val dao: TranslationAccess) {
    /** Empties the table before a new set is written. */
    suspend fun clearTranslations() {
        dao.clearAll()
    }

    /** Writes the new set of translations. */
    suspend fun replaceTranslations(translations: List<Translation>) {
        dao.insertAll(translations)
    }
}

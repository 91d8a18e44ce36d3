package dao

import us.renlavex.stranger.data.model.Translation

/**
 * Access to the Translation table.
 */
abstract class TranslationAccess {
    /** Deletes every stored translation. */
    abstract suspend fun clearAll()

    /** Inserts the rows, replacing rows with the same id. */
    abstract suspend fun insertAll(translations: List<Translation>)
}

/*
 * Translation payload mapping a key to a map of strings, plus timestamps.
 */
package us.renlavex.stranger.data.model

data class AppTranslation(
    var timestamp: Long? = null,
    var updated_timestamp: Long? = null,
    var languages: Map<String, Map<String, String>>? = null
)

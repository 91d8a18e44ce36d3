/*
 * Holds one named text value for a language; id defaults to zero.
 */
package us.renlavex.stranger.data.model

data class Translation(
    var id: Long = 0,
    var lang: String? = null,
    var name: String? = null,
    var value: String? = null
)

/*
 * City lists for two country keys, both nullable and defaulting to null.
 */
package us.renlavex.stranger.data.model

data class CountryData(
    val vn: List<City>? = null,
    val sg: List<City>? = null
)

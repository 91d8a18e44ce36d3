package us.renlavex.stranger.data.model

/**
 * The IP lookup reply (ip-api.com/json); only the country code is read.
 */
data class IpInfo(
    val countryCode: String? = null
)

package us.renlavex.stranger.data.model

/**
 * One reason of the report dialog: the slug sent in flag_slugs and its title string.
 */
data class ReportOption(
    val slug: String? = null,
    val titleResId: Int = 0
)

/*
 * Maps a report option to its slug, or an empty string when null.
 */
package app.feature.main

import us.renlavex.stranger.data.model.ReportOption

object ReportSlugMapper : (ReportOption) -> String {
    val instance: ReportSlugMapper get() = this

    override fun invoke(option: ReportOption): String = option.slug ?: ""
}

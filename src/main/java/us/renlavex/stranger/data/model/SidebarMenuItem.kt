package us.renlavex.stranger.data.model

/**
 * One row of the sidebar menu; id selects the action (0 my id, 1 report a problem, 2 about,
 * 3 report, 4 block).
 */
data class SidebarMenuItem(
    val id: Int,
    val iconResId: Int,
    val title: String?
)

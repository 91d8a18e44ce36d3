package us.renlavex.stranger.data.model

/**
 * One row of the recent stickers list (table RecentlyUsedSticker, key sticker_id).
 */
data class RecentlyUsedSticker(
    var sticker_id: Long? = null,
    var modified_timestamp: Long? = null
)

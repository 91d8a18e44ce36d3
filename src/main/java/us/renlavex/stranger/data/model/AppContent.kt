/*
 * Mutable holder for sticker packs, stickers and cache metadata; every field defaults to null.
 */
package us.renlavex.stranger.data.model

data class AppContent(
    var id: Long? = null,
    var sticker_packs: List<StickerPack>? = null,
    var stickers: List<Sticker>? = null,
    var timestamp: Long? = null,
    var cache_key: String? = null,
    var max_age: Long? = null
)

/*
 * Describes a sticker pack that can be turned into a Sticker carrying the pack's own id, icon and
 * name, and builds the local path of its icon.
 */
package us.renlavex.stranger.data.model

data class StickerPack(
    var id : Long? = null,
    var created_timestamp : Long? = null,
    var folder_name : String? = null,
    var icon_file : String? = null,
    var icon_file_url : String? = null,
    var name : String? = null,
    var display_order : Int? = null
) {
    fun buildSticker() : Sticker {
        // The pack id fills both id and sticker_pack_id of the built Sticker.
        return Sticker(
            id = id,
            icon_file = icon_file,
            icon_file_url = icon_file_url,
            sticker_pack_id = id,
            sticker_pack_name = name
        )
    }

    fun getPreloadedFilePath(fileDir: String?) : String? {
        // A null, empty or whitespace-only directory gives null; a null icon_file still produces a
        // path ending in "null".
        if (fileDir.isNullOrBlank())
            return null
        return "$fileDir/$icon_file"
    }

    fun isRecentlyUsedPack() : Boolean = id == ID_RECENTLY_USED_STICKERS

    fun isLottieSticker() : Boolean {
        if (icon_file_url != null && icon_file_url!!.endsWith(".json"))
            return true
        return false
    }

    companion object {
        const val ID_RECENTLY_USED_STICKERS = -911L
    }
}

/*
 * Holds a sticker's id, icon file and owning pack, and tells whether its icon URL names a .json
 * file.
 */
package us.renlavex.stranger.data.model

data class Sticker(
    var id : Long? = null,
    var icon_file : String? = null,
    var icon_file_url : String? = null,
    var sticker_pack_id : Long? = null,
    var sticker_pack_name : String? = null
) {
    val isLottieSticker : Boolean
        get() {
            // A null URL gives false, and the suffix check is case-sensitive.
            if (icon_file_url != null && icon_file_url!!.endsWith(".json"))
                return true
            return false
        }
}

/*
 * Holds the avatar upload reply: auto-update flag, file name or error text.
 */
package us.renlavex.stranger.data.model

data class UploadAvatarResponse(
    val auto_update : Boolean? = null,
    val file_name : String? = null,
    val error : String? = null,
)

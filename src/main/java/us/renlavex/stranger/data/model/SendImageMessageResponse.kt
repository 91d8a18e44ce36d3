package us.renlavex.stranger.data.model

/**
 * The image-upload reply: auto_send true means the server already posted the image message;
 * otherwise the app sends a type 4 message with file_name itself.
 */
data class SendImageMessageResponse(
    val auto_send: Boolean? = null,
    val file_name: String? = null,
    val error: String? = null
)

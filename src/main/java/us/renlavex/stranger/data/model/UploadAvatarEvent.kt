/*
 * Carries upload progress or the final ApiResult; both may be null.
 */
package us.renlavex.stranger.data.model

import app.network.ApiResult

data class UploadAvatarEvent(
    val progress : Float? = null,
    val result : ApiResult? = null
)

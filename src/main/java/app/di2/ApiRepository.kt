package app.di2

import app.network.ApiResult
import java.io.File

/**
 * The server calls that are not plain GET requests: the multipart uploads.
 */
interface ApiRepository {
    /** Uploads the cropped avatar; SuccessResult carries the UploadAvatarResponse. */
    suspend fun uploadAvatarFile(userId: String, file: File): ApiResult

    /** Uploads a chat photo for the room; SuccessResult carries the SendImageMessageResponse. */
    suspend fun uploadImageFile(fromUserId: String, toUserId: String, roomKey: String, file: File): ApiResult
}

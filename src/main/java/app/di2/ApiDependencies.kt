/*
 * Posts image files to the chat server as multipart forms and turns each reply into an ApiResult.
 * The public methods pick the URL, the form fields and the reply class, and upload adds the common
 * request parameters, sends the file and parses the JSON reply with mGson. BaseRequestParams and
 * ApiCallCoroutine cast to this class to read its constructor values.
 */
package app.di2

import android.content.Context
import app.core.ServerTimeOffset
import app.network.ApiError
import app.network.ApiResult
import app.network.BaseRequestParams
import app.network.FailureResult
import app.network.ServerConfig
import app.network.SuccessResult
import app.storage.HawkPrefs
import com.google.gson.Gson
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import us.renlavex.stranger.data.model.SendImageMessageResponse
import us.renlavex.stranger.data.model.UploadAvatarResponse

/**
 * Provides all dependencies needed for API requests.
 */
class ApiDependencies(
    val mContext: Context,
    val mGson: Gson,
    val mServerTimeOffset: ServerTimeOffset,
    val mCacheRepository: HawkPrefs
) : BaseRequestParams(), ApiRepository {

    override suspend fun uploadAvatarFile(userId: String, file: File): ApiResult {
        val result = upload(
            "https://chat-server.example:7001/avatar-upload",
            hashMapOf("userId" to userId),
            file,
            UploadAvatarResponse::class.java
        )
        // A non-blank error in the reply is a failure with code 201, like any upload error.
        val error = ((result as? SuccessResult)?.data as UploadAvatarResponse?)?.error
        // A FailureResult or a null reply gives a null error, so result is returned unchanged.
        return if (error.isNullOrBlank()) result else FailureResult(ApiError(code = 201, message = error))
    }

    /**
     * The parsed reply is returned as is; unlike uploadAvatarFile, its content is not checked for
     * an error.
     */
    override suspend fun uploadImageFile(fromUserId: String, toUserId: String, roomKey: String, file: File): ApiResult =
        upload(
            "https://chat-server.example:7001/image-upload",
            hashMapOf("fromUserId" to fromUserId, "toUserId" to toUserId, "roomKey" to roomKey),
            file,
            SendImageMessageResponse::class.java
        )

    /**
     * Posts the file as multipart field "filepond" with the params and the common request
     * params, and parses the JSON reply into responseClass.
     */
    private suspend fun upload(url: String, params: HashMap<String, String>, file: File, responseClass: Class<*>): ApiResult =
        withContext(Dispatchers.IO) {
            try {
                // Mutates the caller's map, so the common fields are sent as form parts next to
                // the method's own fields.
                addCommonParams(params)
                val body = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
                    params.forEach { (key, value) -> addFormDataPart(key, value) }
                    addFormDataPart("filepond", file.name, file.asRequestBody("image/*".toMediaTypeOrNull()))
                }.build()
                val request = Request.Builder().url(ServerConfig.url(url)).post(body).build()
                val client = OkHttpClient.Builder()
                    .connectTimeout(60L, TimeUnit.SECONDS)
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .writeTimeout(60L, TimeUnit.SECONDS)
                    .build()
                // execute blocks until the reply arrives, which is why this runs on
                // Dispatchers.IO; use closes the response even when parsing throws.
                client.newCall(request).execute().use { response ->
                    val text = response.body?.string()
                    // Only an error status with an empty body fails here; for example, a 500 reply
                    // carrying {"error":"full"} is parsed as success, and uploadAvatarFile then
                    // turns it into code 201.
                    if (!response.isSuccessful && text.isNullOrBlank()) {
                        FailureResult(ApiError(code = response.code, message = response.message))
                    } else {
                        SuccessResult(mGson.fromJson(text, responseClass))
                    }
                }
            } catch (e: Exception) {
                // Network, I/O and JSON parse errors all end here, with no status code.
                FailureResult(ApiError(message = e.message))
            }
        }
}

package app.feature.main

import app.http.HttpClientFactory
import app.http.body.FileUploadPart
import app.http.queue.HttpClient
import app.network.ApiLoading
import app.di2.ApiDependencies
import app.di2.UploadResponseCallback
import us.renlavex.stranger.data.model.SendImageMessageResponse
import java.io.File
import kotlin.coroutines.suspendCoroutine

class ImageUploader(
    private val owner: MainViewModel,
    private val imageFile: File,
) {
    suspend operator fun invoke() {
        // The room key and both user ids are required; if any is missing, nothing is emitted, not
        // even the loading signal.
        val rk  = owner.getAcceptingRoomKey()      ?: return
        val uid = owner.user.state.value?.id?.toString()     ?: return
        val pid = owner.chatUser.state.value?.id?.toString() ?: return
        owner.scrollEvents.emit(ApiLoading)
        val repository = owner.apiRepository as ApiDependencies
        // Suspends until UploadResponseCallback resumes the continuation, so the result is emitted
        // only after the upload responds.
        val previewUrl = suspendCoroutine<SendImageMessageResponse> { cont ->
            HttpClientFactory.create("https://chat-server.example:7001/image-upload")
                .apply {
                    val filePart = FileUploadPart(imageFile)
                    // Appends to any files already listed under "filepond" instead of replacing
                    // them.
                    val fileParts = multipartFiles["filepond"] ?: ArrayList()
                    fileParts.add(filePart)
                    multipartFiles["filepond"] = fileParts
                    val params = hashMapOf(
                        "fromUserId" to uid,
                        "toUserId"   to pid,
                        "roomKey"    to rk,
                    )
                    // Default params are merged into the same map before it is added to the
                    // request.
                    repository.addDefaultParams(params)
                    addParameters(params)
                    tag = imageFile.name
                }
                .build()
                .apply {
                    responseClass = SendImageMessageResponse::class.java
                    responseType  = 7
                    listener      = UploadResponseCallback(0, cont)
                }
                .let { HttpClient.instance().send(it) }
        }
        owner.scrollEvents.emit(previewUrl)
    }
}

/*
 * Uploads one image file for the current chat, emitting ApiLoading and then the upload result on
 * the owner's image upload event flow.
 */
package app.feature.main

import app.network.ApiLoading
import java.io.File

class ImageUploader(
    private val owner: MainViewModel,
    private val imageFile: File,
) {
    suspend operator fun invoke() {
        // A missing room key, own user id or peer id returns before anything, even the loading
        // state, is emitted.
        val rk  = owner.acceptingRoomKeyValue      ?: return
        val uid = owner.user.value?.id?.toString()     ?: return
        val pid = owner.chatUser.value?.id?.toString() ?: return
        owner._imageUploadEvents.emit(ApiLoading)
        // Suspends until the upload responds; the result (SendImageMessageResponse) goes to
        // MainEventCollector case 5.
        val previewUrl = owner.mApiRepository.uploadImageFile(uid, pid, rk, imageFile)
        owner._imageUploadEvents.emit(previewUrl)
    }
}

/*
 * Uploads a file as the current user's avatar, emitting ApiLoading and then the upload result to
 * refreshEvents. Without a user it returns silently.
 */
package app.feature.main

import app.network.ApiLoading
import java.io.File

class UploadAvatar(private val viewModel: MainViewModel, private val file: File) {

    suspend operator fun invoke() {
        val userId = viewModel.user.value?.id?.toString() ?: return
        viewModel._refreshEvents.emit(ApiLoading)
        val state = viewModel.mApiRepository.uploadAvatarFile(
            userId,
            file
        )
        viewModel._refreshEvents.emit(state)
    }
}

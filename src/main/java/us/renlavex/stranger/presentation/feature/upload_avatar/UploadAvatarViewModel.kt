/*
 * Keeps user info and an avatar file as state flows starting at null, each public writable flow
 * beside a read-only view.
 */
package us.renlavex.stranger.presentation.feature.upload_avatar

import androidx.lifecycle.ViewModel
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import us.renlavex.stranger.data.model.UserInfo

class UploadAvatarViewModel : ViewModel() {
    val mutableUserInfo = MutableStateFlow<UserInfo?>(null)
    val userInfo = mutableUserInfo.asStateFlow()

    /**
     * Also returned by avatarFileLiveData, so a write through either one reaches avatarFile.
     */
    val mutableAvatarFile = MutableStateFlow<File?>(null)
    val avatarFile = mutableAvatarFile.asStateFlow()

    /** The cropped avatar, as the screen sets it. */
    val avatarFileLiveData get() = mutableAvatarFile
}

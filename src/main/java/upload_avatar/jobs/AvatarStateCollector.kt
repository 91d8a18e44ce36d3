/*
 * One collector class serves three flows, and the mode picks what it does with each value. Modes 0
 * and 1 treat the value as user info and either seed the view model once or push it into the user
 * info view. Any other mode treats the value as an avatar file and loads it into the avatar view
 * with Glide, with a border coloured by gender.
 */
package upload_avatar.jobs

import androidx.core.content.ContextCompat
import com.bumptech.glide.request.RequestOptions
import java.io.File
import kotlinx.coroutines.flow.FlowCollector
import transformations.BorderTransformation
import us.renlavex.stranger.data.model.GenderType
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.UserInfo
import us.renlavex.stranger.presentation.feature.upload_avatar.UploadAvatarFragment

class AvatarStateCollector(
    private val fragment: UploadAvatarFragment,
    val mode: Int
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        when (mode) {
            // The cast is unchecked, so a value of any other type throws ClassCastException.
            0, 1 -> handleUserInfo(value as UserInfo?)
            else -> {
                val file = value as File?
                if (file == null || !file.exists()) {
                    return
                }
                val binder = fragment.binding ?: return
                val userInfoView = binder.userInfoView ?: return
                val genderType = fragment.viewModel.userInfo.value?.genderType
                val requestManager = userInfoView.requestManager
                val avatarView = userInfoView.avatarImageView
                // Clearing cancels any pending Glide load into this view before the new one
                // starts.
                requestManager.clear(avatarView)
                // Border is 4% of the avatar width, coloured by gender
                val borderWidth = (avatarView.width * 0.04).toInt()
                val borderColor =
                    ContextCompat.getColor(
                        avatarView.context,
                        if (genderType == GenderType.FEMALE) R.color.female_color else R.color.tabs_selected_color
                    )
                val source: Any =
                    if (!file.exists()) {
                        if (genderType == GenderType.FEMALE) R.drawable.ic_avatar_female else R.drawable.ic_avatar_male
                    } else {
                        file
                    }
                requestManager.load(source)
                    .apply(RequestOptions().transform(BorderTransformation(borderWidth, borderColor)))
                    .into(avatarView)
            }
        }
    }

    private fun handleUserInfo(info: UserInfo?) {
        if (mode == 0) {
            // Mode 0 ignores null and does nothing once userInfo already holds a value, so only
            // the first non-null user is copied in.
            if (info == null || fragment.viewModel.userInfo.value != null) {
                return
            }
            fragment.viewModel.mutableUserInfo.value = info
        } else {
            // Mode 1 passes the value, null included, straight to the view.
            fragment.binding?.userInfoView?.mUserInfo = info
        }
    }
}

/*
 * Runs three collections while the fragment's view lifecycle is at least STARTED, cancelling them
 * when it drops below and restarting them on the next start. Each flow gets its own
 * AvatarStateCollector mode.
 */
package upload_avatar.jobs

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import us.renlavex.stranger.presentation.feature.upload_avatar.UploadAvatarFragment

class LifecycleCollectJob(
    private val fragment: UploadAvatarFragment
) {
    suspend fun run() {
        // run suspends until the view lifecycle is destroyed.
        fragment.viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                fragment.mainViewModel.user.collect(AvatarStateCollector(fragment, 0))
            }

            launch {
                fragment.viewModel.userInfo.collect(AvatarStateCollector(fragment, 1))
            }

            launch {
                fragment.viewModel.avatarFile.collect(AvatarStateCollector(fragment, 2))
            }
        }
    }
}

/*
 * Lets the user pick an image, crops it to a square with UCrop and passes the cropped file on as
 * the new avatar. onCreate registers the media picker, whose callback starts the crop activity
 * with request code 321. onActivityResult matches that code, then reads either the crop error or
 * the output file. On success it stores the file in the fragment's view model and hands it to
 * mainViewModel for upload. The launcher is created in onCreate, before the view-created handlers
 * that open it can run.
 */
package us.renlavex.stranger.presentation.feature.upload_avatar

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util.setLinearGradient
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.core.AnalyticsTracker
import app.media.MediaPicker
import com.yalantis.ucrop.UCrop
import display.toast
import extension.registerForMediaPicker
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.launch
import upload_avatar.jobs.BaseBindingFragment
import upload_avatar.jobs.LifecycleCollectJob
import upload_avatar.jobs.UploadAvatarViewModel
import us.renlavex.stranger.R
import us.renlavex.stranger.databinding.FragmentUploadAvatarBinding

class UploadAvatarFragment :
    BaseBindingFragment<FragmentUploadAvatarBinding>(){
    companion object {
        const val INITIAL_STATE = 0
    }
    /**
     * Fragment-scoped view model whose avatarFileLiveData receives each successfully cropped file.
     */
    val viewModel:UploadAvatarViewModel by viewModels()

    /**
     * Assigned only in onCreate; the click handlers set up in onViewCreated rely on that having
     * happened first.
     */
    private lateinit var pickImageLauncher: MediaPicker

    @Inject
    lateinit var analyticsManager: AnalyticsTracker


    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentUploadAvatarBinding {
        return FragmentUploadAvatarBinding.inflate(inflater, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null image, such as a cancelled pick, skips cropping, so nothing further happens.
        pickImageLauncher = registerForMediaPicker({ image ->
            if (image != null) {
                val destinationFile = createDesFile(requireContext())
                // The cropped result comes back through onActivityResult with request code 321
                UCrop.of(Uri.fromFile(image), Uri.fromFile(destinationFile))
                    .withAspectRatio(1f, 1f)
                    .start(requireContext(), this, 321)
            }
        }, 534531)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // The code must match the 321 passed to UCrop above; a null data intent drops the result,
        // including any error.
        if (requestCode == 321 && data != null) {
            if (resultCode == UCrop.RESULT_ERROR) {
                val error = UCrop.getError(data)
                // An error without a message shows no toast.
                error?.message?.let { message -> context.toast(message) }
            } else if (resultCode == Activity.RESULT_OK) {
                val uri = UCrop.getOutput(data)
                val path = uri?.path
                // A blank or missing output path leaves the current avatar file unchanged.
                if (!path.isNullOrBlank()) {
                    viewModel.avatarFileLiveData.value = File(path)
                    // The activity's view model uploads it and sends the new avatar_file with
                    // update-info.
                    mainViewModel.uploadAvatar(File(path))
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Shows the user's info and the newly cropped avatar in the UserInfoView.
        viewLifecycleOwner.lifecycleScope.launch {
            LifecycleCollectJob(this@UploadAvatarFragment).run()
        }

        // Applies the gradient to the description text with an empty callback.
        binding?.textView?.setLinearGradient(getString(R.string.upload_avatar_desc)) { }

        binding?.button?.setOnClickListener {
            pickImageLauncher.openMediaChooser()
        }

        // Editing the avatar from the info view also reveals the upload button, so the chooser can
        // be opened again from it.
        binding?.userInfoView?.mOnEditAvatarClick = {
            pickImageLauncher.openMediaChooser()
            binding?.button?.isVisible = true
        }
    }

}

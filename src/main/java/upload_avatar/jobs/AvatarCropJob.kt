/*
 * Opens a square uCrop screen for the first picked image and writes the cropped JPEG into the
 * app's files directory under a timestamped name. The crop screen is tinted with the app's
 * selected-tab colour. The fragment receives the result through the request code.
 */
package upload_avatar.jobs

import android.graphics.Color
import android.net.Uri
import androidx.core.content.ContextCompat
import com.yalantis.ucrop.UCrop
import kotlinx.coroutines.delay
import app.media.FileResource
import us.renlavex.stranger.R
import us.renlavex.stranger.presentation.feature.upload_avatar.UploadAvatarFragment

class AvatarCropJob(
    private val images: ArrayList<FileResource>,
    private val fragment: UploadAvatarFragment
) {
    suspend fun run() {
        delay(250)
        // An empty list makes first() throw, and a null uri ends the job without cropping.
        val uri = images.first().uri ?: return
        val destination =
            fragment.requireContext().filesDir
                .resolve("avatar_${System.currentTimeMillis()}.jpg")
        val destinationUri = Uri.fromFile(destination)
        val context = fragment.context ?: return
        val options = UCrop.of(uri, destinationUri)
        // Caps the cropped output at 512 by 512 pixels; smaller crops keep their size.
        options.withMaxResultSize(512, 512)

        val colorInt =
            ContextCompat.getColor(
                fragment.requireContext(),
                R.color.tabs_selected_color
            )
        options.withOptions(
            UCrop.Options().apply {
                setToolbarColor(colorInt)
                setStatusBarColor(colorInt)
                setActiveWidgetColor(colorInt)
                setToolbarWidgetColor(Color.WHITE)
                setToolbarTitle(context.getString(R.string.crop))
                setFreeStyleCropEnabled(false)
            }
        )
        // Together with free-style cropping turned off, this locks the crop frame to a square.
        options.withAspectRatio(1f, 1f)
        // 321 is the request code the fragment checks for the crop result
        options.start(fragment.requireContext(), fragment, 321)
    }
}

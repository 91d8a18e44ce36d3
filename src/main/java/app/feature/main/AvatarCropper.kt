/*
 * Opens the first picked file in the uCrop screen so the user can cut a square avatar. The call
 * waits 250 ms, then builds a new JPEG path in the app's files directory and returns early if the
 * activity is finishing. It then sets a fixed 1:1 ratio, a result of at most 512 by 512, and
 * accent-coloured controls. The result comes back to the activity under request code 321.
 */
package app.feature.main

import android.graphics.Color
import android.net.Uri
import com.yalantis.ucrop.UCrop
import compat.ContextColors
import kotlinx.coroutines.delay
import java.io.File
import app.media.FileResource
import us.renlavex.stranger.presentation.feature.MainActivity

class AvatarCropper(
    val files: ArrayList<FileResource>,
    val activity: MainActivity
) {
    suspend fun crop() {
        // Wait 250ms before cropping
        delay(250L)
        // Source uri
        val sourceUri = files.first().uri ?: return
        // Destination uri
        val destinationUri = activity.getFilesDir().let { dir ->
            val name = StringBuilder().apply {
                append("avatar_")
                append(System.currentTimeMillis())
                append(".jpg")
            }.toString()
            Uri.fromFile(File(dir, name))
        }
        // If activity is finishing, cancel cropping
        if (activity.isFinishing) return
        // Crop request
        val request = UCrop.of(sourceUri, destinationUri).apply {
            // Max size
            withMaxResultSize(512, 512)
            // Setup
            withOptions(UCrop.Options().apply {
                // Toolbar and controls color
                val accentColor = ContextColors.resolve(activity, 2131100404)
                setToolbarColor(accentColor)
                setStatusBarColor(accentColor)
                setActiveWidgetColor(accentColor)
                // Toolbar widget color
                setToolbarWidgetColor(Color.WHITE)
                // Title
                setToolbarTitle(activity.getString(2132017196))
                setFreeStyleCropEnabled(false)
            })
            // Aspect ratio
            withAspectRatio(1.0f, 1.0f)
        }
        // Start intent
        request.start(activity, 321)
    }
}

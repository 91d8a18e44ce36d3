package us.renlavex.stranger.presentation.feature.upload_avatar

import android.content.Context
import java.io.File

/** The crop's destination: a new avatar_<millis>.jpg in the app's files directory. */
fun createDesFile(context: Context): File =
    File(context.filesDir, "avatar_${System.currentTimeMillis()}.jpg")

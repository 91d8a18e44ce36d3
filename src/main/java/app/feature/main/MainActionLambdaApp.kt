package app.feature.main

import us.renlavex.stranger.presentation.feature.MainActivity

/**
 * The app's part of MainActionLambda.kt (left out of the build: its other branches were library
 * code, Play Core's completeUpdate internals and the string library's delegate, or repeated
 * MainActivity's own lazy members). Branch 8 is the sidebar avatar change: log it and open the
 * image picker (camera / gallery); the picked file is cropped and uploaded by MainActivity.
 */
class MainActionLambda(
    val activity: MainActivity,
    val actionType: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (actionType) {
            8 -> {
                activity.trackEvent("change_avatar", true)
                activity.imagePicker.checkPermissions()
                Unit
            }
            else -> Unit
        }
    }
}

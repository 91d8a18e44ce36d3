package app.feature.main

import us.renlavex.stranger.presentation.feature.MainActivity

/**
 * Branch 8 is the sidebar avatar change: log it and open the image picker (camera / gallery); the
 * picked file is cropped and uploaded by MainActivity. Every branch yields Unit.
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

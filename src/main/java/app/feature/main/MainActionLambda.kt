/*
 * Maps an action type to a new object or a side effect for the main activity. Types 1–3, 5 and 6
 * return a loading dialog, a media player, a sidebar adapter or a pixel offset. Types 7 and 8 act
 * and return Unit, as does any unmatched type.
 */
package app.feature.main

import android.media.MediaPlayer
import app.chat.SidebarMenuAdapter
import dialog.LoadingDialog
import us.renlavex.stranger.presentation.feature.MainActivity

class MainActionLambda(
    val activity: MainActivity,
    val actionType: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (actionType) {
            1 -> LoadingDialog(activity)
            2 -> MediaPlayer.create(activity, 2131951622)
            3 -> MediaPlayer.create(activity, 2131951617)
            5 -> SidebarMenuAdapter(SidebarItemLambda(activity, 1))
            6 -> {
                // A tenth of the screen height
                val heightPixels = activity.resources?.displayMetrics?.heightPixels ?: 0
                (heightPixels * 0.1).toInt()
            }
            7 -> {
                activity.showUpdateDownloadedDialog()
                Unit
            }
            8 -> {
                activity.trackEvent("change_avatar", true)
                activity.imagePicker.checkPermissions()
                Unit
            }
            else -> Unit
        }
    }
}

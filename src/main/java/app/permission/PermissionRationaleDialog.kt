/*
 * Shows an alert dialog saying a permission is unavailable and passes the user's answer to a
 * PermissionCallback. The positive button calls onAccept, while the negative button and cancelling
 * the dialog both call onDecline.
 */
package app.permission

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import app.core.R

object PermissionRationaleDialog {
    @JvmStatic
    fun onAcceptClicked(callback: PermissionCallback, di: DialogInterface?, i: Int) {
        callback.onAccept()
    }

    @JvmStatic
    fun onDeclineClicked(callback: PermissionCallback, di: DialogInterface?, i: Int) {
        callback.onDecline()
    }

    fun show(
        activity: Activity,
        titlePrefix: String,
        previouslyDeniedPostfix: String,
        callback: PermissionCallback
    ) {
        // Each string resource is used as a format pattern. titlePrefix fills the title's
        // placeholder and previouslyDeniedPostfix fills the message's.
        val title = String.format(activity.getString(R.string.permission_not_available_title), titlePrefix)
        val message = String.format(
            activity.getString(R.string.permission_not_available_message),
            previouslyDeniedPostfix
        )
        // Cancelling the dialog, not only pressing the negative button, also reports a decline.
        AlertDialog.Builder(activity).setTitle(title).setMessage(message)
            .setPositiveButton(R.string.permission_not_available_open_settings_option) { di, i ->
                PermissionRationaleDialog.onAcceptClicked(callback, di, i)
            }.setNegativeButton(
                android.R.string.no
            ) { di, i -> PermissionRationaleDialog.onDeclineClicked(callback, di, i) }
            .setOnCancelListener(DialogInterface.OnCancelListener { callback.onDecline() })
            .show()
    }
}

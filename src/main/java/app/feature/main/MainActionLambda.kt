package app.feature.main

import android.media.MediaPlayer
import android.util.Log
import chat.ChatController
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.install.InstallException
import app.receiver.ContextWrappingDelegate
import dialog.LoadingDialog
import handlers.ActivityResultHandler
import update.AppUpdateClient
import app.update.AppUpdateService
import app.update.UpdateCompleteTask
import updatecore.PlayCoreLogger
import us.renlavex.stranger.presentation.feature.MainActivity

/**
 * Returns a value chosen by actionType. Callers cast the Any? result to whatever that branch
 * yields, and branches 7 and above yield Unit.
 */
class MainActionLambda(
    val activity: MainActivity,
    val actionType: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (actionType) {
            0 -> ContextWrappingDelegate(MainActivity.getBaseDelegate(activity), activity, DelegateCallback())
            1 -> LoadingDialog(activity)
            2 -> MediaPlayer.create(activity, 2131951622)
            3 -> MediaPlayer.create(activity, 2131951617)
            4 -> ActivityResultHandler(23, activity)
            5 -> ChatController(activity, SidebarItemLambda(activity, 1))
            // Missing resources or display metrics give 0. For example, a screen 1920 pixels tall
            // gives 192.
            6 -> {
                // A tenth of the screen height
                val heightPixels = activity.resources?.displayMetrics?.heightPixels ?: 0
                (heightPixels * 0.1).toInt()
            }
            7 -> {
                MainActivity.showConfirmDialog(activity)
                Unit
            }
            8 -> {
                activity.logEvent("change_avatar", true)
                activity.mEasyPicker.openPicker()
                Unit
            }
            else -> {
                // Complete a downloaded in-app update
                val appUpdateClient = activity.mInAppUpdateManager.appUpdateManager.value as AppUpdateClient?
                if (appUpdateClient != null) {
                    val packageName = appUpdateClient.context.packageName
                    val service = appUpdateClient.service
                    val connection = service.connection
                    // Without a connection the update cannot be completed, so a task failed with
                    // install error code -9 is built instead.
                    if (connection == null) {
                        val logger = AppUpdateService.logger
                        // Log level 6 is Android's ERROR, so the message is only formatted when
                        // that level is loggable for the "PlayCore" tag.
                        if (Log.isLoggable("PlayCore", 6)) {
                            Log.e("PlayCore", PlayCoreLogger.format(logger.tag, "onError(%d)", -9))
                        }
                        Tasks.forException<Void>(InstallException(-9))
                    } else {
                        AppUpdateService.logger.info("completeUpdate(%s)", packageName)
                        val source = TaskCompletionSource<Void>()
                        // The same TaskCompletionSource is passed to both tasks, so whichever of
                        // them settles it settles the update result.
                        val completeTask = UpdateCompleteTask(service, source, source, packageName, 1)
                        val postedTask = UpdateCompleteTask(connection, source, source, completeTask, 2)
                        // The completion task is wrapped and posted to the connection's handler,
                        // so the work starts on that handler's thread, not the caller's.
                        connection.handler().post(postedTask)
                    }
                }
                Unit
            }
        }
    }
}

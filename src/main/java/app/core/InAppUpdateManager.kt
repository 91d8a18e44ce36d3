package app.core

import android.app.Activity
import android.content.Context
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import kotlin.Lazy

/**
 * The in-app update manager. The store is Play's FakeAppUpdateManager (store stand-in): it
 * answers "no update" without the Play Store.
 */
class InAppUpdateManager(private val context: Context) {
    val appUpdateManager: Lazy<AppUpdateManager> = lazy {
        FakeAppUpdateManager(context)
    }

    /**
     * Asks the store for an update and, when a flexible one is available, starts its flow from
     * the activity.
     */
    fun checkForUpdate(activity: Activity) {
        val manager = appUpdateManager.value
        manager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, UPDATE_REQUEST_CODE)
            }
        }
    }

    /**
     * Calls onDownloaded when a flexible update has finished downloading and waits to be installed.
     */
    fun resume(onDownloaded: () -> Unit) {
        appUpdateManager.value.appUpdateInfo.addOnSuccessListener { info ->
            if (info.installStatus() == InstallStatus.DOWNLOADED) onDownloaded()
        }
    }

    /** Installs the downloaded update. */
    fun completeUpdate() {
        appUpdateManager.value.completeUpdate()
    }

    companion object {
        const val UPDATE_REQUEST_CODE = 1001
    }
}

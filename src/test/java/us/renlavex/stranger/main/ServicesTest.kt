/*
 * Checks what the app hands to the push, analytics and in-app update libraries through their
 * test-side objects. OneSignalImp exposes the app id and tags, FirebaseAnalytics exposes logged
 * events, and FakeAppUpdateManager steps through store update states. Each test stores its
 * ActivityController in app so that closeApp can pause, stop and destroy the activity afterwards.
 */
package us.renlavex.stranger.main

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.internal.OneSignalImp
import dialog.MessageDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import us.renlavex.stranger.AppHarness
import us.renlavex.stranger.R
import us.renlavex.stranger.presentation.feature.MainActivity
import us.renlavex.stranger.toWaitingScreen

/** Push, analytics and the in-app update: what the app hands to the services' stand-ins. */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    /**
     * lateinit: a test that never assigns it makes closeApp throw.
     */
    private lateinit var app: ActivityController<MainActivity>

    @After
    fun closeApp() { app.pause().stop().destroy() } // its socket leaves the server too

    @Test
    fun pushGetsTheAppIdAndTheUserTagsAfterLogin() {
        app = AppHarness.launch()
        val activity = app.get()
        assertEquals(activity.getString(R.string.onesignal_app_id), OneSignalImp.appId)
        // Tags set during launch are cleared, so only those added by the login path are checked.
        OneSignalImp.tags.clear()
        AppHarness.toWaitingScreen(activity)
        assertEquals(activity.viewModel.user.value!!.id.toString(), OneSignalImp.tags["user_id"])
        // A new user logs in without gender and age (those tags come at a later login: ProfileFlowTest).
        assertEquals(setOf("user_id", "lang"), OneSignalImp.tags.keys)
    }

    @Test
    fun sidebarAvatarChangeIsLoggedUnderTheUsersGender() {
        app = AppHarness.launch()
        val activity = app.get()
        AppHarness.toWaitingScreen(activity)
        val analytics = FirebaseAnalytics.getInstance(activity)
        // Events from launch and login are cleared, so the list holds only what the avatar tap
        // logs.
        analytics.events.clear()
        activity.binding.userInfoView.findViewById<android.view.View>(R.id.verifiedImage).performClick()
        AppHarness.idle()
        assertEquals(listOf("m_change_avatar"), analytics.events.map { it.first })
    }

    @Test
    fun storeAnswersNoUpdateThenADownloadedUpdateAsksToInstall() {
        app = AppHarness.launch()
        AppHarness.idle()
        val store = app.get().inAppUpdateManager.appUpdateManager.value as FakeAppUpdateManager
        // On first start the store reports no update. Neither the store's confirmation nor the
        // app's MessageDialog may appear.
        assertEquals(UpdateAvailability.UPDATE_NOT_AVAILABLE, store.appUpdateInfo.result.updateAvailability())
        assertFalse(store.isConfirmationDialogVisible)
        assertTrue(ShadowDialog.getShownDialogs().none { it is MessageDialog })

        // A published update is offered at the next start; accepted, it downloads while the app is away.
        store.setUpdateAvailable(2)
        app.recreate()
        AppHarness.idle()
        assertTrue(store.isConfirmationDialogVisible)
        assertTrue(ShadowDialog.getShownDialogs().none { it is MessageDialog })
        // Accepting, downloading and completing the update, then pausing and resuming, is the
        // order in which the app sees a finished download on return.
        store.userAcceptsUpdate()
        store.downloadStarts()
        store.downloadCompletes()
        app.pause().resume()
        AppHarness.idle()

        // single() requires exactly one MessageDialog to have been shown in the whole test.
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<MessageDialog>().single()
        assertTrue(dialog.isShowing)
        assertEquals(app.get().getString(R.string.update_downloaded_message),
            dialog.findViewById<android.widget.TextView>(R.id.tvAppInfoVersion).text.toString())
        dialog.findViewById<android.view.View>(R.id.tvMsgOk).performClick()
        // Confirming must start the install, which the fake manager reports as its install splash
        // being visible.
        assertTrue(store.isInstallSplashScreenVisible)
    }
}

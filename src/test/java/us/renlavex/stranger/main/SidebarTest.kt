/*
 * Checks the sidebar's entries and actions before login, after login and during a chat, against
 * the harness's chat server. The sidebar's item count and order change with the app's state, and
 * tapSidebar works by index, so each test first asserts the titles it relies on. Reports are read
 * back from the server with serverReports, and leaving is observed as stop-chat at the stranger's
 * peer.
 */
package us.renlavex.stranger.main

import android.widget.TextView
import dialog.MessageDialog
import dialog.ReportOptionsDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import us.renlavex.stranger.AppHarness
import us.renlavex.stranger.R
import us.renlavex.stranger.presentation.feature.MainActivity
import us.renlavex.stranger.presentation.feature.update_profile.UpdateProfileFragment
import us.renlavex.stranger.presentation.ui.customview.GradientButton
import us.renlavex.stranger.screen
import us.renlavex.stranger.serverReports
import us.renlavex.stranger.sidebarTitles
import us.renlavex.stranger.tapSidebar
import us.renlavex.stranger.toChat
import us.renlavex.stranger.toWaitingScreen

/** The sidebar and leave / block from the sidebar against the chat server stand-in. */
@RunWith(RobolectricTestRunner::class)
class SidebarTest {
    /**
     * lateinit: closeApp throws if a test never assigns it.
     */
    private lateinit var app: ActivityController<MainActivity>

    @After
    fun closeApp() { app.pause().stop().destroy() } // its socket leaves the server too

    @Test
    fun aboutBeforeLoginThenMyIdAndProfileEdit() {
        app = AppHarness.launch()
        val activity = app.get()
        AppHarness.idle()
        // Before login the sidebar holds only About.
        assertEquals(listOf(activity.getString(R.string.txt_about)), AppHarness.sidebarTitles(activity))

        AppHarness.tapSidebar(activity, 0)
        // (the login screen's own terms dialog may show as well, once the content sync is done)
        val about = ShadowDialog.getShownDialogs().filterIsInstance<MessageDialog>().last()
        assertTrue(about.isShowing)
        assertEquals(activity.getString(R.string.msg_sidebar_about), about.findViewById<TextView>(R.id.tvAppInfoVersion).text.toString())
        about.findViewById<android.view.View>(R.id.tvMsgOk).performClick()

        AppHarness.toWaitingScreen(activity)
        val me = activity.viewModel.user.value!!
        // After login the order is my id (formatted with the user's id), report a problem, about.
        // Index 1 below depends on this order.
        assertEquals(
            listOf(activity.getString(R.string.my_id, me.id.toString()), activity.getString(R.string.txt_report_a_problem),
                activity.getString(R.string.txt_about)),
            AppHarness.sidebarTitles(activity)
        )

        // Item 1 opens the profile form on the current user.
        AppHarness.tapSidebar(activity, 1)
        AppHarness.waitUntil("profile edit") { activity.currentDestinationId == R.id.updateProfileFragment }
        // The profile form must be opened with update-current-user set to true.
        assertEquals(true, (AppHarness.screen(activity) as UpdateProfileFragment).arguments?.getBoolean("update-current-user"))
    }

    @Test
    fun reportSendsTheReasonsAndTextForThePartnerThenLeaves() {
        app = AppHarness.launch()
        val activity = app.get()
        AppHarness.toWaitingScreen(activity)
        val (stranger, _) = AppHarness.toChat(activity)
        val titles = AppHarness.sidebarTitles(activity)
        // In a chat the sidebar grows to five items ending with Report and Block. Indexes 3 and 4
        // used below rely on this.
        assertEquals(5, titles.size)
        assertEquals(listOf(activity.getString(R.string.txt_report), activity.getString(R.string.txt_block)), titles.takeLast(2))

        AppHarness.tapSidebar(activity, 3)
        val dialog = ShadowDialog.getShownDialogs().filterIsInstance<ReportOptionsDialog>().single()
        val tags = dialog.findViewById<android.view.ViewGroup>(R.id.layoutReportTags)
        // Only views that are shown count. A GradientButton holds its label as first child, and
        // any other view is taken to be the TextView itself.
        val shown = (0 until tags.childCount).map { tags.getChildAt(it) }.filter { it.isShown }
        // The six reasons, each once: the layout's own tag views show none.
        assertEquals(listOf(R.string.report_reason_spam, R.string.report_reason_ads, R.string.report_reason_chatbot, R.string.report_reason_violence,
            R.string.report_reason_sexual, R.string.report_reason_others).map { activity.getString(it) },
            shown.map { (((it as? GradientButton)?.getChildAt(0) ?: it) as TextView).text.toString() })
        val reasons = shown.filterIsInstance<GradientButton>()
        // Reasons 0 and 4 are spam and sexual, and the server must receive their slugs in that
        // order, comma-joined.
        reasons[0].performClick()
        reasons[4].performClick()
        dialog.findViewById<android.widget.EditText>(R.id.edtReport).setText("rude")
        dialog.findViewById<android.view.View>(R.id.btnReport).performClick()

        AppHarness.waitUntil("report kept by the server") { AppHarness.serverReports().any { it.optString("toUserId") == stranger.id.toString() } }
        // Reports are filtered by toUserId so only this stranger's count, and last() takes the
        // newest.
        val report = AppHarness.serverReports().last { it.optString("toUserId") == stranger.id.toString() }
        assertEquals("report_user_slug_spam,report_user_slug_sexual", report.getString("flag_slugs"))
        assertEquals("rude", report.getString("extra_text"))
        // The server's answer ends the chat: the stranger hears that the app's user left.
        assertEquals(activity.viewModel.user.value!!.id, stranger.peer.next("stop-chat").getLong("leftUserId"))
    }

    @Test
    fun blockLeavesTheChat() {
        app = AppHarness.launch()
        val activity = app.get()
        AppHarness.toWaitingScreen(activity)
        val peer = AppHarness.toChat(activity).first.peer
        // Block is item 4. It must send stop-chat with the user's leftUserId and no decline field,
        // unlike rejecting a match.
        AppHarness.tapSidebar(activity, 4)
        val stop = peer.next("stop-chat")
        assertEquals(activity.viewModel.user.value!!.id, stop.getLong("leftUserId"))
        assertTrue(!stop.has("decline"))
    }
}

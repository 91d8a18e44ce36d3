/*
 * Holds a drawer item's action back until the drawer has finished closing. The sidebar adds an
 * instance and closes the drawer, and onDrawerClosed runs the action once. Each branch then
 * removes the listener, so later opens and closes of the drawer don't repeat it. The mode is fixed
 * when the listener is built, and the other callbacks do nothing.
 */
package app.feature.main

import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.os.bundleOf
import dialog.MessageDialog
import dialog.ReportOptionsDialog
import us.renlavex.stranger.R
import us.renlavex.stranger.data.model.ReportOption
import us.renlavex.stranger.presentation.feature.MainActivity

/**
 * Runs one action, chosen by mode, when the drawer closes. Mode 0 exits the chat, 1 opens
 * settings, 2 shows an info dialog, and any other mode shows report options. Every mode then
 * removes this listener from the drawer.
 */
class DrawerCloseListener(
    val drawer: DrawerLayout,
    val activity: MainActivity,
    val mode: Int
) : DrawerLayout.SimpleDrawerListener() {

    /**
     * Left empty, so that only the close event triggers an action.
     */
    override fun onDrawerOpened(drawerView: View) {
    }

    fun onDrawerStarted(drawerView: View) {
    }

    override fun onDrawerClosed(drawerView: View) {
        when (mode) {
            0 -> {
                val clearMessages = false
                val viewModel = activity.viewModel
                viewModel.updateRoomKey(clearMessages)
                drawer.removeDrawerListener(this)
            }
            1 -> {
                val firstPair = "update-current-user" to true
                val secondPair = "start-from-fragment-id" to activity.currentDestinationId
                val navArgs = bundleOf(firstPair, secondPair)
                activity.navigate(2131362568, navArgs, true)
                drawer.removeDrawerListener(this)
            }
            2 -> {
                val redirectUrl = activity.getString(2132017332)
                // The dialog is shown only when the string is non-null, but the listener is
                // removed either way.
                if (redirectUrl != null) {
                    val dialog = MessageDialog(activity, redirectUrl, null)
                    dialog.show()
                }
                drawer.removeDrawerListener(this)
            }
            else -> {
                val spamOption = ReportOption("report_user_slug_spam", 2132017478)
                val adsOption = ReportOption("report_user_slug_ads", 2132017474)
                val chatbotOption = ReportOption("report_user_slug_chatbot", 2132017475)
                val violenceOption = ReportOption("report_user_slug_violence", 2132017479)
                val sexualOption = ReportOption("report_user_slug_sexual", 2132017477)
                val othersOption = ReportOption("report_user_slug_others", 2132017476)
                // All options
                val allOptions = listOf(
                    spamOption,
                    adsOption,
                    chatbotOption,
                    violenceOption,
                    sexualOption,
                    othersOption
                )
                val mainActivity = activity
                // Action type 0 of SidebarItemLambda receives the chosen options and the extra
                // text, then emits the report over the socket.
                val listener = SidebarItemLambda(mainActivity, 0)
                // Dialog with listener
                val reportDialog = ReportOptionsDialog(activity, allOptions, listener)
                reportDialog.show()
                drawer.removeDrawerListener(this)
            }
        }
    }
}

/*
 * Handles two kinds of main-screen callback, chosen by the action type fixed at construction. Type
 * 0 receives the options picked in the report dialog plus optional extra text, and sends a
 * report-user event over the chat socket. Any other type receives a tapped sidebar menu item. For
 * ids 1 to 4 it logs an event, registers a DrawerCloseListener with the matching mode and closes
 * the drawer, so the real action runs only after the drawer has closed.
 */
package app.feature.main

import app.socket.ChatClient
import us.renlavex.stranger.data.model.ReportOption
import us.renlavex.stranger.data.model.SidebarMenuItem
import us.renlavex.stranger.data.model.UserInfo
import us.renlavex.stranger.presentation.feature.MainActivity

class SidebarItemLambda(
    val activity: MainActivity,
    val actionType: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(arg0: Any?, arg1: Any?) {
        when (actionType) {
            0 -> {
                // These casts are unchecked: arg0 must be a list of ReportOption and arg1 a String
                // or null, or a ClassCastException is thrown.
                val arg0Cast = arg0 as List<ReportOption>
                val arg1Cast = arg1 as String?
                val viewModel = activity.viewModel
                val currentUserValue = viewModel.chatUser.value
                // With no chat user, or one without an id, there is no report target and nothing
                // is sent.
                if (currentUserValue == null) {
                    return
                }
                val currentUser = currentUserValue as UserInfo
                val currentUserId = currentUser.id?.toString()
                if (currentUserId == null) {
                    return
                }
                // Each option is turned into text by ReportSlugMapper.instance, and the results
                // are joined with commas.
                val joinedSlugs = arg0Cast.joinToString(",", transform = ReportSlugMapper.instance)
                val socketRepository = viewModel.mSocketRepository
                val connected = socketRepository.socket.connected()
                // When the socket is disconnected, the report is dropped without notice; it is
                // neither queued nor retried.
                if (connected) {
                    // Null extra text is sent as an empty string.
                    val reportPayload = hashMapOf(
                        "flag_slugs" to joinedSlugs,
                        "extra_text" to (arg1Cast ?: ""),
                        "toUserId" to currentUserId
                    )
                    val payload = socketRepository.buildPayload("report-user", reportPayload)
                    socketRepository.socket.emit("report-user", payload)
                }
                Unit
            }
            else -> {
                val arg0Cast = arg0 as SidebarMenuItem
                (arg1 as Number).toInt()
                val itemId = arg0Cast.id
                // Menu ids map to listener modes as follows: 1 to 1, 2 to 2, 3 to 3 and 4 to 0;
                // other ids do nothing.
                when (itemId) {
                    1 -> {
                        val mainActivity = activity
                        mainActivity.trackEvent("btn_settings", false)
                        val drawerLayout = activity.binding.drawerLayout
                        val drawerCloseListener = DrawerCloseListener(drawerLayout, activity, 1)
                        drawerLayout.addDrawerListener(drawerCloseListener)
                        drawerLayout.closeDrawers()
                    }
                    2 -> {
                        val mainActivity = activity
                        mainActivity.trackEvent("btn_info", false)
                        val drawerLayout = activity.binding.drawerLayout
                        val drawerCloseListener = DrawerCloseListener(drawerLayout, activity, 2)
                        drawerLayout.addDrawerListener(drawerCloseListener)
                        drawerLayout.closeDrawers()
                    }
                    3 -> {
                        val mainActivity = activity
                        mainActivity.trackEvent("btn_report", false)
                        val drawerLayout = activity.binding.drawerLayout
                        val drawerCloseListener = DrawerCloseListener(drawerLayout, activity, 3)
                        drawerLayout.addDrawerListener(drawerCloseListener)
                        drawerLayout.closeDrawers()
                    }
                    4 -> {
                        val mainActivity = activity
                        mainActivity.trackEvent("leave_chat", true)
                        val drawerLayout = activity.binding.drawerLayout
                        val drawerCloseListener = DrawerCloseListener(drawerLayout, activity, 0)
                        drawerLayout.addDrawerListener(drawerCloseListener)
                        drawerLayout.closeDrawers()
                    }
                    else -> {
                        Unit
                    }
                }
            }
        }
    }
}

package us.renlavex.stranger

import android.os.Looper
import com.github.nkzawa.socketio.client.IO
import com.github.nkzawa.socketio.client.Socket
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import us.renlavex.stranger.presentation.feature.MainActivity
import us.renlavex.stranger.stub.ChatServerStub
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/** Test helper: the chat server stand-in on the port that surefire's stranger.server names, the app's start, waits. */
object AppHarness {
    val server: String = System.getProperty("stranger.server")

    init {
        stubs.keystore.AndroidKeyStoreStandIn.install()
        try { ChatServerStub.start(server.substringAfterLast(':').toInt()) } catch (e: IllegalStateException) { }
    }

    fun launch(): ActivityController<MainActivity> {
        // The click and alert sounds: Robolectric's media player needs to be told the raw files exist.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo() }
        // Each launch is a new process on a phone: no socket.io manager is left from an earlier test's app.
        socketio.SocketRegistry.managers.clear()
        return Robolectric.buildActivity(MainActivity::class.java).setup()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    fun waitUntil(what: String, timeoutMs: Long = 15000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** A second user of the chat server, speaking the app's envelope: {"z":[Base64 JSON, '=' sent as '!@#']}. */
    class Peer {
        val events = LinkedBlockingQueue<Pair<String, JSONObject>>()
        val socket: Socket = IO.socket(server)

        init {
            for (name in listOf("login", "update-info", "start-chat", "stop-chat", "message", "typing")) {
                socket.on(name) { args -> events.add(name to decode(args[0].toString())) }
            }
            socket.connect()
        }

        fun emit(event: String, vararg fields: Pair<String, Any>) {
            val json = JSONObject(mapOf("uuid" to "peer-uuid", *fields)).toString()
            val z = Base64.getEncoder().encodeToString(json.toByteArray()).replace("=", "!@#")
            socket.emit(event, JSONObject().put("z", org.json.JSONArray().put(z)))
        }

        fun next(event: String): JSONObject {
            val end = System.currentTimeMillis() + 15000
            while (System.currentTimeMillis() < end) {
                idle()
                val e = events.poll(20, TimeUnit.MILLISECONDS) ?: continue
                if (e.first == event) return e.second
            }
            throw AssertionError("peer got no $event")
        }

        private fun decode(payload: String): JSONObject {
            val z = JSONObject(payload).getJSONArray("z").getString(0).replace("!@#", "=")
            return JSONObject(String(Base64.getDecoder().decode(z)))
        }
    }
}

fun AppHarness.sidebarTitles(activity: android.app.Activity): List<String> {
    val list = activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvSidebarMenu)
    list.measure(0, 0); list.layout(0, 0, 1000, 3000)
    return (0 until list.childCount).map { list.getChildAt(it).findViewById<android.widget.TextView>(R.id.tvMenuTitle).text.toString() }
}

/** Taps sidebar row [index] in an open drawer, then closes it at once (Robolectric never runs the drawer animation). */
fun AppHarness.tapSidebar(activity: us.renlavex.stranger.presentation.feature.MainActivity, index: Int) {
    val drawer = activity.binding.drawerLayout
    drawer.openDrawer(androidx.core.view.GravityCompat.END, false)
    sidebarTitles(activity)
    activity.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvSidebarMenu).getChildAt(index).performClick()
    drawer.closeDrawer(androidx.core.view.GravityCompat.END, false)
    idle()
}

fun AppHarness.screen(activity: us.renlavex.stranger.presentation.feature.MainActivity): androidx.fragment.app.Fragment? =
    activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)?.childFragmentManager?.primaryNavigationFragment

/** ChatFlowTest's way: log in (terms agreed, avatar skipped), save a male profile, end on the waiting screen. */
fun AppHarness.toWaitingScreen(activity: us.renlavex.stranger.presentation.feature.MainActivity) {
    waitUntil("socket") { activity.viewModel.mSocketRepository.socket.connected() }
    com.orhanobut.hawk.Hawk.put("agreed-terms-conditions", true)
    com.orhanobut.hawk.Hawk.put("skip-avatar", true)
    (screen(activity) as us.renlavex.stranger.presentation.feature.login.LoginFragment).binding!!.loginButton.performClick()
    waitUntil("update profile") { activity.currentDestinationId == R.id.updateProfileFragment }
    app.util.ChannelSupport.updateUserInfo(activity.viewModel.mSocketRepository, year = 1990, gender = common.Gender.MALE,
        city = us.renlavex.stranger.data.model.City("101", "Central"), countryCode = "sg", name = "Tom", lang = "en")
    waitUntil("waiting screen") { activity.currentDestinationId == R.id.waitingStartChatFragment }
}

/** From the waiting screen: the app searches, a second user (female, with an RSA key) arrives, the app accepts. Returns the peer and its id. */
fun AppHarness.toChat(activity: us.renlavex.stranger.presentation.feature.MainActivity): Pair<AppHarness.Peer, Long> {
    val waiting = screen(activity) as us.renlavex.stranger.presentation.feature.waiting_start_chat.WaitingStartChatFragment
    waiting.binding!!.button.performClick()
    waitUntil("searching") { waiting.viewModel.stateLiveData.value == waitingstart.ChatState.GETTING_ROOM }
    val peer = AppHarness.Peer()
    peer.emit("login")
    val token = peer.next("login").getString("token")
    peer.emit("update-info", "token" to token, "year" to "1993", "gender" to "F", "name" to "Lan", "city_id" to "102", "cc" to "sg")
    val id = peer.next("update-info").getJSONObject("userInfo").getLong("id")
    val key = java.security.KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply { initialize(2048) }.generateKeyPair().public
    peer.emit("start-chat", "token" to token, "public_key" to Base64.getEncoder().encodeToString(key.encoded))
    waitUntil("found stranger") { waiting.viewModel.stateLiveData.value == waitingstart.ChatState.FOUND_STRANGER }
    waiting.binding!!.lottieThirdButton.performClick()
    waitUntil("chat screen") { activity.currentDestinationId == R.id.chatFragment }
    return peer to id
}

/** The reports the chat server stand-in has kept (it has no accessor for them). */
/** Field [name] of [owner], or of the running stand-in when [owner] is null: its state has no accessors. */
fun AppHarness.serverField(owner: Any?, name: String): Any? {
    val o = owner ?: checkNotNull(ChatServerStub::class.java.getDeclaredField("running").apply { isAccessible = true }.get(null)) { "the stand-in runs in another process" }
    return o.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(o)
}

fun AppHarness.serverReports(): List<JSONObject> {
    val hub = serverField(null, "hub")!!
    return synchronized(hub) { (serverField(hub, "reports") as List<*>).map { JSONObject(it.toString()) } }
}

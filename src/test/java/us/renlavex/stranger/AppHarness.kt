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
import java.io.ByteArrayOutputStream
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PublicKey
import java.util.Base64
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher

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

    /** A second user with its own RSA key pair, logged in with a profile. */
    class Stranger {
        val peer = AppHarness.Peer()
        val keys: KeyPair = KeyPairGenerator.getInstance("RSA", "SunRsaSign").apply { initialize(2048) }.generateKeyPair()
        val token: String
        val id: Long

        init {
            peer.emit("login")
            token = peer.next("login").getString("token")
            peer.emit("update-info", "token" to token, "year" to "1993", "gender" to "F", "name" to "Lan", "city_id" to "102", "cc" to "sg")
            id = peer.next("update-info").getJSONObject("userInfo").getLong("id")
        }

        fun startChat() = peer.emit("start-chat", "token" to token,
            "public_key" to Base64.getEncoder().encodeToString(keys.public.encoded))

        // The app's scheme: Base64 of the text, RSA/PKCS1 in 245-byte chunks, Base64 of all blocks.
        fun encrypt(key: PublicKey, text: String): String {
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE").apply { init(Cipher.ENCRYPT_MODE, key) }
            val input = Base64.getEncoder().encode(text.toByteArray())
            val out = ByteArrayOutputStream()
            var offset = 0
            while (offset < input.size) {
                val len = minOf(245, input.size - offset)
                out.write(cipher.doFinal(input, offset, len))
                offset += len
            }
            return Base64.getEncoder().encodeToString(out.toByteArray())
        }

        fun decrypt(text: String): String {
            val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding", "SunJCE").apply { init(Cipher.DECRYPT_MODE, keys.private) }
            val data = Base64.getDecoder().decode(text)
            val out = ByteArrayOutputStream()
            var offset = 0
            while (offset < data.size) {
                out.write(cipher.doFinal(data, offset, minOf(256, data.size - offset)))
                offset += 256
            }
            return String(Base64.getDecoder().decode(out.toByteArray()))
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

/** Up to FOUND_STRANGER: the app searches, the stranger arrives. Returns the waiting screen and the stranger's start-chat reply. */
fun AppHarness.matched(activity: us.renlavex.stranger.presentation.feature.MainActivity, stranger: AppHarness.Stranger):
        Pair<us.renlavex.stranger.presentation.feature.waiting_start_chat.WaitingStartChatFragment, JSONObject> {
    val waiting = screen(activity) as us.renlavex.stranger.presentation.feature.waiting_start_chat.WaitingStartChatFragment
    waiting.binding!!.button.performClick()
    waitUntil("searching") { waiting.viewModel.stateLiveData.value == waitingstart.ChatState.GETTING_ROOM }
    stranger.startChat()
    val reply = stranger.peer.next("start-chat")
    waitUntil("found stranger") { waiting.viewModel.stateLiveData.value == waitingstart.ChatState.FOUND_STRANGER }
    org.junit.Assert.assertEquals(android.view.View.VISIBLE, waiting.binding!!.layoutFound.visibility)
    return waiting to reply
}

/** From the waiting screen: a stranger (female, with an RSA key) is found and the app accepts. Returns the stranger and its start-chat reply. */
fun AppHarness.toChat(activity: us.renlavex.stranger.presentation.feature.MainActivity): Pair<AppHarness.Stranger, JSONObject> {
    val stranger = AppHarness.Stranger()
    val (waiting, reply) = matched(activity, stranger)
    waiting.binding!!.lottieThirdButton.performClick()
    waitUntil("chat screen") { activity.currentDestinationId == R.id.chatFragment }
    return stranger to reply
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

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

    fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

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

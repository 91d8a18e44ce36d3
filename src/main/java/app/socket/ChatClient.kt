/*
 * Opens a Socket.IO socket in the constructor and sends chat events over it. The constructor fills
 * in the configured server URI's scheme, port and path, then builds a full URL. It reuses the
 * shared Manager in SocketRegistry for that protocol, host and port, and takes the socket for the
 * URL's path. Each send method emits only while that socket is connected, and it wraps its fields
 * with buildPayload. decodePayload reverses that encoding, and the two observe methods expose
 * replies and connection state as callback flows.
 */
package app.socket

import org.json.JSONArray
import org.json.JSONObject
import logging.Logger
import android.content.Context
import android.os.Build
import android.util.Base64
import app.util.AppHelpers
import app.async.Md5
import app.network.ApiResult
import app.network.ServerConfig
import app.core.ServerTimeOffset
import app.storage.HawkPrefs
import contract.SocketRepository
import com.orhanobut.hawk.Hawk
import com.github.nkzawa.socketio.client.IO
import com.github.nkzawa.socketio.client.Manager
import com.github.nkzawa.socketio.client.Socket
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import socketio.SocketRegistry
import socketio.UrlPatterns
import java.net.MalformedURLException
import java.net.URI
import java.net.URISyntaxException
import java.net.URL

class ChatClient(
    val mContext: Context,
    val mGson: Gson,
    val mServerTimeOffset: ServerTimeOffset,
    val mCacheRepository: HawkPrefs
) : SocketRepository {

    /**
     * Set once in init and used by every send method and by the sessions behind the observe flows.
     */
    val socket: Socket

    init {
        val uri = URI(ServerConfig.url("https://chat.example:7001"))
        val options = IO.Options()
        var scheme = uri.scheme
        // String.matches needs the whole string to match, so only http, https, ws or wss pass; a
        // missing scheme or one like "ftp" becomes "https".
        if (scheme == null || !scheme.matches(Regex("^https?|wss?$"))) {
            scheme = "https"
        }
        // URI.port is -1 when absent; it becomes 80 or 443 only when the scheme matches the http
        // or https pattern, otherwise no port is written into the URL.
        var port = uri.port
        if (port == -1) {
            if (UrlPatterns.httpPattern.matcher(scheme).matches()) {
                port = 80
            } else if (UrlPatterns.httpsPattern.matcher(scheme).matches()) {
                port = 443
            }
        }
        var rawPath = uri.rawPath
        if (rawPath == null || rawPath.isEmpty()) {
            rawPath = "/"
        }
        val rawUserInfo = uri.rawUserInfo
        val rawQuery = uri.rawQuery
        val rawFragment = uri.rawFragment
        val url = try {
            URL(
                scheme + "://" +
                    (if (rawUserInfo != null) "$rawUserInfo@" else "") +
                    uri.host +
                    (if (port != -1) ":$port" else "") +
                    rawPath +
                    (if (rawQuery != null) "?$rawQuery" else "") +
                    (if (rawFragment != null) "#$rawFragment" else "")
            )
        } catch (e: MalformedURLException) {
            // Parse failures are rethrown unchecked, so constructing the client fails outright.
            throw RuntimeException(e)
        }
        val socketUri = try {
            url.toURI()
        } catch (e: URISyntaxException) {
            throw RuntimeException(e)
        }
        val protocol = url.protocol
        var managerPort = url.port
        if (managerPort == -1) {
            if (UrlPatterns.httpPattern.matcher(protocol).matches()) {
                managerPort = 80
            } else if (UrlPatterns.httpsPattern.matcher(protocol).matches()) {
                managerPort = 443
            }
        }

        // One manager is shared per scheme, host and port; one socket per namespace path
        val managerId = "$protocol://${url.host}:$managerPort"
        val managers = SocketRegistry.managers
        if (!managers.containsKey(managerId)) {
            SocketRegistry.logger.fine("new io instance for $socketUri")
            // putIfAbsent keeps whichever Manager was stored first if two clients race here, and
            // the lookup below returns that one.
            managers.putIfAbsent(managerId, Manager(socketUri, options))
        }
        val manager = managers[managerId] as Manager
        val path = url.path
        // The manager keeps one socket per namespace path and tracks its connection.
        val namespaceSocket = manager.socket(path)
        socket = namespaceSocket
    }

    fun buildPayload(event: String, extra: HashMap<String, String>): JSONObject {
        // The language falls back to "vi" when none is stored; abc and xyz are MD5 hashes derived
        // from the current server time.
        val common = hashMapOf(
            "os_type" to "android",
            "manufacturer" to Build.MANUFACTURER,
            "model" to Build.MODEL,
            "app_version" to "30",
            "os_version" to Build.VERSION.RELEASE,
            "lang" to (Hawk.get<String?>("lang-code") ?: "vi"),
            "abc" to Md5.md5("${mServerTimeOffset.currentServerTime()}"),
            "xyz" to Md5.md5("${(mServerTimeOffset.currentServerTime() + 1234) / 60}")
        )
        // A missing device id sends an empty string under both uuid keys.
        val uuid = AppHelpers.deviceId(mContext, mCacheRepository) ?: ""
        common["uuid"] = uuid
        common["device_uuid"] = uuid
        // The stored token is included only when present and not blank.
        Hawk.get<String?>("token")?.takeIf { it.isNotBlank() }?.let {
            common["token"] = it
        }

        // Common first, then extra params override
        val merged: Map<String, String> = LinkedHashMap<String, String>().apply {
            // Overridden keys are dropped from common and re-added from extra, so they land after
            // the common keys: extra token "t1" replaces the stored token.
            putAll(common.filterKeys { it !in extra.keys })
            putAll(extra)
        }
        Logger.debug()
        val payload = JSONObject()
        val values = JSONArray()
        // NO_WRAP keeps the Base64 on one line; each "=" becomes "!@#", so "YQ==" is sent as
        // "YQ!@#!@#".
        val encoded = Base64.encodeToString(
            mGson.toJson(merged).toByteArray(charset("UTF-8")),
            Base64.NO_WRAP
        )
        // Base64 padding is sent as "!@#"
        values.put(encoded.trim().replace("=", "!@#"))
        // The wire shape is {"z":["<encoded>"]}.
        payload.put("z", values)
        return payload
    }

    fun sendLogin(token: String?) {
        // A null token is sent as "", which overrides any stored token in the payload.
        if (socket.connected()) socket.emit("login", buildPayload("login", hashMapOf("token" to (token ?: ""))))
    }

    fun sendStopChat(roomKey: String, decline: Int?) {
        if (socket.connected()) socket.emit("stop-chat",  buildPayload("stop-chat", hashMapOf("roomKey" to roomKey).apply {
            // decline is added as a decimal string only when given.
            decline?.let { put("decline", it.toString()) }
        }))
    }

    /**
     * Sends the public key of this device's key pair; the server answers on "start-chat" once a
     * partner is found. Nothing is sent while disconnected.
     */
    fun sendPublicKey(publicKey: String) {
        if (socket.connected()) socket.emit("start-chat", buildPayload("start-chat", hashMapOf("public_key" to publicKey)))
    }

    /**
     * Sends the user's language with update-info; a blank language sends nothing.
     */
    fun updateUserInfo(userLanguage: String? = null) {
        if (userLanguage.isNullOrBlank()) return
        if (socket.connected()) socket.emit("update-info", buildPayload("update-info", hashMapOf("lang" to userLanguage)))
    }

    /**
     * Every reply of the listened events as an ApiResult (SuccessResult of GenericSocketMessage
     * tagged with its endpoint, or FailureResult); the listeners stay attached while collected.
     */
    fun observeSocketEvents(): Flow<ApiResult> = callbackFlow { RegisterSession(this@ChatClient)(this) }

    /**
     * true on every connect, false on every disconnect, while collected.
     */
    fun observeSocketState(): Flow<Boolean> = callbackFlow { ConnectSession(this@ChatClient)(this) }

    companion object{
        @JvmStatic
        fun ChatClient.decodePayload(payload: String): String? {
            // Returns null when the JSON has no "z" key; invalid JSON makes the JSONObject
            // constructor throw.
            val json = JSONObject(payload).takeIf { it.has("z") } ?: return null
            val values = json.getJSONArray("z") ?: return null
            // "!@#" stands for Base64 padding on the wire
            val base64 = values.get(0).toString().replace("!@#", "=").trim()
            return try {
                String(Base64.decode(base64, Base64.NO_WRAP), Charsets.UTF_8)
            } catch (e: Exception) {
                // If decoding fails, it retries once with one extra "=" appended as padding.
                String(Base64.decode("$base64=", Base64.NO_WRAP), Charsets.UTF_8)
            }
        }
    }
}

/*
 * Holds helpers for boxing primitive classes, showing long toasts and sending user-profile updates
 * over the chat socket. updateUserInfo gathers only the supplied fields into a string map. It
 * emits that map as an update-info event when the socket is connected. The other two helpers stand
 * alone.
 */
package app.util

import android.content.Context
import android.widget.Toast
import app.socket.ChatClient
import contract.SocketRepository
import common.Gender
import us.renlavex.stranger.data.model.City

/** The app's members of ChannelSupport; the rest of ChannelSupport.kt is library code. */
object ChannelSupport {

    /**
     * Maps a primitive class to its wrapper by name, for example int to Integer. Null,
     * non-primitive classes and unmatched names come back unchanged.
     */
    fun boxedType(cls: Class<*>?): Class<*>? {
        if (cls != null && cls.isPrimitive) {
            when (cls.name) {
                "void" -> return Void::class.java
                "boolean" -> return Boolean::class.javaObjectType
                "byte" -> return Byte::class.javaObjectType
                "char" -> return Character::class.java
                "double" -> return Double::class.javaObjectType
                "float" -> return Float::class.javaObjectType
                "int" -> return Integer::class.java
                "long" -> return Long::class.javaObjectType
                "short" -> return Short::class.javaObjectType
            }
        }
        return cls
    }

    /**
     * A null context skips the toast without any error.
     */
    fun showToast(context: Context?, message: String) {
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show()
        }
    }

    fun updateUserInfo(
        socketRepository: SocketRepository,
        year: Int? = null,
        gender: Gender? = null,
        city: City? = null,
        countryCode: String? = null,
        avatarFile: String? = null,
        name: String? = null,
        lang: String? = null
    ) {
        (socketRepository as ChatClient).run {
            // Only non-null or non-blank arguments become keys, so omitted fields are left out of
            // the payload rather than cleared.
            val params = HashMap<String, String>().apply {
                year?.let { put("year", it.toString()) }
                gender?.let {
                    put(
                        "gender", when (it) {
                            Gender.MALE -> "M"
                            Gender.FEMALE -> "F"
                        }
                    )
                }
                city?.let {
                    // A city with a null id still adds city_id, with an empty string.
                    put("city_id", it.id ?: "")
                }
                if (!countryCode.isNullOrBlank()) {
                    put("cc", countryCode)
                }
                if (!avatarFile.isNullOrBlank()) {
                    put("avatar_file", avatarFile)
                }
                if (!name.isNullOrBlank()) {
                    put("name", name)
                }
                if (!lang.isNullOrBlank()) {
                    put("lang", lang)
                }
            }
            // When the socket is disconnected the update is not emitted.
            if (socket.connected()) {
                socket.emit("update-info", buildPayload("update-info", params))
            }
        }
    }
}

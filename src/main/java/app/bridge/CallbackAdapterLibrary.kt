/*
 * Serves four unrelated callback roles from one object. It turns a messaging registration Bundle
 * into a token string, reacts to the Pix picker's permission results, serializes session events to
 * UTF-8 bytes, and builds OkHttp event listeners. Only onResult and create read delegate, which
 * must then be a PixFragment or an EventListener; a mismatch throws ClassCastException. The
 * methods share no state.
 */
package app.bridge

import android.os.Bundle
import android.util.Log
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import handlers.ResultHandler
import io.ak1.pix.PixFragment
import io.ak1.pix.databinding.GridLayoutBinding
import io.ak1.pix.databinding.PermissionsLayoutBinding
import java.io.IOException
import listeners.ValueListener
import okhttp3.Call
import okhttp3.EventListener
import okhttp3.internal._UtilJvmKt
import sessions.SessionEvent
import sessions.SessionEvents
import transforms.ValueTransform
import views.hide
import views.show

/**
 * One callback object serving several interfaces; each method casts [delegate]
 * to the object it works on.
 */
class CallbackAdapterLibrary(
    private val delegate: Any,
) : Continuation<Bundle, String>, ValueListener, ResultHandler, EventListener.Factory, ValueTransform {

    @Throws(IOException::class)
    override fun then(task: Task<Bundle>): String {
        val response = task.result as Bundle?
        val fallback = IOException("SERVICE_NOT_AVAILABLE")

        // A null bundle, and a bundle holding no token, unregistered value or error, both end in
        // the same SERVICE_NOT_AVAILABLE exception.
        return if (response == null) {
            throw fallback
        } else {
            val registrationId = response.getString("registration_id")
            // Checks go in order: registration_id, then unregistered, then error; a bundle holding
            // both registration_id and error returns the id.
            if (registrationId != null) {
                registrationId
            } else {
                val unregistered = response.getString("unregistered")
                unregistered ?: run {
                    val error = response.getString("error")
                    when {
                        // "RST" maps to INSTANCE_ID_RESET; any other error text becomes the
                        // exception message unchanged.
                        error == "RST" -> {
                            throw IOException("INSTANCE_ID_RESET")
                        }

                        error != null -> {
                            throw IOException(error)
                        }

                        else -> {
                            // The fresh Throwable puts the call stack into the log.
                            Log.w("FirebaseMessaging", "Unexpected response: $response", Throwable())
                            throw fallback
                        }
                    }
                }
            }
        }
    }

    override fun onResult(o: Any?) {
        val wrapped = delegate as PixFragment
        // Every map value must be a Boolean or the cast throws; an empty map counts as all granted
        // and shows the grid.
        val result = o as Map<*, *>

        // Any denied permission shows the permissions card instead of the grid.
        if (result.values.any { !(it as Boolean) }) {
            (wrapped.w!!.gridBinding as GridLayoutBinding)
                .gridLayout
                .hide()

            (wrapped.w!!.permissionsBinding as PermissionsLayoutBinding)
                .permissionsLayout
                .show()
        } else {
            (wrapped.w!!.permissionsBinding as PermissionsLayoutBinding)
                .permissionsLayout
                .hide()

            (wrapped.w!!.gridBinding as GridLayoutBinding)
                .gridLayout
                .show()

            // requireActivity throws if the fragment is no longer attached.
            val activity = wrapped.requireActivity()
            wrapped.m(activity)
        }
    }

    override fun apply(o: Any?): ByteArray {
        val response = o as SessionEvent

        val httpResponse = SessionEvents.SESSION_EVENT_ENCODER.encode(response)

        Log.d("EventGDTLogger", "Session Event: $httpResponse")

        return httpResponse.toByteArray(charset("UTF-8"))
    }

    override fun create(call: Call): EventListener {
        // The same delegate listener is paired with every call.
        return _UtilJvmKt.a(delegate as EventListener, call)
    }
}

/*
 * Keeps a set of update listeners and ties one broadcast receiver for the install-status action to
 * whether that set is non-empty. Registering and unregistering change the set under the instance
 * lock and then call updateReceiver, which registers a MultiplexedReceiver when the first listener
 * arrives and unregisters it once the set empties. notifyListeners takes an install state and, for
 * status 11, shows the confirm dialog on each listener's activity.
 */
package app.update

import android.content.Context
import android.content.IntentFilter
import android.os.Build
import com.google.android.play.core.install.zza
import java.util.HashSet
import listeners.InstallStateListener
import logging.PlayCoreLogger
import app.receiver.MultiplexedReceiver
import updates.UpdateStateListener
import us.renlavex.stranger.presentation.feature.MainActivity

class AppUpdateRegistry(context: Context) {
    val listeners: HashSet<Any> = HashSet()

    var receiver: MultiplexedReceiver? = null
    val logger = PlayCoreLogger("AppUpdateListenerRegistry")
    val intentFilter = IntentFilter("com.google.android.play.core.install.ACTION_INSTALL_STATUS")
    /**
     * The application context is preferred, so the receiver is registered against it and not
     * against whatever context the caller passed; the passed context is the fallback when it is
     * null.
     */
    val context: Context = context.applicationContext ?: context

    fun register(listener: UpdateStateListener) {
        registerListener(listener)
    }

    @Synchronized
    fun registerListener(updateStateListener: UpdateStateListener) {
        logger.log("registerListener")
        listeners.add(updateStateListener)
        updateReceiver()
    }

    /** Removes a listener, e.g. when its activity is destroyed; the last one out unregisters the receiver. */
    @Synchronized
    fun unregisterListener(updateStateListener: UpdateStateListener) {
        logger.log("unregisterListener")
        listeners.remove(updateStateListener)
        updateReceiver()
    }

    @Synchronized
    fun notifyListeners(installState: zza) {
        // Iterates a snapshot of the set, so a listener that registers or unregisters from this
        // thread during the loop does not break the iteration.
        val iterator = HashSet(listeners).iterator()
        while (iterator.hasNext()) {
            // Every element is cast to both listener types, so adding any other kind of object to
            // listeners would make this throw ClassCastException.
            val listener = iterator.next() as InstallStateListener
            val updateListener = listener as UpdateStateListener
            // Status 11: the update has been downloaded
            if (installState.a == 11) {
                MainActivity.showConfirmDialog(updateListener.activity)
            }
        }
    }

    /**
     * Not synchronized itself; callers must hold the lock, as registerListener and
     * unregisterListener do.
     */
    fun updateReceiver() {
        val set = listeners
        val empty = set.isEmpty()
        val appContext = context
        // A receiver is created only when none exists, so a second or third registration reuses
        // the one already registered.
        if (!empty && receiver == null) {
            val newReceiver = MultiplexedReceiver(this)
            receiver = newReceiver
            val sdk = Build.VERSION.SDK_INT
            val filter = intentFilter
            // On API 33 and above registration goes through a separate helper; below that the
            // plain registerReceiver call is used.
            if (sdk >= 33) {
                kotlin.io.path.c_2.x(appContext, newReceiver, filter)
            } else {
                appContext.registerReceiver(newReceiver, filter)
            }
        }
        // Checked again after the creation branch; when the last listener is gone the receiver is
        // unregistered and cleared, so a later registration creates a fresh one.
        if (set.isEmpty()) {
            val current = receiver
            if (current != null) {
                appContext.unregisterReceiver(current)
                receiver = null
            }
        }
    }
}

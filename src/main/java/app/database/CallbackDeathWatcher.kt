/*
 * Drops a dead remote callback's registration from the invalidation service, using the Int cookie
 * it was registered with.
 */
package app.database

import android.os.IInterface
import android.os.RemoteCallbackList
import androidx.room.MultiInstanceInvalidationService

class CallbackDeathWatcher(
    @JvmField val service: MultiInstanceInvalidationService,
) : RemoteCallbackList<IInterface?>() {

    override fun onCallbackDied(callback: IInterface?, cookie: Any?) {
        service.v.remove((cookie as Int))
    }
}

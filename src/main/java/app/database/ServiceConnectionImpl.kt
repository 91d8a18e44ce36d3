/*
 * Connects one ServiceConnection to one of three owners, chosen by kind. Kind 0 stores an
 * invalidation-service interface on an AppClient. Kind 1 logs the event and posts it to an
 * UpdateHandler's main handler. Any other kind gives a SessionLifecycleClient a Messenger and
 * flushes its queued items. Each disconnect branch undoes what its connect branch set up. The
 * owner is cast without a check, so kind and owner type must match from construction.
 */
package app.database

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Messenger
import android.util.Log
import app.util.AppHelpers
import app.coroutines.CoroutineScopeFactory
import app.update.ServiceConnectedTask
import app.update.ServiceDisconnectedTask
import app.update.UpdateHandler
import sessions.DrainQueueTask
import sessions.SessionLifecycleClient

class ServiceConnectionImpl(
    @JvmField val kind: Int,
    @JvmField val owner: Any,
) : ServiceConnection {

    // [kind] selects which owner this connection reports to.
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        when (kind) {
            0 -> {
                val vm = owner as AppClient
                @Suppress("UNUSED_VARIABLE")
                val stubCode = InvalidationServiceStub.code
                vm.currentSession =
                    if (service != null) {
                        val queryLocalInterface: IInterface? =
                            service.queryLocalInterface(InvalidationService.DESCRIPTOR)
                        // A binder in the same process returns its own implementation, which is
                        // used directly. A binder from another process is wrapped in a proxy that
                        // holds it as remote.
                        if (queryLocalInterface != null && queryLocalInterface is InvalidationService) {
                            queryLocalInterface
                        } else {
                            val proxy = InvalidationServiceProxy()
                            proxy.remote = service
                            proxy
                        }
                    } else {
                        // A null binder leaves the client with no session.
                        null
                    }
            }
            1 -> {
                val updater = owner as UpdateHandler
                val logger = updater.logger
                logger.log("ServiceConnectionImpl.onServiceConnected(%s)", *arrayOf<Any?>(name))
                val task = ServiceConnectedTask(this@ServiceConnectionImpl, service)
                // The work is posted rather than run here, so the UpdateHandler handles it on its
                // main handler's thread.
                updater.mainHandler().post(task)
            }
            else -> {
                val client = owner as SessionLifecycleClient
                Log.d(
                    "SessionLifecycleClient",
                    "Connected to SessionLifecycleService. Queue size " + client.queue.size
                )
                client.messenger = Messenger(service)
                val list = ArrayList<Any?>()
                // Draining into a snapshot list empties the queue in one step. Items added after
                // this point are not part of this batch.
                client.queue.drainTo(list)
                // The drained items are handed to a coroutine on the client's background context,
                // so this callback does not wait for them to be sent.
                AppHelpers.launchWithDefaults(
                    CoroutineScopeFactory.create(client.backgroundContext),
                    null,
                    null,
                    DrainQueueTask(client, list, null),
                    3
                )
            }
        }
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        when (kind) {
            0 -> {
                // The session is gone with the service.
                (owner as AppClient).currentSession = null
            }
            1 -> {
                val updater = owner as UpdateHandler
                val logger = updater.logger
                logger.log("ServiceConnectionImpl.onServiceDisconnected(%s)", *arrayOf<Any?>(name))
                val task = ServiceDisconnectedTask(1, this@ServiceConnectionImpl)
                updater.mainHandler().post(task)
            }
            else -> {
                Log.d("SessionLifecycleClient", "Disconnected from SessionLifecycleService")
                (owner as SessionLifecycleClient).messenger = null
            }
        }
    }

    /**
     * Shorthand for the UpdateHandler case: it fixes kind at 1, so both callbacks take the
     * logging-and-posting branch.
     */
    constructor(updater: UpdateHandler) : this(
        kind = 1,
        owner = updater,
    )
}

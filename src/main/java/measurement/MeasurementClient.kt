/*
 * Adapts the platform MeasurementManager's callback API to suspend functions. Each manager-backed
 * method suspends the coroutine and passes its continuation, wrapped in a ResultCallback, to the
 * manager call along with an OutcomeHandler, so the caller resumes when the manager reports back.
 * The web-source, web-trigger and deletion methods instead call MeasurementStubs inside the
 * suspension.
 */
package measurement

import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent

import callback.ResultCallback

import executor.OutcomeHandler

import kotlinx.coroutines.suspendCancellableCoroutine

class MeasurementClient(context: Context) : com.bumptech.glide.e_2() {
    val measurementManager: MeasurementManager = context.getSystemService(
        MeasurementManager::class.java
    )

    override suspend fun i(request: WebSourceRequest?) {
        suspendCancellableCoroutine<Unit> { MeasurementStubs.registerWebSource() }
    }


    /**
     * Returns the status value that the manager delivers through the callback.
     */
    override suspend fun l(): Int =
        suspendCancellableCoroutine { cont ->
            measurementManager.getMeasurementApiStatus(OutcomeHandler(5), ResultCallback(cont))
        }

    override suspend fun o(attributionSource: Uri?, inputEvent: InputEvent?) {
        suspendCancellableCoroutine<Unit?> { cont ->
            measurementManager.registerSource(
                attributionSource, inputEvent, OutcomeHandler(2), ResultCallback(cont)
            )
        }
    }

    override suspend fun p(trigger: Uri?) {
        suspendCancellableCoroutine<Unit?> { cont ->
            measurementManager.registerTrigger(
                trigger, OutcomeHandler(6), ResultCallback(cont)
            )
        }
    }

    override suspend fun q(request: WebTriggerRequest?) {
        suspendCancellableCoroutine<Unit> { MeasurementStubs.registerWebTrigger() }
    }

    override suspend fun r(request: DeletionRequest?) {
        suspendCancellableCoroutine<Unit> { MeasurementStubs.deleteRegistrations() }
    }
}

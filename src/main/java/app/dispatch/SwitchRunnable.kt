/*
 * Runs one of many small, unrelated callbacks from a single Runnable, picking the branch by caseId
 * so that one class can serve many call sites. Each branch casts target, first and second to the
 * types it expects, then calls into camera capture, encoding, audio, HTTP, messaging, fragment or
 * task code. Both constructors fill the same four fields; the second one only requires first to be
 * an Executor. A field whose type does not match its branch fails with ClassCastException when
 * run() executes, not when the object is built.
 */
package app.dispatch

import android.content.Intent
import android.graphics.Rect
import android.hardware.camera2.CameraCaptureSession
import android.view.Surface
import android.view.View
import androidx.camera.core.ProcessingException
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.onesignal.core.activities.PermissionsActivity
import java.io.IOException
import java.util.concurrent.Callable
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A single Runnable that runs one of several small tasks, chosen by [caseId].
 *
 * Each task reads everything it needs from three generic fields:
 *   - target: the object the task works on
 *   - first:  the first captured value
 *   - second: the second captured value
 *
 * The fields are cast to their concrete types before their members are used.
 */
class SwitchRunnable : Runnable {
    /**
     * The fields are set once by a constructor and only read by run(), so the captured values
     * cannot change between construction and execution.
     */
    val target: Any?
    val first: Any?
    val second: Any?
    val caseId: Int

    constructor(target: Any?, first: Any?, second: Any?, caseId: Int) {
        this.target = target
        this.first = first
        this.second = second
        this.caseId = caseId
    }

    /**
     * Its parameter order is target, second, first, so a call such as SwitchRunnable(owner,
     * listener, executor, 0) stores the listener in second and the executor in first, which is
     * where branch 0 reads them.
     */
    constructor(target: Any?, second: Any?, first: Executor, caseId: Int) {
        this.caseId = caseId
        this.target = target
        this.second = second
        this.first = first
    }

    override fun run() {
        when (caseId) {
            0 -> {
                // registers the listener together with the executor it is called on
                val wrapper = target as ListenerOwner
                val executor = first as Executor
                val observer = second as camera.StateListener
                (wrapper.config.listeners as MutableSet<Any?>).add(observer)
                (wrapper.config.executors as MutableMap<Any?, Any?>).put(observer, executor)
                return
            }
            1 -> {
                val wrapper = target as capture.SessionHolder
                val result = first as CameraCaptureSession
                val failure = second as Surface
                // Forwards the prepared-surface event to the holder's callback, passing the
                // session and surface through unchanged.
                capture.SessionCallbacks.onSurfacePrepared(wrapper.callback, result, failure)
                return
            }
            20 -> {
                val owner = target as messaging.IntentHandlerService
                val intent = first as Intent
                val taskCompletionSource = second as TaskCompletionSource<Any?>
                val code = messaging.IntentHandlerService.code
                try {
                    owner.handleIntent(intent)
                } finally {
                    // The finally block calls b on the completion source whether or not
                    // handleIntent throws; an exception from handleIntent still leaves run() after
                    // that call.
                    taskCompletionSource.b(null)
                }
                return
            }
            23 -> {
                val owner = target as cameraui.CameraController
                val future: Future<*> = first as futures.ProviderFuture
                val binding = second as databinding.ScreenBinding
                // future.get() blocks until the provider future finishes and rethrows its failure
                // wrapped in an ExecutionException, so bindCapture is reached only once a provider
                // has been assigned.
                owner.cameraProvider = future.get() as provider.CameraProviderImpl
                owner.bindCapture(binding)
                return
            }
            12 -> {
                // only posts while the encoder has not been released
                val wrapper = target as encoder.CodecCallback
                val executor = first as Executor
                val observer = second as encoder.CodecOutputSink
                val controller = wrapper.controller
                if (controller.state != 8) {
                    try {
                        executor.execute(encoder.SinkTask(observer, 1))
                    } catch (rejected: RejectedExecutionException) {
                        // An executor that rejects the task, for example one that has been shut
                        // down, is logged rather than rethrown, so run() returns normally and the
                        // sink gets no task.
                        base.Logger2.error(controller.tag, "Unable to post to the supplied executor.", rejected)
                    }
                }
                return
            }
            3 -> {
                // moves the LiveData subscription from the old observer to the new one
                val holder = target as holders.ObserverHolder
                // old is null on the first registration, and then only observeForever runs; if old
                // and observer are the same object, it is removed and added back.
                val old = first as camera.StateObserver?
                val observer = second as camera.StateObserver
                // LiveData's removeObserver and observeForever assert the main thread, so this
                // branch throws if it runs on any other thread.
                if (old != null) {
                    (holder.liveData as MutableLiveData<*>).removeObserver(old)
                }
                (holder.liveData as MutableLiveData<*>).observeForever(observer)
                return
            }
            24 -> {
                val wrapper = target as http.CallHolder
                val responseCallback = first as http.Callback
                val response = second as http.Response
                val outer = wrapper.call as http.RealCall
                // Cancellation is checked at delivery time, so a response that arrived before
                // cancel is still reported as an IOException with the message Canceled. Exactly
                // one of onFailure and onResponse is called.
                if (outer.call.isCanceled()) {
                    responseCallback.onFailure(outer, IOException("Canceled"))
                } else {
                    responseCallback.onResponse(outer, response)
                }
                return
            }
            7 -> {
                val shouldCancelUpdate = target as AtomicBoolean
                val surface: camera.StreamConfig = first as camera.StreamConfigImpl
                val observer = second as camera.StateListener
                val defaults = core.Defaults.instance
                checks.Checks.checkState("Surface update cancellation should only occur on main thread.", threads.MainThread.isMainThread())
                // The flag is set before the observer is removed. The observer is then taken out
                // of both the parent's registry and the surface's own listener set.
                shouldCancelUpdate.set(true)
                surface.parent.registry.remove(observer)
                surface.listeners.remove(observer)
                return
            }
            8 -> {
                val wrapper = target as audio.AudioSourceController
                val executor = first as Executor
                val audioRecordingCallback = second as recording.AudioRecordingCallback
                // Only ordinal 0 accepts the executor and callback. Ordinals 1 and 2 throw
                // AssertionError, and any other ordinal leaves both fields unchanged without an
                // error.
                when (StateCodes.ordinal(wrapper.state)) {
                    0 -> {
                        wrapper.executor = executor
                        wrapper.callback = audioRecordingCallback
                    }
                    1, 2 -> throw AssertionError("The audio recording callback must be registered before the audio source is started.")
                }
                return
            }
            16 -> {
                val delegate = target as androidx.fragment.app.y0_2
                val anchor = first as View
                val outRect = second as Rect
                androidx.fragment.app.y0_2.g(outRect, anchor)
                return
            }
            6 -> {
                val handler = target as messaging.EntryHandler
                // The casts happen in the argument list, so a mismatched first or second fails
                // before handle is entered.
                handler.handle(first as utils.Token, second as Map.Entry<*, *>)
                return
            }
            13 -> {
                val wrapper = target as preview.SurfaceViewHolder
                val result = first as base.ResultCallback
                val releaseHandle = second as utils.ReleaseHandle
                val surface = wrapper.surface
                surface.reset()
                // When a request is already pending, the flag is cleared and the result is
                // completed at once, and the completer, release handle and size are not stored.
                if (surface.pending) {
                    surface.pending = false
                    result.complete()
                    result.completion.set(null)
                    return
                }
                surface.completer = result
                surface.releaseHandle = releaseHandle
                // The requested size is copied into the surface before readiness is checked. When
                // isReady() is false, the SurfaceView holder is given that size, for example 1920
                // by 1080, and the branch returns to wait, as the log line says.
                val statefulview = result.size
                surface.size = statefulview
                // ready is reset to false for the new request before isReady() is consulted.
                surface.ready = false
                if (!surface.isReady()) {
                    base.Logger2.debug("SurfaceViewImpl", "Wait for new Surface creation.")
                    surface.owner.surfaceView.holder.setFixedSize(statefulview.width, statefulview.height)
                }
                return
            }
            21 -> {
                val activity = target as PermissionsActivity
                val permissions = first as Array<String>
                val grantResults = second as IntArray
                PermissionsActivity.a(activity, permissions, grantResults)
                return
            }
            10 -> {
                // stops or flushes the codec, then moves the encoder to its next state
                val controller = target as encoder.EncoderController
                val results = first as List<Any?>
                val onTermination = second as Runnable?
                if (controller.state != 8) {
                    if (!results.isEmpty()) {
                        base.Logger2.debug(controller.tag, "encoded data and input buffers are returned")
                    }
                    // Flush is chosen only in FlushMode while eos is false. flushed then stays
                    // true, so releaseCodec is skipped further down.
                    if (controller.mode is encoder.FlushMode && !controller.eos) {
                        controller.codec.flush()
                        controller.flushed = true
                    } else {
                        controller.codec.stop()
                    }
                }
                onTermination?.run()
                // The state is read after onTermination runs. Worked cases: 7 finishes encoding
                // and returns without setState. 5 releases the codec unless it was flushed, sets
                // state 1 and notifies. 6 does the same and also resumes output. Any other value
                // only releases and sets state 1.
                val priorState = controller.state
                if (priorState == 7) {
                    controller.finishEncoding()
                    return
                }
                if (!controller.flushed) {
                    controller.releaseCodec()
                }
                controller.setState(1)
                if (priorState == 5 || priorState == 6) {
                    controller.notifyDone()
                    if (priorState == 6) {
                        controller.resumeOutput()
                    }
                }
                return
            }
            19 -> {
                val callable = target as Callable<Task<Any?>>
                val executor = first as Executor
                val taskCompletionSource = second as TaskCompletionSource<Any?>
                val shared: ExecutorService = taskutil.TaskUtils.executor
                try {
                    // If callable.call() throws, the exception is passed to the completion source
                    // through a and the branch returns. A Task returned normally gets g with the
                    // executor and a CompletionTask that wraps the same source.
                    callable.call().g(executor, taskutil.CompletionTask(2, taskCompletionSource))
                } catch (exception: Exception) {
                    taskCompletionSource.a(exception)
                    return
                }
                return
            }
            4 -> {
                val holder = target as utils.FlagHolder
                val onEnabled = first as Runnable
                val onDisabled = second as Runnable
                // Exactly one of the two runnables runs, chosen by enabled at the moment run()
                // executes rather than when this object was built.
                if (holder.enabled) {
                    onEnabled.run()
                } else {
                    onDisabled.run()
                }
                return
            }
            9 -> {
                val holder = target as audio.SourceHolder
                val observer = second as observing.ValueObserver
                val executor = first as Executor
                // first holds the executor and second the observer, but addObserver takes the
                // observer first.
                holder.source.addObserver(observer, executor)
                return
            }
            15 -> {
                val pendingOperations = target as MutableList<Any?>
                val operation = first as androidx.fragment.app.H0_2
                val controller = second as androidx.fragment.app.k_2
                // The contains check means a second run with the same operation does nothing, so m
                // is called at most once for an operation that is removed here.
                if (pendingOperations.contains(operation)) {
                    pendingOperations.remove(operation)
                    androidx.fragment.app.k_2.m(operation)
                }
                return
            }
            5 -> {
                val holder = target as holders.ErrorHolder
                val observer = second as completion.Completer
                try {
                    // A ProcessingException is reported twice, to the holder's listener and to the
                    // completer through fail. Any other exception propagates out of run(), and the
                    // completer then receives neither fail nor set.
                    core.Processing.process(holder.source)
                } catch (e: ProcessingException) {
                    (holder.listener as processing.ErrorListener).onError(e)
                    observer.fail(e)
                    return
                }
                observer.set(null)
                return
            }
            14 -> {
                // hands the loader its executor and starts loading the emoji font
                val wrapper = target as emoji.EmojiLoader
                val rxSupport = first as app.async.RxSupport
                val executor = second as ThreadPoolExecutor
                try {
                    val requestedFontDirs = base.Logger2.find(wrapper.context)
                    // A null result from find becomes a RuntimeException inside the try, so it
                    // takes the same error path as a failure from the loader.
                    if (requestedFontDirs != null) {
                        val handle = requestedFontDirs.loader as fonts.FontLoader
                        // The executor is assigned under the loader's lock before load is called,
                        // so it is in place when loading starts.
                        synchronized(handle.lock) {
                            handle.executor = executor
                        }
                        requestedFontDirs.loader.load(fonts.LoadCallback(rxSupport, executor))
                        return
                    }
                    throw RuntimeException("EmojiCompat font provider not available on this device.")
                } catch (throwable: Throwable) {
                    rxSupport.onError(throwable)
                    // On any error, the throwable goes to rxSupport and the pool is shut down.
                    // Tasks already submitted may still finish, but new ones are rejected.
                    executor.shutdown()
                    return
                }
            }
            18 -> {
                val wrapper = target as app.database.ClosableSupportHelper
                val sql = first as String
                val inputArguments = second as List<*>
                throw NullPointerException()
            }
            22 -> {
                val owner = target as com.onesignal.core.internal.application.impl.n_2
                val event = first as Runnable
                val notifyLifecycleHandler = second as com.onesignal.core.internal.application.impl.n_2
                com.onesignal.core.internal.application.impl.n_2.a(owner, event, notifyLifecycleHandler)
                return
            }
            17 -> {
                val controller: androidx.fragment.app.J0_2 = target as androidx.fragment.app.k_2
                val view = first as View
                val animationInfo: androidx.fragment.app.g_2 = second as androidx.fragment.app.f_2
                controller.a.endViewTransition(view)
                animationInfo.a()
                return
            }
            11 -> {
                val wrapper = target as encoder.EncoderCallbackSet
                val observer = second as camera.EncoderObserver
                val executor = first as Executor
                // Registering an observer that is already present replaces its executor. The
                // payload held at registration time is then posted to that observer on its
                // executor straight away.
                wrapper.callbacks[observer] = executor
                val payload = wrapper.eventPayload
                executor.execute(core.ObserverTask(14, observer, payload))
                return
            }
            else -> {
                val wrapper = target as http.CallHolder
                val responseCallback = first as http.Callback
                val failure = second as Throwable
                // This branch handles caseId 2 and every unlisted value. Unlike branch 24, it does
                // not check cancellation and passes the given Throwable straight to onFailure.
                responseCallback.onFailure(wrapper.call as http.RealCall, failure)
                return
            }
        }
    }
}

/*
 * Runs one of many small tasks, chosen by an integer kind, so that callers can post work to
 * executors and handlers without a separate Runnable class for each task. run() casts the stored
 * target and argument to the types fixed for that kind and passes them to a private handler. The
 * handlers cover recorder video-source transitions, audio-source callback changes and release,
 * encoder listener removal, codec error and format events, result delivery, typeface application,
 * fragment strict-mode violations and profile-installer scheduling. run18 builds a new
 * DispatchRunnable of kind 17 and runs it on the encoder's output executor, so a format change
 * passes through two of these tasks. The types are checked only when the task runs, so a wrong
 * pairing fails then and not at construction.
 */
package R

import core.Logger
import core.ResultCallback
import camera.EventObserver
import camera.SourceHandle
import camera.StreamConfigImpl
import format.MediaFormatEvent
import stream.EventPayload
import encoder.CodecCallback
import encoder.CodecDataSink
import encoder.CodecOutputSink
import encoder.EncoderCallback
import encoder.EncoderCallbackSet
import encoder.EncoderController
import encoder.EncoderListener
import encoder.AudioSourceCallback
import encoder.SurfaceConsumer
import audio.AudioSourceController
import futures.CompletionCallback
import recording.AudioErrorSource
import pool.AudioErrorListener
import result.ResultDispatcher
import result.ResultHolder
import typeface.TypefaceTarget
import app.database.ServiceHolder
import app.receiver.DelayedAction
import app.view.util.HandlerFactory
import util.Enums

import android.content.Context
import android.graphics.Typeface
import android.media.MediaCodec
import android.media.MediaFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Surface

import androidx.camera.video.internal.audio.AudioSourceAccessException
import androidx.fragment.app.H0_2
import androidx.fragment.app.strictmode.Violation
import androidx.lifecycle.DispatchQueue
import androidx.profileinstaller.ProfileInstallerInitializer

import java.util.Arrays
import java.util.Random
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException

/**
 * The caller must pair each kind with a target and argument of the types cast for it in run(). The
 * three fields are vals, so a task always carries the values it was built with.
 */
class DispatchRunnable(val kind: Int, val target: Any?, val argument: Any?) : Runnable {
    override fun run() {
        // A cast that does not match throws ClassCastException on whichever thread runs the task.
        // Every kind value without its own branch is cast to a ServiceHolder and a String array.
        when (kind) {
            0 -> run2(target as Recorder, argument as EncoderCallback)
            1 -> run3(target as Recorder, argument as VideoSourceState)
            2 -> run4(target as RecordingSession, argument as StateEvent)
            3 -> run5(target as PendingRecording, argument as SourceHandle)
            4 -> run6(target as MainViewModel, argument as StreamConfigImpl)
            5 -> run7(target as SurfaceTarget, argument as Surface)
            6 -> run8(target as AudioSourceController, argument as AudioSourceCallback)
            7 -> run9(target as AudioSourceController, argument as CompletionCallback)
            8 -> run10(target as AudioSourceController, argument as AudioErrorSource)
            9 -> run11(target as AudioErrorSource, argument as Throwable)
            10 -> run12(target as EncoderController, argument as EncoderListener)
            11 -> run13(target as EncoderController, argument as CompletionCallback)
            12 -> run14(target as Map.Entry<*, *>, argument as EventPayload)
            13 -> run15(target as EncoderCallbackSet, argument as EventObserver)
            14 -> run16(target as EventObserver, argument as EventPayload)
            15 -> run17(target as CodecCallback, argument as MediaCodec.CodecException)
            16 -> run18(target as CodecCallback, argument as MediaFormat)
            17 -> run19(target as CodecOutputSink, argument as MediaFormat)
            18 -> run20(target as CodecOutputSink, argument as CodecDataSink)
            19 -> run21(target as SurfaceConsumer, argument as Surface)
            20 -> run22(target as ResultDispatcher, argument as ResultCallback)
            21 -> run23(target as ResultHolder, argument as ResultCallback)
            23 -> run25(target as TypefaceTarget, argument as Typeface)
            24 -> run26(target as androidx.fragment.app.h, argument as H0_2)
            26 -> run28(target as String, argument as Violation)
            27 -> run29(target as DispatchQueue, argument as Runnable)
            28 -> run30(target as ProfileInstallerInitializer, argument as Context)
            else -> run31(target as ServiceHolder, argument as Array<String>)
        }
    }

    private fun run2(r: Recorder, argument: EncoderCallback) {
        // This handler only forwards: it wraps the callback with code 20 and runs it on the
        // recorder's own executor instead of the current thread.
        r.executor.execute(androidx.activity.d_2(20, argument))
    }

    private fun run3(r: Recorder, argument: VideoSourceState) {
        val newVideoState = argument
        val previousVideoState = r.videoSourceState
        // The new state is stored before the comparison, so a repeated state still overwrites the
        // field.
        r.videoSourceState = newVideoState
        if (previousVideoState !== newVideoState) {
            Logger.d("Recorder", "Video source has transitioned to state: $newVideoState")
            // For INACTIVE with no active recording, the recorder is reset with false. With an
            // active recording, the source is marked ready and the open session is finalized with
            // code 4. A null or already closed session is skipped.
            if (newVideoState === VideoSourceState.INACTIVE) {
                if (r.activeRecording == null) {
                    r.reset(false)
                } else {
                    r.videoSourceReady = true
                    val session: RecordingSession? = r.mRecordingSession
                    if (session != null && !session.isClosed) {
                        r.finalizeRecordingInternal(session, 4, null)
                    }
                }
            } else if (newVideoState === VideoSourceState.ACTIVE_NON_STREAMING) {
                val stopFuture = r.sourceStopFuture
                // cancel(false) returns false when the future is already done or cancelled. The
                // encoder is closed here only when a pending stop was actually cancelled.
                if (stopFuture != null && stopFuture.cancel(false)) {
                    val encoderToClose: EncoderController? = r.mVideoEncoderState
                    if (encoderToClose != null) {
                        Recorder.closeEncoder(encoderToClose)
                    }
                }
            }
        } else {
            Logger.d("Recorder", "Video source transitions to the same state: $newVideoState")
        }
    }

    private fun run4(r: RecordingSession, argument: StateEvent) {
        r.eventDispatcher.emit(argument)
    }

    private fun run5(r: PendingRecording, argument: SourceHandle) {
        // This is an identity check, so a handle that is no longer the current source is ignored.
        if (argument === r.source) {
            r.refresh()
        }
    }

    private fun run6(r: MainViewModel, argument: StreamConfigImpl) {
        // Both lists drop this view model. Removing an element that is absent has no effect.
        argument.parent.observers.remove(r)
        argument.pendingObservers.remove(r)
    }

    private fun run7(r: SurfaceTarget, argument: Surface) {
        r.consumer.onSurfaceReady(argument)
    }

    private fun run8(r: AudioSourceController, argument: AudioSourceCallback) {
        val state = r.state
        val stateOrdinal = Enums.ordinal(state)
        // Ordinals 0 and 1 accept a new callback, and the callback is replaced only if it is a
        // different instance. Ordinal 2 throws an AssertionError. Any other ordinal is ignored.
        if (stateOrdinal == 0 || stateOrdinal == 1) {
            val newCallback = argument
            if (r.callback !== newCallback) {
                r.setCallback(newCallback)
            }
        } else if (stateOrdinal == 2) {
            throw AssertionError("AudioSource is released")
        }
    }

    private fun run9(r: AudioSourceController, argument: CompletionCallback) {
        val completionCallback = argument
        try {
            val state = r.state
            val stateOrdinal = Enums.ordinal(state)
            // Release runs only for ordinals 0 and 1, in this order: clear the callback, release
            // the stream, release the buffer provider, release the resources, then set state 3.
            // Other states skip the release but still report completion.
            if (stateOrdinal == 0 || stateOrdinal == 1) {
                r.setCallback(null)
                r.audioStream.release()
                r.bufferProvider.release()
                r.releaseResources()
                r.setState(3)
            }
            completionCallback.call(null)
        } catch (t: Throwable) {
            // A throwable from any release step, or from call(null) itself, is passed to onError
            // and not rethrown.
            completionCallback.onError(t)
        }
    }

    private fun run10(r: AudioSourceController, argument: AudioErrorSource) {
        val amplitude = r.amplitude
        (argument.recorder as Recorder).audioAmplitude = amplitude
    }

    private fun run11(r: AudioErrorSource, argument: Throwable) {
        val t = argument
        Logger.e("Recorder", "Error occurred after audio source started.", t)
        // Every error is logged, but only AudioSourceAccessException reaches the listener.
        if (t is AudioSourceAccessException) {
            (r.listener as AudioErrorListener).onAudioError(t)
        }
    }

    private fun run12(r: EncoderController, argument: EncoderListener) {
        // This removes at most one matching entry, and does nothing if the listener is absent.
        r.encoderListeners.remove(argument)
    }

    private fun run13(r: EncoderController, argument: CompletionCallback) {
        r.completionCallbacks.remove(argument)
    }

    private fun run14(r: Map.Entry<*, *>, argument: EventPayload) {
        (r.key as EventObserver).onEvent(argument)
    }

    private fun run15(r: EncoderCallbackSet, argument: EventObserver) {
        r.callbacks.remove(argument)
    }

    private fun run16(r: EventObserver, argument: EventPayload) {
        r.onEvent(argument)
    }

    private fun run17(r: CodecCallback, argument: MediaCodec.CodecException) {
        val stateMachine = r.encoder
        val state = stateMachine.state
        val stateOrdinal = Enums.ordinal(state)
        // Ordinals 0, 7 and 8 drop the error. Ordinals 1 to 6 report it through notifyError with
        // code 1 and the exception message. Any other ordinal throws an exception naming the
        // state.
        if (stateOrdinal == 0 || stateOrdinal == 7 || stateOrdinal == 8) {
            // Do nothing
        } else if (stateOrdinal == 1 || stateOrdinal == 2 || stateOrdinal == 3 || stateOrdinal == 4 || stateOrdinal == 5 || stateOrdinal == 6) {
            stateMachine.notifyError(argument.message, 1, argument)
        } else {
            throw IllegalStateException("Unknown state: " + EncoderStates.toName(stateMachine.state))
        }
    }

    private fun run18(r: CodecCallback, argument: MediaFormat) {
        // A format change that arrives after a codec reset is only logged, never forwarded.
        if (r.codecReset) {
            Logger.w(r.encoder.tag, "Receives onOutputFormatChanged after codec is reset.")
        } else {
            val stateOrdinal = Enums.ordinal(r.encoder.state)
            if (stateOrdinal == 0 || stateOrdinal == 7 || stateOrdinal == 8) {
                // Do nothing
            } else if (stateOrdinal == 1 || stateOrdinal == 2 || stateOrdinal == 3 || stateOrdinal == 4 || stateOrdinal == 5 || stateOrdinal == 6) {
                val outputSink: CodecOutputSink
                val executor: Executor
                // The sink and the executor are read together under the encoder lock, so they form
                // a consistent pair. The execute call happens after the lock is released.
                synchronized(r.encoder.lock) {
                    val encoder = r.encoder
                    outputSink = encoder.outputSink
                    executor = encoder.outputExecutor
                }
                try {
                    // Kind 17 runs run19, which delivers the format to the sink on the output
                    // executor.
                    executor.execute(DispatchRunnable(17, outputSink, argument))
                } catch (e: RejectedExecutionException) {
                    // A rejected post is logged and the format change is dropped. The exception is
                    // not rethrown.
                    Logger.e(r.encoder.tag, "Unable to post to the supplied executor.", e)
                }
            } else {
                throw IllegalStateException("Unknown state: " + EncoderStates.toName(r.encoder.state))
            }
        }
    }

    private fun run19(r: CodecOutputSink, argument: MediaFormat) {
        // The format is wrapped in an event with code 12 before it reaches the sink.
        r.onFormatChanged(MediaFormatEvent(12, argument))
    }

    private fun run20(r: CodecOutputSink, argument: CodecDataSink) {
        r.onBufferReady(argument)
    }

    private fun run21(r: SurfaceConsumer, argument: Surface) {
        r.onSurfaceReady(argument)
    }

    private fun run22(r: ResultDispatcher, argument: ResultCallback) {
        r.host.resultListener.accept(argument)
    }

    private fun run23(r: ResultHolder, argument: ResultCallback) {
        val callback = argument
        val currentCallback = r.callback
        // Callback and result are cleared only when the holder still holds this same callback
        // instance. The release future is released and nulled whether or not the callback matched,
        // so each future is released once.
        if (currentCallback !== null && currentCallback === callback) {
            r.callback = null
            r.result = null
        }
        val releaseFuture = r.releaseFuture
        if (releaseFuture != null) {
            releaseFuture.release()
            r.releaseFuture = null
        }
    }

    private fun run25(r: TypefaceTarget, argument: Typeface) {
        r.apply(argument)
    }

    private fun run26(r: androidx.fragment.app.h, argument: H0_2) {
        r.a()
        // Level 2 is VERBOSE, so the message is built only when verbose logging is enabled for
        // this tag.
        if (Log.isLoggable("FragmentManager", 2)) {
            Log.v("FragmentManager", "Transition for operation $argument has completed")
        }
    }

    private fun run28(r: String, argument: Violation) {
        val violation = argument
        val message = "Policy violation with PENALTY_DEATH in $r"
        Log.e("FragmentStrictMode", message, violation)
        // Rethrowing makes the violation propagate out of run() on the thread that runs this task,
        // after it has been logged.
        throw violation
    }

    private fun run29(r: DispatchQueue, argument: Runnable) {
        DispatchQueue.a(r, argument)
    }

    private fun run30(r: ProfileInstallerInitializer, argument: Context) {
        // API 28 and above get an asynchronous main-looper handler; older versions get a plain
        // one.
        val handler = if (Build.VERSION.SDK_INT >= 28) HandlerFactory.createAsync(Looper.getMainLooper())
        else Handler(Looper.getMainLooper())
        // Math.max(1000, 1) is always 1000, so nextInt gives 0 to 999 and the delay is 5000 to
        // 5999 ms. For example, 372 gives a delay of 5372 ms.
        val nextInt = Random().nextInt(Math.max(1000, 1))
        handler.postDelayed(DelayedAction(argument, 1), (nextInt + 5000).toLong())
    }

    private fun run31(r: ServiceHolder, argument: Array<String>) {
        val tables = Arrays.copyOf(argument, argument.size)
        throw NullPointerException()
    }


}

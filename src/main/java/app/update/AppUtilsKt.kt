/*
 * Top-level helpers for coroutine flows, component registration, process listing, byte
 * transformation and a view animation. The flow helpers validate or normalise buffer capacities
 * and contexts before handing off to ChannelSupport.fuse, ChannelContextFlow or the shared-flow
 * machinery. first and firstMatching stop collection early through an AbortFlowException owned by
 * their collector and use a sentinel to tell an empty flow from a null element. launchCollect
 * picks buffer settings from a channel flow's own capacity and starts a sharing coroutine in the
 * given scope.
 */
package app.update

import android.app.ActivityManager
import android.content.Context
import android.view.animation.AccelerateDecelerateInterpolator
import app.menu.util.CaptureNode
import channelflows.ChannelContextFlow
import channelflows.ChannelFlow
import channelflows.FusibleFlow
import channelflows.Sentinels
import channelflows.SourceFlow
import channels.BufferOverflow
import channels.ChannelDefaults
import components.ComponentDependency
import components.ComponentFactory
import components.ComponentRegistration
import extractors.VersionExtractor
import flows.ChannelFlowBuilder
import flows.DownstreamCollector
import flows.FirstMatchCollector
import flows.FirstValueCollector
import flows.Flow
import flows.FlowCollector
import flows.MatchPredicate
import flows.SafeFlow
import flows.SafeFlowImpl
import flows.SharedFlowImpl
import flows.SharedFlows
import flows.SharingBlock
import flows.StartPolicies
import flows.StartPolicy
import flows.StateFlowHolder
import io.ak1.pix.databinding.ControlsLayoutBinding
import java.util.concurrent.CancellationException
import jobs.AppCoroutineScope
import jobs.BaseCoroutine
import jobs.CoroutineContexts
import jobs.CoroutineStart
import jobs.Dispatcher
import jobs.Job
import jobs.JobKey
import jobs.LazyCoroutine
import jobs.StandaloneCoroutine
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.AbortFlowException
import process.ProcessInfo
import sharing.SharingConfig
import app.util.ChannelSupport
import widgets.ActiveHandler

@JvmField
var activeHandler: ActiveHandler? = null

@JvmField
var thread: Thread? = null

const val DEFAULT = 0

/**
 * For example, capacity -1 becomes capacity 0 with DROP_OLDEST, while -2 or 64 pass through with
 * SUSPEND; -5 throws.
 */
fun buffer(flow: ChannelFlow, capacity: Int): Flow {
    var bufferOverflow = BufferOverflow.SUSPEND
    var bufferCapacity = capacity
    // -2 and -1 are the special BUFFERED and CONFLATED capacities
    if (capacity < 0 && capacity != -2 && capacity != -1) {
        throw IllegalArgumentException("Buffer size should be non-negative, BUFFERED, or CONFLATED, but was $capacity")
    }
    if (capacity == -1) {
        bufferOverflow = BufferOverflow.DROP_OLDEST
        bufferCapacity = 0
    }
    return ChannelSupport.fuse(flow, null, bufferCapacity, bufferOverflow, 1)
}

/**
 * The block is wrapped with an empty context, capacity -2 and SUSPEND overflow.
 */
fun createFlow(function: Function2<Any?, Any?, Any?>): ChannelFlowBuilder {
    return ChannelFlowBuilder(function, EmptyCoroutineContext, -2, BufferOverflow.SUSPEND)
}

/**
 * Returns null when collection completes, and returns an upstream exception instead of throwing it
 * when the downstream collector stored nothing in fromDownstream and the exception is not the
 * current job's own cancellation cause.
 */
suspend fun collectSafely(flow: Flow, collector: FlowCollector): Throwable? {
    val fromDownstream = Ref.ObjectRef<Throwable?>()
    try {
        flow.collect(DownstreamCollector(collector, fromDownstream))
        return null
    } catch (e: Throwable) {
        val element = fromDownstream.element
        // An exception equal to the one the downstream threw is rethrown unchanged.
        if (element == null || element != e) {
            val job = coroutineContext.get(JobKey) as Job?
            // The cancellation cause of the own job is rethrown as it is
            if (job == null || !job.isCancelled || job.getCancellationException() != e) {
                if (element == null) {
                    return e
                }
                // If the upstream failure is a cancellation, the downstream exception is thrown
                // with it suppressed; otherwise the upstream exception is thrown with the
                // downstream one suppressed.
                if (e is CancellationException) {
                    element.addSuppressed(e)
                    throw element
                }
                e.addSuppressed(element)
                throw e
            }
        }
        throw e
    }
}

/**
 * Zero and negative values throw; 1 is the smallest accepted level.
 */
fun checkParallelism(parallelism: Int) {
    if (parallelism >= 1) {
        return
    }
    throw IllegalArgumentException("Expected positive parallelism level, but got $parallelism")
}

/**
 * The component is created once here, so every call of the factory returns that same instance.
 */
fun registerStringComponent(stringToRegister: String, formattedString: String): ComponentRegistration {
    val stringComponent = StringComponent(stringToRegister, formattedString)
    val builder = ComponentRegistration.builder(StringComponent::class.java)
    builder.type = 1
    builder.factory = ComponentFactory { stringComponent }
    return builder.build()
}

/**
 * Returns the input when it is already a SafeFlow, or a SafeFlowImpl whose key selector and
 * equivalence are identical to the shared defaults; anything else is wrapped once more.
 */
fun makeSafeFlow(flow: Flow): Flow {
    var result = flow
    if (flow !is SafeFlow) {
        val keySelector = SharedFlows.defaultKeySelector
        val areEquivalent = SharedFlows.defaultAreEquivalent
        if (flow is SafeFlowImpl) {
            if (flow.keySelector === keySelector && flow.areEquivalent === areEquivalent) {
                return flow
            }
        }
        result = SafeFlowImpl(flow)
    }
    return result
}

suspend fun first(flow: Flow): Any? {
    val none = Sentinels.NONE
    val objectRef = Ref.ObjectRef<Any?>()
    // The sentinel, not null, marks "no value yet", so a flow whose first element is null still
    // returns null.
    objectRef.element = none
    val collector = FirstValueCollector(objectRef)
    try {
        flow.collect(collector)
    } catch (exception: AbortFlowException) {
        // Only the abort raised by this collector ends the collection normally
        if (exception.owner !== collector) {
            throw exception
        }
    }
    val value = objectRef.element
    if (value === none) {
        throw NoSuchElementException("Expected at least one element")
    }
    return value
}

suspend fun firstMatching(flow: SourceFlow, predicate: MatchPredicate): Any? {
    val none = Sentinels.NONE
    val objectRef = Ref.ObjectRef<Any?>()
    objectRef.element = none
    val collector = FirstMatchCollector(predicate, objectRef)
    try {
        SharedFlowImpl.collectFlow(flow, collector)
    } catch (exception: AbortFlowException) {
        // An abort from another collector belongs to an outer operation and is rethrown.
        if (exception.owner !== collector) {
            throw exception
        }
    }
    val value = objectRef.element
    if (value === none) {
        throw NoSuchElementException("Expected at least one element matching the predicate $predicate")
    }
    return value
}

/**
 * A context that contains a Job is rejected, and an empty context returns the flow unchanged.
 */
fun flowOn(flow: Flow, context: Dispatcher): Flow {
    if (context.get(JobKey) != null) {
        throw IllegalArgumentException("Flow context cannot contain job in it. Had $context")
    }
    var result = flow
    if ((context as CoroutineContext) != EmptyCoroutineContext) {
        // Fusible flows merge the context into their own channel settings; other flows are wrapped
        // with capacity 0.
        result = if (flow is FusibleFlow) {
            ChannelSupport.fuse(flow, context, 0, null, 6)
        } else {
            ChannelContextFlow(flow, context, 0, null, 12)
        }
    }
    return result
}

fun registerExtractedComponent(name: String, extractor: VersionExtractor): ComponentRegistration {
    val builder = ComponentRegistration.builder(StringComponent::class.java)
    builder.type = 1
    builder.add(ComponentDependency.required(Context::class.java))
    // Each factory call reads Context from the container and runs the extractor on it, so the
    // string is computed at creation time rather than at registration.
    builder.factory = ComponentFactory { container ->
        StringComponent(name, extractor.extract(container.get(Context::class.java)))
    }
    return builder.build()
}

fun getAppProcesses(context: Context): ArrayList<ProcessInfo> {
    val uid = context.applicationInfo.uid
    val processName = context.applicationInfo.processName
    // A missing activity service or a null process list yields an empty result.
    val systemService = context.getSystemService("activity")
    val activityManager = if (systemService is ActivityManager) systemService else null
    val runningProcesses = activityManager?.runningAppProcesses
    val sameUid = ArrayList<ActivityManager.RunningAppProcessInfo>()
    for (info in (runningProcesses ?: emptyList()).filterNotNull()) {
        if (info.uid == uid) {
            sameUid.add(info)
        }
    }
    val result = ArrayList<ProcessInfo>(sameUid.size)
    for (info in sameUid) {
        // The last flag is true only for processes whose name equals the application's own process
        // name.
        result.add(ProcessInfo(info.processName, info.pid, info.importance, info.processName == processName))
    }
    return result
}

fun launchCollect(flow: Flow, scope: AppCoroutineScope, started: StartPolicy, replay: Int): StateFlowHolder {
    // The default capacity is max(replay, ChannelDefaults.capacity) minus replay; with a default
    // of 64 and replay 1 this gives 63.
    var bufferCapacity = replay.coerceAtLeast(ChannelDefaults.capacity) - replay
    var config: SharingConfig? = null
    if (flow is ChannelFlow) {
        val upstream = flow.dropChannelOperators()
        if (upstream != null) {
            val overflow = flow.onBufferOverflow
            val capacity = flow.capacity
            // -3, -2 and 0 leave the buffer size to the sharing defaults
            if (capacity != -3 && capacity != -2 && capacity != 0) {
                bufferCapacity = capacity
            } else if (overflow == BufferOverflow.SUSPEND) {
                if (capacity == 0) {
                    bufferCapacity = 0
                }
            } else if (replay == 0) {
                bufferCapacity = 1
            } else {
                bufferCapacity = 0
            }
            config = SharingConfig(bufferCapacity, flow.context, overflow, upstream)
        }
    }
    if (config == null) {
        config = SharingConfig(bufferCapacity, EmptyCoroutineContext, BufferOverflow.SUSPEND, flow)
    }
    val shared = SharedFlows.mutableSharedFlow(replay, config.capacity, config.overflow as BufferOverflow)
    val context = config.context as CoroutineContext
    val upstream = config.upstream as Flow
    val initialValue = SharedFlows.noValue
    // Only the eager policy starts with DEFAULT; every other policy starts undispatched, running
    // the block in the caller's thread until its first suspension.
    val start = if (started == StartPolicies.eager) {
        CoroutineStart.DEFAULT
    } else {
        CoroutineStart.UNDISPATCHED
    }
    val block = SharingBlock(started, upstream, shared, initialValue, null)
    val sharingContext = CoroutineContexts.newContext(scope, context)
    val coroutine: BaseCoroutine = if (start == CoroutineStart.LAZY) {
        LazyCoroutine(sharingContext, block)
    } else {
        StandaloneCoroutine(sharingContext, true)
    }
    coroutine.start(start, coroutine, block)
    // The holder is returned at once while the sharing coroutine keeps running in the given scope.
    return StateFlowHolder(shared)
}

/**
 * XORs the first length bytes of data in place with the key repeated from keyOffset; with a 4-byte
 * key and offset 6, data[0] uses key[2], data[1] key[3] and data[2] key[0]. Running it again with
 * the same key and offset restores the input. An empty key makes the modulo throw when length is
 * positive, and a length beyond data's size runs past the array.
 */
fun xorBytes(data: ByteArray, length: Long, key: ByteArray, keyOffset: Long) {
    val keyLength = key.size
    var index = 0
    var keyPosition = keyOffset
    while (index < length) {
        val keyIndex = (keyPosition % keyLength).toInt()
        val value = data[index]
        data[index] = (key[keyIndex].toInt() xor value.toInt()).toByte()
        index++
        keyPosition += 1L
    }
}

/**
 * Two views scale up to full size and two fade to full opacity, each over 300 ms with one shared
 * accelerate-decelerate interpolator, all started together.
 */
fun CaptureNode.animateViewsIn() {
    val interpolator = AccelerateDecelerateInterpolator()
    val binding = viewBinding as ControlsLayoutBinding
    val animate = binding.h.animate()
    animate.scaleX(1.0f)
    animate.scaleY(1.0f)
    animate.setDuration(300L)
    animate.setInterpolator(interpolator)
    animate.start()
    val animate2 = binding.c.animate()
    animate2.alpha(1.0f)
    animate2.setDuration(300L)
    animate2.setInterpolator(interpolator)
    animate2.start()
    val animate3 = binding.f.animate()
    animate3.scaleX(1.0f)
    animate3.scaleY(1.0f)
    animate3.setDuration(300L)
    animate3.setInterpolator(interpolator)
    animate3.start()
    val animate4 = binding.e.animate()
    animate4.alpha(1.0f)
    animate4.setDuration(300L)
    animate4.setInterpolator(interpolator)
    animate4.start()
}

/*
 * A grab bag of helpers with an abstract buffer type at its head. Subclasses report buffer size
 * and capacity, answer index queries and deliver values, and the base class wraps itself in two
 * ChannelView instances. The companion builds r8 channel objects from a capacity and overflow
 * policy, and edits view layout, margins, alpha and system bars. It also formats strings
 * leniently, looks up serializers reflectively and binary-searches offsets. The only shared state
 * is the volatile instance, which isNewerOrEqual fills lazily and then reads its version from.
 */
package app.util

import A.d_2
import E1.n_2
import F.s_2
import L8.J_2
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.G0_2
import androidx.fragment.app.G_2
import channels.ChannelView
import channels.PendingRecording
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import compat.InsetsHelper
import R.CoroutineDebugUtils
import java.lang.reflect.InvocationTargetException
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import r8.BufferOverflow
import s8.g_2
import t8.p_2
import t8.x_2
import app.coroutines2.z_2

abstract class ChannelSupportLibrary {
    abstract fun getBufferSize(): Int

    abstract fun getBufferCapacity(): Int

    abstract fun hasElement(first: Int, second: Int): Boolean

    abstract fun isAvailable(first: Int, second: Int): Boolean

    abstract fun deliver(pending: PendingRecording<*>, value: Any?)

    abstract fun takeItem(first: Int, second: Int): Any?

    abstract fun getVersion(): VersionInfo

    /**
     * The two views wrap the same object and differ only in the second argument, 0 here and 1
     * below.
     */
    fun asReceiveChannel(): ChannelView<Any?> = ChannelView(this, 0)

    fun asSendChannel(): ChannelView<Any?> = ChannelView(this, 1)

    companion object {
        // Picks the channel object by capacity and policy. -1 requires SUSPEND and yields n_2(1,
        // DROP_OLDEST). 0 yields e_2(0) under SUSPEND, otherwise n_2(1, policy). Int.MAX_VALUE
        // yields e_2(MAX_VALUE) whatever the policy. -2 yields e_2(r8.h.b) under SUSPEND,
        // otherwise n_2(1, policy). Any other capacity, such as 64, yields e_2(64) under SUSPEND
        // and n_2(64, policy) otherwise. A null policy is not SUSPEND, so it always takes the n_2
        // branches.
        fun audioCursor(capacity: Int = 0, bufferOverflow: BufferOverflow? = BufferOverflow.SUSPEND): r8.e_2<Any?> {
            return when {
                capacity != -2 -> when (capacity) {
                    -1 -> {
                        // Any policy other than SUSPEND with capacity -1 fails here with
                        // IllegalArgumentException before anything is built.
                        require(bufferOverflow === BufferOverflow.SUSPEND) { "CONFLATED capacity cannot be used with non-default onBufferOverflow" }
                        r8.n_2(1, BufferOverflow.DROP_OLDEST, null)
                    }
                    0 -> if (bufferOverflow === BufferOverflow.SUSPEND) r8.e_2(
                        0,
                        null
                    ) else r8.n_2(
                        1,
                        bufferOverflow,
                        null
                    )
                    Int.MAX_VALUE -> r8.e_2(
                        Int.MAX_VALUE,
                        null
                    )
                    else -> if (bufferOverflow === BufferOverflow.SUSPEND) r8.e_2(
                        capacity,
                        null
                    ) else r8.n_2(
                        capacity,
                        bufferOverflow,
                        null
                    )
                }
                bufferOverflow === BufferOverflow.SUSPEND -> {
                    val defaultCapacity: Int = r8.h.b
                    r8.e_2(defaultCapacity, null)
                }
                else -> {
                    r8.n_2(1, bufferOverflow, null)
                }
            }
        }

        // The view must already have layout params, or the first assignment throws. Setting the
        // same object back through setLayoutParams is what makes the view request a new layout.
        fun setSize(view: View, width: Int, height: Int) {
            view.getLayoutParams().width = width
            view.getLayoutParams().height = height
            view.setLayoutParams(view.getLayoutParams())
        }

        // A null argument keeps that side's current margin, so setMargins(v, null, 8, null, null)
        // changes only the top. Views whose params are not MarginLayoutParams are left untouched.
        fun setMargins(view: View, start: Int?, top: Int?, end: Int?, bottom: Int?) {
            if (view.getLayoutParams() is ViewGroup.MarginLayoutParams) {
                val marginLayoutParams: ViewGroup.MarginLayoutParams =
                    view.getLayoutParams() as ViewGroup.MarginLayoutParams
                marginLayoutParams.setMarginStart(
                    start?.toInt() ?: marginLayoutParams.getMarginStart().toInt()
                )
                marginLayoutParams.topMargin = top?.toInt() ?: marginLayoutParams.topMargin
                marginLayoutParams.setMarginEnd(
                    end?.toInt() ?: marginLayoutParams.getMarginEnd().toInt()
                )
                marginLayoutParams.bottomMargin = bottom?.toInt() ?: marginLayoutParams.bottomMargin
                view.setLayoutParams(marginLayoutParams)
            }
        }

        // The first call creates the shared instance under a class lock. The second null check
        // inside the lock keeps two threads from both creating one.
        fun isNewerOrEqual(versionInfo: VersionInfo): Boolean {
            if (instance == null) {
                synchronized(ChannelSupportLibrary::class.java) {
                    if (instance == null) {
                        try {
                            instance = VersionExtenderImpl()
                        } catch (e: NoClassDefFoundError) {
                            // VersionExtenderImpl may be absent at runtime; the resulting
                            // NoClassDefFoundError is logged and DefaultVersionExtender is used
                            // instead, so instance is never left null.
                            d_2.g(
                                "ExtenderVersion",
                                "No versioning extender found. Falling back to default."
                            )
                            instance = DefaultVersionExtender()
                        }
                    }
                }
            }
            val version: VersionInfo = instance!!.getVersion()
            val currentMajor = version.major
            val currentMinor = version.minor
            val requiredMajor = versionInfo.major
            // Majors decide unless they are equal, then minors decide. Current 2.0 against
            // required 1.9 gives true, current 1.2 against required 1.3 gives false, and 1.3
            // against 1.3 gives true.
            return (if (currentMajor == requiredMajor) currentMinor.compareTo(versionInfo.minor) else currentMajor.compareTo(requiredMajor)) >= 0
        }

        // The context must be non-null, or the first line throws. The method returns at once when
        // the stored flag proxy_notification_initialized is true.
        fun initProxyNotification(context: Context?) {
            if (s_2.y(context!!).getBoolean(
                    "proxy_notification_initialized",
                    false
                )
            ) {
                return
            }
            // Delegation defaults to on. It is turned off only when the app's manifest metadata
            // holds the key with a false value.
            var delegationEnabled = true
            try {
                val applicationContext = context.applicationContext
                val packageManager: PackageManager? = applicationContext.getPackageManager()
                if (packageManager != null) {
                    val applicationInfo: ApplicationInfo? = packageManager.getApplicationInfo(
                        applicationContext.packageName,
                        128
                    )
                    if (applicationInfo != null && applicationInfo.metaData != null && applicationInfo.metaData.containsKey(
                            "firebase_messaging_notification_delegation_enabled"
                        )
                    ) {
                        delegationEnabled =
                            applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled")
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // Delegation stays enabled when the package can't be resolved.
            }
            // On SDK 29 and later a fresh TaskCompletionSource is handed to n_2 and run on this
            // thread. Older versions take the Tasks.e(null) branch.
            if (Build.VERSION.SDK_INT >= 29) {
                val taskCompletionSource = TaskCompletionSource<Void>()
                n_2(context, delegationEnabled, taskCompletionSource).run()
            } else {
                Tasks.e(null)
            }
        }

        // A null view counts as not clipped. Otherwise the result is true whenever the global and
        // local visible rectangles differ in any coordinate; the booleans the two calls return are
        // not used.
        fun isClipped(imageView: ImageView?): Boolean {
            if (imageView == null) {
                return false
            }
            val globalRect = Rect()
            imageView.getGlobalVisibleRect(globalRect)
            var clipped = false
            val localRect = Rect()
            imageView.getLocalVisibleRect(localRect)
            if (globalRect != localRect) {
                clipped = true
            }
            return clipped
        }

        /**
         * Runs [block] with [value] undispatched in [coroutineContext], with the thread context
         * switched for the duration of the call.
         */
        suspend fun <T> runWithContinuation(
            coroutineContext: CoroutineContext,
            value: Any?,
            countOrElement: Any?,
            block: suspend (Any?) -> T
        ): T = suspendCoroutineUninterceptedOrReturn { continuation ->
            val oldThreadState: Any? = z_2.updateThreadContext(coroutineContext, countOrElement)
            // The restore sits in finally, so the thread context is put back whether the block
            // returns a value, returns the suspension marker or throws.
            try {
                block.startCoroutineUninterceptedOrReturn(value, x_2(continuation, coroutineContext))
            } finally {
                z_2.restoreThreadContext(coroutineContext, oldThreadState)
            }
        }

        @Volatile
        var instance: ChannelSupportLibrary? = null

        // A null from starts the fade at fully transparent. A null view or null to throws.
        // clearAnimation runs first so that a running animation does not fight the new one.
        fun animateAlpha(view: View?, from: Float?, to: Float?, duration: Long) {
            view!!.setAlpha(from?.toFloat() ?: 0.0f)
            view.clearAnimation()
            view.animate().alpha(to!!.toFloat()).setDuration(duration).start()
        }

        /** Fails with a [NullPointerException] as soon as the list has an element. */
        fun requireEmpty(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                // The element is handed to CoroutineDebugUtils.consume before the throw, so any
                // non-empty list ends in NullPointerException.
                CoroutineDebugUtils.consume(iterator.next())
                throw NullPointerException()
            }
        }

        fun hideSystemBars(activity: G_2) {
            if (Build.VERSION.SDK_INT >= 30) {
                // On SDK 30 and later nothing happens when the window has no insets controller.
                // Older versions set fixed system UI flags on the decor view.
                activity.getWindow().getInsetsController()?.let { insetsController ->
                    InsetsHelper.configure(insetsController)
                    insetsController.hide(android.view.WindowInsets.Type.statusBars())
                }
            } else {
                activity.getWindow().getDecorView().setSystemUiVisibility(1284)
            }
        }

        /**
         * Replaces each `%s` in [str] with the next argument; arguments left over are appended
         * in square brackets. Arguments whose toString() throws are shown by class and identity.
         */
        fun format(str: String?, vararg args: Any?): String {
            // The arguments are rewritten in place to their strings before any substitution, so
            // each toString runs once even if the argument lands in the bracketed tail.
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (index in values.indices) {
                val obj: Any? = values.get(index)
                values.set(
                    index,
                    if (obj == null) "null" else try {
                        obj.toString()
                    } catch (e: Exception) {
                        val name = obj.javaClass.name
                        val hexString = Integer.toHexString(System.identityHashCode(obj))
                        val identityBuilder = StringBuilder(name.length + 1 + hexString.length)
                        identityBuilder.append(name).append('@').append(hexString)
                        val identity =
                            identityBuilder.toString()
                        Logger.getLogger("com.google.common.base.Strings").log(
                            Level.WARNING,
                            "Exception during lenientFormat for $identity",
                            e
                        )
                        val errorBuilder = StringBuilder(identity.length + 9 + e.javaClass.name.length)
                        errorBuilder.append("<").append(identity).append(" threw ").append(e.javaClass.name)
                            .append(">")
                        errorBuilder.toString()
                    }
                )
            }
            // A null template throws here. The builder reserves 16 characters per argument as a
            // first guess.
            val sb = StringBuilder(str!!.length + (values.size * 16))
            var templateStart = 0
            var i = 0
            // Substitution stops at whichever runs out first, placeholders or arguments. format("a
            // %s b %s", 1, 2, 3) gives "a 1 b 2 [3]", and format("%s and %s", 1) gives "1 and %s".
            while (i < values.size) {
                val placeholder = str.indexOf("%s", templateStart)
                if (placeholder == -1) {
                    break
                }
                sb.append(str, templateStart, placeholder)
                sb.append(values.get(i))
                templateStart = placeholder + 2
                i++
            }
            sb.append(str, templateStart, str.length)
            if (i < values.size) {
                sb.append(" [")
                sb.append(values.get(i))
                for (rest in i + 1 until values.size) {
                    sb.append(", ")
                    sb.append(values.get(rest))
                }
                sb.append(']')
            }
            return sb.toString()
        }

        // Finds a method named serializer on the runtime class of kClass whose parameters are
        // exactly as many z8.a_2 values as were passed, and calls it. A missing method, or a
        // result that is not a z8.a_2, gives null.
        fun findSerializer(kClass: Any, vararg serializers: z8.a_2<*>): z8.a_2<Any>? {
            return try {
                @Suppress("UNCHECKED_CAST")
                val result = kClass.javaClass.getDeclaredMethod(
                    "serializer",
                    *Array(serializers.size) { z8.a_2::class.java }
                )
                    .invoke(kClass, *serializers) as? z8.a_2<Any>
                result
            } catch (e: NoSuchMethodException) {
                null
            } catch (targetException: InvocationTargetException) {
                // A failure inside the invoked method is rethrown as a new
                // InvocationTargetException carrying the same cause, with the cause's message when
                // it has one. Without a cause the original exception is rethrown as is.
                val cause = targetException.cause ?: throw targetException
                throw InvocationTargetException(
                    cause,
                    cause.message ?: targetException.message
                )
            }
        }

        fun produceWithDefaults(
            channelFlow: p_2<Any>,
            coroutineContext: CoroutineContext = EmptyCoroutineContext,
            capacity: Int = -3,
            bufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
        ): g_2<Any>? {
            // Only supplies defaults: empty context, capacity -3 and SUSPEND, forwarded unchanged
            // to p_2.d.
            return channelFlow.d(coroutineContext, capacity, bufferOverflow)
        }

        /** Binary search for `position + 1` in the offsets of [segmented]; returns the match or the insertion point. */
        fun findIndex(segmented: J_2, position: Int): Int {
            // The search covers only the first y.size entries of z, so z must hold at least that
            // many.
            val offsets: IntArray = segmented.z
            val length: Int = segmented.y.size
            var low = 0
            var high = length - 1
            while (low <= high) {
                val mid: Int = (low + high) ushr 1
                // The key is position + 1. With offsets [3, 7, 10], position 6 finds 7 at index 1.
                // Position 4 looks for 5, ends with low = 1 and returns 1, since (-low - 1).inv()
                // equals low.
                if (offsets[mid] < position + 1) {
                    low = mid + 1
                } else if (offsets[mid] <= position + 1) {
                    return mid
                } else {
                    high = mid - 1
                }
            }
            return (-low - 1).inv()
        }

        fun visibilityOf(view: View): G0_2 {
            // Alpha is checked first, so a view that is fully transparent but visible counts as
            // INVISIBLE. Visibility 4 maps to INVISIBLE, 8 to GONE, and any other value throws
            // IllegalArgumentException.
            return if (view.getAlpha() == 0.0f && view.getVisibility() == 0) {
                G0_2.INVISIBLE
            } else if (view.getVisibility() == 0) {
                G0_2.VISIBLE
            } else if (view.getVisibility() == 4) {
                G0_2.INVISIBLE
            } else if (view.getVisibility() == 8) {
                G0_2.GONE
            } else {
                throw IllegalArgumentException(CoroutineDebugUtils.concat("Unknown visibility ", view.getVisibility()))
            }
        }
    }
}

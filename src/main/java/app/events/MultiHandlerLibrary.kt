/*
 * Bundles many unrelated callbacks into one class. Each method that reads the shared delegate
 * casts it to the type its role needs, so an instance works only for the methods that match what
 * its constructor stored, and other calls fail at the cast. The type code picks the default
 * delegate in the one-argument constructor and the adapter kind in createAdapter. Its roles
 * include reflective no-arg construction, a prefix-varint field writer that feeds a FieldWriter,
 * swipe-to-dismiss handling, socket reconnect bookkeeping and wiring a ComponentContainer's
 * provider graph.
 */
package app.events

import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.activity.m_2
import app.ComponentContainer
import app.adapter.CachedAdapter
import app.analytics.BundleConsumer
import app.analytics.connector.AnalyticsSdkHolder
import app.inject.InstanceProvider
import app.inject.MappedProvider
import app.inject.cache.ProviderCache
import app.inject.cache.ValueProvider
import app.inject.compose.TripleProvider
import app.io.ErrorFieldHolder
import app.io.FieldWriter
import app.io.header.FieldCache
import app.io.header.FieldEntry
import app.json.InstanceFactory
import app.menu.util.CompatUtils
import app.logging.ErrorReporter
import app.menu.MenuCallback
import app.menu.MenuModel
import app.events.DependencyFactory
import app.socket.AnalyticsSdk
import app.socket.SdkReference
import app.support.PairProvider
import app.view.ViewCommand
import com.bumptech.glide.load.data.DataFetcher
import com.github.nkzawa.socketio.client.SocketIOException
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.navigation.NavigationView
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.util.ArrayList

class MultiHandlerLibrary : AdapterFactory, FetcherFactory, ViewCommand, MenuCallback, BundleConsumer,
    SuccessContinuation<Void?, Boolean>, InstanceFactory {
    /**
     * Role code. The constructors set it: 8, 9 and 10 come from the typed constructors, and any
     * value can be passed in. createAdapter reads only 0 and 1.
     */
    @JvmField
    var type = 0
    /**
     * Holds whatever the current role works on, such as a Constructor, Field, FieldWriter,
     * SwipeDismissBehavior, ContentResolver, Resources or AdapterCache. It is cast without any
     * check.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * The no-argument form takes type 17, so the delegate starts as an empty ThreadLocal.
     */
    constructor() : this(17)

    constructor(type: Int) {
        this.type = type
        // Type 14 leaves the delegate null and 17 gives a ThreadLocal. Every other code, including
        // 0 and 1, gets a new AdapterCache.
        when (type) {
            14 -> delegate = null
            17 -> delegate = ThreadLocal<Any>()
            else -> delegate = AdapterCache()
        }
    }

    /**
     * Lets the caller pair any role code with its own delegate.
     */
    constructor(type: Int, delegate: Any?) {
        this.type = type
        this.delegate = delegate
    }

    /**
     * Forwards the bundle to the delegate's logEvent with the fixed strings "clx" and "_ae".
     */
    override fun accept(bundle: Bundle?) {
        (delegate as AnalyticsSdkHolder).logEvent("clx", "_ae", bundle)
    }

    constructor(value: Any?) {
        type = 8
    }

    /**
     * Runs the single-Field constructor first, so the field is stored and made accessible before
     * the type is set again.
     */
    constructor(field: Field?, depth: Int) : this(field) {
        type = 9
    }

    /**
     * Type 10 keeps the component container as the delegate.
     */
    constructor(userMetadata: ComponentContainer) {
        type = 10
        delegate = userMetadata
    }

    companion object {
        // forwards once per registered handler
        @JvmStatic
        fun broadcastArgs(vararg args: Any?) {
            // Iterates the shared ErrorReporter.handlers list, so every handler in it gets the
            // same arguments in the list's order.
            for (h in ErrorReporter.handlers) {
                h.broadcastArgs(*args)
            }
        }

        @JvmStatic
        fun resetAll() {
            // The same fan-out as broadcastArgs, calling resetAll on each handler.
            for (h in ErrorReporter.handlers) {
                h.resetAll()
            }
        }
    }

    /**
     * Calls the stored no-arg Constructor reflectively. Each checked failure becomes a
     * RuntimeException.
     */
    override fun construct(): Any? {
        return try {
            (delegate as Constructor<*>).newInstance()
        } catch (e: InstantiationException) {
            // The message names the constructor through CompatUtils.describe.
            throw RuntimeException(
                "Failed to invoke constructor '" + CompatUtils.describe(
                    delegate as Constructor<*>
                ) + "' with no args", e
            )
        } catch (e: InvocationTargetException) {
            // Wraps the exception's cause rather than the wrapper, so the error thrown inside the
            // constructor is the one that surfaces.
            throw RuntimeException(
                "Failed to invoke constructor '" + CompatUtils.describe(
                    delegate as Constructor<*>
                ) + "' with no args", e.cause
            )
        } catch (e: IllegalAccessException) {
            // Access errors get a fixed message instead of the constructor's description.
            throw RuntimeException(
                "Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                e
            )
        }
    }

    override fun onAttach(context: MenuModel?) {
    }

    /**
     * Reconnect outcome: a non-null error means the attempt failed, and null means it succeeded.
     */
    fun onReconnect(arg: SocketIOException?) {
        if (arg != null) {
            AnalyticsSdk.logger.fine("reconnect attempt error")
            val reference = (delegate as m_2).v as SdkReference
            // Clears the reconnecting flag first, then asks the manager to reconnect again. Only
            // after that is reconnect_error emitted with the error.
            reference.manager.reconnecting = false
            reference.manager.reconnect()
            ((delegate as m_2).v as SdkReference).manager.emitAll("reconnect_error", arg)
        } else {
            AnalyticsSdk.logger.fine("reconnect success")
            val manager = ((delegate as m_2).v as SdkReference).manager
            val backoff = manager.backoff
            // The attempt count is read before the reset. For example, if backoff.attempts was 3,
            // listeners receive 3 while the backoff restarts at 0.
            val attempts = backoff.attempts
            manager.reconnecting = false
            backoff.attempts = 0
            // walks the registered sockets without changing them
            for (socket in manager.sockets.values) {
            }
            manager.emitAll("reconnect", attempts)
        }
    }

    /**
     * Stores the field and makes it accessible at once; a null field throws a NullPointerException
     * here.
     */
    constructor(field: Field?) {
        type = 9
        delegate = field
        field!!.setAccessible(true)
    }

    /**
     * Builds a Glide DataFetcher over the delegate ContentResolver and the uri, with a fixed first
     * argument of 0.
     */
    override fun buildFetcher(uri: Uri?): DataFetcher<*> {
        return com.bumptech.glide.load.data.a_2(0, delegate as ContentResolver?, uri)
    }

    /**
     * Hides the view only while it still has a parent, but the dismiss call on the delegate runs
     * either way.
     */
    fun hideView(view: View) {
        if (view.getParent() != null) {
            view.setVisibility(View.GONE)
        }
        (delegate as DependencyFactory).dispatchDismiss(0)
    }

    fun writeField(field: ErrorFieldHolder) {
        // Writes the field's size with a prefix limit of 127, then the field itself. For example,
        // size 200 goes out as 127 then 73.
        writeVarint(field.size(), 127)
        (delegate as FieldWriter).write(field)
    }

    /**
     * Writes each entry as a name followed by a value. Names found in FieldCache.nameIndex go out
     * as index+1 under a prefix limit of 15, and unknown names as a zero byte followed by the
     * literal name.
     */
    fun writeFields(fields: ArrayList<*>) {
        var size = fields.size
        for (i in 0 until size) {
            val k = (fields[i] as FieldEntry).key.normalized()
            val integer = FieldCache.nameIndex.get(k) as Int?
            if (integer != null) {
                // The +1 keeps zero free for the literal-name marker. Index 3 writes the single
                // byte 4, and index 20 writes 15 then 6.
                writeVarint(integer + 1, 15)
                writeField((fields[i] as FieldEntry).value)
            } else {
                (delegate as FieldWriter).writeByte(0)
                writeField(k)
                writeField((fields[i] as FieldEntry).value)
            }
        }
    }

    // values below the prefix fit in one byte, larger ones continue in 7-bit groups
    fun writeVarint(i: Int, i1: Int) {
        // When i reaches the limit, the limit byte itself is written as a marker that more bytes
        // follow.
        if (i < i1) {
            (delegate as FieldWriter).writeByte(i)
        } else {
            (delegate as FieldWriter).writeByte(i1)
            // The remainder goes out low group first, with the high bit set on every byte but the
            // last. For example, i=300 and i1=127 write 127, then 173 (45 plus 128), then 1.
            var i2 = i - i1
            while (i2 >= 128) {
                (delegate as FieldWriter).writeByte(i2 and 127 or 128)
                i2 = i2 ushr 7
            }
            (delegate as FieldWriter).writeByte(i2)
        }
    }

    override fun dismissView(view: View): Boolean {
        // Acts only when the delegate behavior's v check accepts the view. The view then slides a
        // full width sideways and turns transparent.
        if ((delegate as SwipeDismissBehavior<*>).v(view)) {
            val isRtl = view.layoutDirection == View.LAYOUT_DIRECTION_RTL
            val swipeDirection = (delegate as SwipeDismissBehavior<*>).y
            // The direction is -1 for y=0 in a right-to-left layout or y=1 in left-to-right,
            // otherwise 1. For example, y=1 in left-to-right on a 400-pixel view offsets it by
            // -400.
            val direction = if ((swipeDirection == 0 && isRtl) || (swipeDirection == 1 && !isRtl)) -1 else 1
            view.offsetLeftAndRight(view.width * direction)
            view.alpha = 0f
            // The hide step runs only when the behavior's v is non-null; true is returned either
            // way once the view has moved.
            if ((delegate as SwipeDismissBehavior<*>).v != null) {
                (delegate as SwipeDismissBehavior<*>).v.hideView(view)
            }
            return true
        }
        return false
    }

    override fun createAdapter(g: EncodeOptions): EncoderAdapter {
        // Type 0 wraps the delegate Resources with the Uri-to-AssetFileDescriptor adapter from the
        // options. Type 1 gives a UriAdapter over this object, and any other type a CachedAdapter
        // over the delegate cache.
        when (type) {
            0 -> {
                return ResourceAdapter(
                    delegate as Resources,
                    g.build<Uri, AssetFileDescriptor>(Uri::class.java, AssetFileDescriptor::class.java)
                )
            }

            1 -> return UriAdapter(this)
            else -> return CachedAdapter(delegate as AdapterCache)
        }
    }

    fun buildComponent(): ComponentContainer {
        // A missing ActivityStateCollector delegate stops the build with IllegalStateException.
        val module = delegate as ActivityStateCollector?
        if (module == null) {
            throw IllegalStateException("${ActivityStateCollector::class.java.canonicalName} must be set")
        }
        val analyticsSdkApplicationComponent = ComponentContainer()
        // The container holds a reference to itself.
        analyticsSdkApplicationComponent.self = analyticsSdkApplicationComponent
        val moduleProvider = InstanceProvider(module)
        analyticsSdkApplicationComponent.moduleProvider = moduleProvider
        // Each derived provider is wrapped by ProviderCache.wrap and built in dependency order.
        // Primary needs module; combined needs module and primary; derived needs module; aggregate
        // needs combined, derived and module; outer needs aggregate. Moving a step earlier would
        // read a field not yet set.
        val primaryProvider = ProviderCache.wrap(IndexedProvider(9, moduleProvider))
        analyticsSdkApplicationComponent.primaryProvider = primaryProvider
        analyticsSdkApplicationComponent.combinedProvider = ProviderCache.wrap(
            PairProvider(14, analyticsSdkApplicationComponent.moduleProvider as ValueProvider, primaryProvider)
        )
        val derivedProvider = ProviderCache.wrap(
            MappedProvider(analyticsSdkApplicationComponent.moduleProvider as ValueProvider, 0)
        )
        analyticsSdkApplicationComponent.derivedProvider = derivedProvider
        val aggregateProvider = ProviderCache.wrap(
            TripleProvider(
                analyticsSdkApplicationComponent.combinedProvider as ValueProvider,
                derivedProvider,
                analyticsSdkApplicationComponent.moduleProvider as ValueProvider
            )
        )
        analyticsSdkApplicationComponent.aggregateProvider = aggregateProvider
        analyticsSdkApplicationComponent.outerProvider =
            ProviderCache.wrap(MappedProvider(aggregateProvider, 1))
        return analyticsSdkApplicationComponent
    }

    override fun onNavigationItemSelected(menuItem: MenuModel?, item: MenuItem?): Boolean {
        // Returns false for every item; the cast fails only when the delegate is not a
        // NavigationView.
        delegate as NavigationView
        return false
    }

    /**
     * Ignores the prior task's result and completes at once with true.
     */
    override fun then(arg: Void?): Task<Boolean> {
        return Tasks.forResult(true)
    }
}

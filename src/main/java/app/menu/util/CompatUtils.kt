/*
 * Pairs an abstract class whose operations subclasses must supply with a companion of independent
 * static helpers. These detect WebP headers on a stream, size array growth, call an interface's
 * default method on a proxy, report uncaught coroutine exceptions, collect attribute resource ids
 * and read menu XML into id-to-title maps. getImageType marks the stream, hands it to getWebpType
 * and rewinds it. loadMenuItems opens the resource parser and lets parseMenu walk it. The
 * file-level suppression lets the code use the kotlinx.coroutines internal exception types it
 * imports.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.menu.util

import android.content.Context
import android.content.res.Resources
import android.content.res.XmlResourceParser
import android.util.AttributeSet
import android.util.Xml
import app.di.AppComponent
import com.bumptech.glide.integration.webp.c_2
import compat.ValueHolder
import java.io.IOException
import java.io.InputStream
import java.lang.invoke.MethodHandles
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.Method
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed
import menu.MenuItemTitles
import org.xmlpull.v1.XmlPullParserException
import p8.E_2
import w4.P_2

/**
 * Declares only abstract operations and holds no instance state; all concrete behavior in this
 * class sits in the companion.
 */
abstract class CompatUtils {

    abstract fun casListeners(future: i0.h?, expect: i0.d_2?, update: i0.d_2?): Boolean

    abstract fun casValue(future: i0.h?, expect: Any?, update: Any?): Boolean

    abstract fun casWaiters(future: i0.h?, expect: i0.g_2?, update: i0.g_2?): Boolean

    abstract suspend fun awaitFirst(): Any?

    abstract fun getAccessor(raw: Class<*>?, field: Field?): Method?

    abstract fun getCanonicalRecordConstructor(raw: Class<*>?): Constructor<*>?

    abstract suspend fun awaitNext(): Any?

    abstract fun peek(): O0.x_2?

    abstract fun getRecordComponentNames(raw: Class<*>?): Array<String>?

    abstract suspend fun awaitAt(position: Long): Any?

    abstract fun peekAt(position: Long): O0.x_2?

    abstract fun isRecord(raw: Class<*>?): Boolean

    abstract fun putNext(waiter: i0.g_2?, newValue: i0.g_2?)

    abstract fun putThread(waiter: i0.g_2?, newValue: Thread?)

    companion object {
        // Holds the private Lookup constructor once invokeDefaultMethod has made it accessible, so
        // later calls skip the reflective lookup; @JvmField exposes it as a plain static field.
        @JvmField
        var cachedConstructor: Constructor<MethodHandles.Lookup>? = null

        // Returns 1..6 for the WebP variants, 7 when the stream is not WebP.
        @JvmStatic
        @Throws(IOException::class)
        fun getImageType(stream: InputStream?, arrayPool: K2.h): Int {
            // A null stream is reported as not WebP without reading anything.
            if (stream == null) {
                return 7
            }
            // Rewinding after detection needs mark and reset, so a stream without mark support is
            // passed to Q2.w_2 with arrayPool, and that result is used instead.
            val markableStream = if (stream.markSupported()) stream else Q2.w_2(stream, arrayPool)
            // Three tags of two getUInt16 calls each plus two 4-byte skips come to 20 bytes before
            // the final N call; the limit of 21 must stay at least as large as everything
            // getWebpType reads.
            markableStream.mark(21)
            return try {
                getWebpType(ValueHolder(27, markableStream))
            } finally {
                // Reset runs in finally, so the caller gets the stream back at its start even when
                // detection throws.
                markableStream.reset()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun getWebpType(reader: c_2): Int {
            // "RIFF"
            if (((reader.getUInt16() shl 16) and 0xffff.inv() or (reader.getUInt16() and 0xffff)) != 1380533830) {
                // A mismatch returns 7 at once and leaves the rest of the header unread.
                return 7
            }
            // Skips the four bytes between the two header tags without checking them.
            reader.skip(4L)
            // "WEBP"
            if (((reader.getUInt16() shl 16) and 0xffff.inv() or (reader.getUInt16() and 0xffff)) != 1464156752) {
                return 7
            }
            // Each tag combines two getUInt16 results: the first is shifted left 16 with its low
            // half cleared and supplies the high half, and the second supplies the low 16 bits.
            val featureTag0xFF = (reader.getUInt16() shl 16) and 0xffff.inv() or (reader.getUInt16() and 0xffff)
            return when (featureTag0xFF) {
                // "VP8 "
                1448097824 -> 1
                // "VP8L"
                1448097868 -> {
                    // After a 4-byte skip, bit 8 of the value returned by N picks 3 when set and 2
                    // when clear.
                    reader.skip(4L)
                    if ((reader.N() and 8) != 0) 3 else 2
                }
                // "VP8X"
                1448097880 -> {
                    reader.skip(4L)
                    val byte = reader.N()
                    // Bit 2 is tested before bit 0x10, so a value with both set, such as 0x12,
                    // gives 6 rather than 5; with neither set the result is 4.
                    when {
                        (byte and 2) != 0 -> 6
                        (byte and 0x10) != 0 -> 5
                        else -> 4
                    }
                }
                else -> 7
            }
        }

        // Accepts 1 through 5 only, so 6, the not-WebP code 7 and any other value give false.
        @JvmStatic
        fun isValidType(type: Int): Boolean =
            type == 1 ||
                type == 2 ||
                type == 3 ||
                type == 4 ||
                type == 5

        @JvmStatic
        fun expandedCapacity(oldCapacity: Int, minCapacity: Int): Int {
            // A negative minCapacity is treated as a required size past Int.MAX_VALUE and throws.
            if (minCapacity < 0) {
                throw AssertionError("cannot store more than MAX_VALUE elements")
            }
            // Grows by half plus one: an oldCapacity of 10 gives 10 + 5 + 1 = 16, which is enough
            // for any minCapacity up to 16.
            var newCapacity = oldCapacity + (oldCapacity shr 1) + 1
            if (newCapacity < minCapacity) {
                // When that is still too small, rounds up to a power of two that is at least
                // minCapacity: oldCapacity 4 gives 7, and minCapacity 20 then yields
                // highestOneBit(19) = 16, shifted to 32.
                newCapacity = Integer.highestOneBit(minCapacity - 1) shl 1
            }
            // Growth past the Int range wraps to a negative number and is clamped to
            // Int.MAX_VALUE.
            return if (newCapacity < 0) Int.MAX_VALUE else newCapacity
        }

        // Calls the implementation of method declared in callingClass on proxy instead of
        // dispatching to an override. A Lookup for callingClass is built through the private
        // (Class, int) constructor with -1 as the int; it unreflects method as a special call,
        // binds proxy as the receiver and passes args. Exceptions from the target propagate
        // unchanged through invokeWithArguments.
        @JvmStatic
        @Throws(Throwable::class)
        fun invokeDefaultMethod(method: Method, callingClass: Class<*>, proxy: Any?, args: Array<Any?>): Any? =
            (
                cachedConstructor ?: MethodHandles.Lookup::class.java
                    .getDeclaredConstructor(Class::class.java, Int::class.javaPrimitiveType)
                    .also {
                        // setAccessible is required because the constructor is private; storing it
                        // here means only the first call pays for the reflection.
                        it.setAccessible(true)
                        cachedConstructor = it
                    }
                )
                .newInstance(callingClass, -1)
                .unreflectSpecial(method, callingClass)
                .bindTo(proxy)
                .invokeWithArguments(*args)

        @JvmStatic
        fun handleUncaughtException(context: CoroutineContext, exception: Throwable) {
            // Each handler from u8.d_2.a gets the exception in turn; a handler that throws
            // ExceptionSuccessfullyProcessed ends reporting at once and skips the thread handler
            // below.
            for (handler in u8.d_2.a as Collection<E_2>) {
                try {
                    handler.Q(context, exception)
                } catch (_: ExceptionSuccessfullyProcessed) {
                    return
                } catch (handlingException: Throwable) {
                    // A handler that rethrows the same exception passes it on as it is. Any other
                    // failure is wrapped, with the original added as suppressed, and reported to
                    // the current thread's handler while the loop goes on to the next handler.
                    val propagated = if (exception === handlingException) {
                        exception
                    } else {
                        RuntimeException("Exception while trying to handle coroutine exception", handlingException).apply { addSuppressed(exception) }
                    }
                    val currentThread = Thread.currentThread()
                    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, propagated)
                }
            }
            try {
                exception.addSuppressed(DiagnosticCoroutineContextException(context))
            } catch (_: Throwable) {
                // Ignored; the exception is reported below either way.
            }
            // Reached only when no handler threw ExceptionSuccessfullyProcessed; the exception
            // then always ends at the current thread's uncaught-exception handler.
            val currentThread = Thread.currentThread()
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
        }

        // Keeps only the attributes whose value is not -1.
        @JvmStatic
        fun collectAttributeValues(set: AttributeSet, attributeNames: Set<String>): LinkedHashMap<String, Int> {
            // Names outside attributeNames map to -1 at once. Names inside use their resource
            // value with -1 as the default, so a listed attribute that is not a resource reference
            // also ends up as -1.
            val transform: (Int) -> Pair<String, Int> = { index ->
                val attributeName = set.getAttributeName(index)
                attributeName to if (attributeName in attributeNames) set.getAttributeResourceValue(index, -1) else -1
            }
            // associate keeps the last pair for a repeated attribute name, and the LinkedHashMap
            // copy keeps attribute order; with attributeNames {src}, a src resource survives while
            // every other attribute becomes -1 and is filtered out.
            val values = (0 until set.attributeCount).associate(transform)
            return values.filterTo(LinkedHashMap()) { it.value != -1 }
        }

        @JvmStatic
        fun isFragmentGetContextFixDisabled(context: Context): Boolean {
            // Resolves the entry point from the application component.
            M1.f_2.b(context, w7.a_2::class.java) as AppComponent
            // If flags.Y is above 1, G.g_2.i receives false together with the message about
            // binding more than once.
            val flags = P_2.g0
            G.g_2.i(flags.Y <= 1, "Cannot bind the flag @DisableFragmentGetContextFix more than once.")
            // With no binding the method answers true; otherwise it returns the next() result of
            // m_4() cast to w4.a_2, converted with as Boolean.
            if (flags.isEmpty()) {
                return true
            }
            return (flags.m_4() as w4.a_2).next() as Boolean
        }

        @JvmStatic
        fun requireNonNull(obj: Any?, message: String?) {
            // A null message produces a NullPointerException with no message.
            if (obj == null) throw NullPointerException(message)
        }

        @JvmStatic
        fun loadMenuItems(resources: Resources, resId: Int): Map<Int, MenuItemTitles> {
            // A resource id of 0 returns an empty map without asking resources for a parser.
            if (resId == 0) return emptyMap()
            // The parser is closed once the menu is read, whether or not parsing succeeds.
            return resources.getLayout(resId).use { parser ->
                val attributes = Xml.asAttributeSet(parser)
                // Any parse failure, including the check in parseMenu when the root element is not
                // menu, becomes an empty map, so parse errors do not reach the caller.
                runCatching { parseMenu(parser, attributes) }
                    .getOrDefault(emptyMap())
            }
        }

        @JvmStatic
        @Throws(IOException::class, XmlPullParserException::class)
        fun parseMenu(parser: XmlResourceParser, attributes: AttributeSet): LinkedHashMap<Int, MenuItemTitles> {
            val result = linkedMapOf<Int, MenuItemTitles>()
            var event = parser.eventType
            // Event 2 is XmlPullParser.START_TAG and 1 is END_DOCUMENT: the loop advances to the
            // first start tag and returns an empty map for a document that has none.
            while (event != 2) {
                event = parser.next()
                if (event == 1) return result
            }
            // The first element must be menu, otherwise check throws IllegalStateException.
            check(parser.name == "menu") { "Expecting menu, got ${parser.name}" }
            event = parser.next()
            // Walks every remaining event to the end of the document, so item tags are collected
            // at any depth, not only as direct children of menu.
            while (event != 1) {
                if (event == 2 && parser.name == "item") {
                    var itemInfo: Pair<Int, MenuItemTitles>? = null
                    // attributes follows the parser, so here it reads the attributes of the
                    // current item tag.
                    val count = attributes.attributeCount
                    var id = 0
                    var name: MenuItemTitles? = null
                    for (index in 0 until count) {
                        // Both prefixed and bare attribute names are accepted; a missing or
                        // non-reference id stays 0 through the default.
                        if (attributes.getAttributeName(index) == "android:id" || attributes.getAttributeName(index) == "id") {
                            id = attributes.getAttributeResourceValue(index, 0)
                        } else if (attributes.getAttributeName(index) == "android:title" || attributes.getAttributeName(index) == "title") {
                            val title = attributes.getAttributeValue(index) ?: break
                            // A title that is not a resource reference, such as literal text,
                            // stops the scan of this item's attributes, so any attributes after it
                            // are not read.
                            if (!title.startsWith("@")) break
                            // One MenuItemTitles is shared by the title and titleCondensed of the
                            // same item.
                            name = name ?: MenuItemTitles()
                            name.title = attributes.getAttributeResourceValue(index, 0)
                        } else if (attributes.getAttributeName(index) == "android:titleCondensed" || attributes.getAttributeName(index) == "titleCondensed") {
                            val condensed = attributes.getAttributeValue(index) ?: break
                            if (!condensed.startsWith("@")) break
                            name = name ?: MenuItemTitles()
                            name.titleCondensed = attributes.getAttributeResourceValue(index, 0)
                        }
                    }
                    // An item is kept only with a nonzero id and at least one resource title, so
                    // an item whose only title is literal text is skipped.
                    if (id != 0 && name != null) {
                        itemInfo = Pair(id, name)
                    }
                    // A repeated id overwrites the earlier titles but keeps its first position in
                    // the LinkedHashMap.
                    itemInfo?.let { (first, second) ->
                        result[first] = second
                    }
                }
                event = parser.next()
            }
            return result
        }

        @JvmStatic
        fun writeElement(element: o5.q_2, writer: w5.c_2) {
            // Delegates to r5.A_2.z.c, passing writer first and element second.
            r5.A_2.z.c(writer, element)
        }
    }
}

/*
 * Wraps one object in value, chosen by the integer type, so that one class can stand in for many
 * unrelated interfaces. Each override casts value to the one type it needs, so a method works only
 * on a holder built around that kind of object and throws ClassCastException otherwise. The
 * secondary constructors pick the object and its type code, several of them by device API level,
 * while the primary constructor takes both directly. Map-style lookups all delegate to PathUtil
 * with this holder; the stream, provider, content-info and future methods act on value themselves.
 */
package compat

import util.PathUtil

import config.AnimationHost
import config.Key
import config.LockHolder
import config.Options
import config.OptionsHolder
import config.Priority

import view.ContentCompat
import view.LegacyController
import view.SlugTransform

import input.ContentInfoImpl

import state.ActivityStateCollector
import state.StateSource

import shared.LanguageSwitchListener

import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentProviderClient
import android.content.Context
import android.content.ContextWrapper
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsetsController

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.work.impl.WorkDatabase

import com.airbnb.epoxy.B_2
import com.airbnb.epoxy.D_2
import com.airbnb.epoxy.I_2

import com.bumptech.glide.integration.webp.c_2

import future.CompletionCallback
import future.ResultResolver

import chain.FutureChain

import check.Checks

import java.io.IOException
import java.io.InputStream
import java.util.Collections

import dispatch.PendingRecording
import dispatch.SourceEntry

import widget.IndexListener
import widget.ScrollListener

import loader.LoaderFactory

import pool.Pool

import provider.ProviderQuery

import style.CountFlagReader
import style.CountedFlag

import quirks.DeviceQuirk
import quirks.QuirkLookup
import quirks.QuirkValue

import lookup.QuirkSet

import feature.FeatureQuirk

class ValueHolder(val type: Int, val value: Any?) :
    IndexListener,
    ScrollListener,
    AnimationHost,
    ResultResolver,
    LoaderFactory,
    CountFlagReader,
    ContentCompat,
    D_2,
    c_2,
    ProviderQuery
{
    // Builds the default object for a type code: type 7 fetches the DeviceQuirk from the shared
    // QuirkLookup, 9 a LockHolder around a fresh lock object, 23 an ArrayList with room for five,
    // and any other code an empty HashSet.
    constructor(type: Int) : this(
        type,
        if (type == 7) {
            QuirkLookup.INSTANCE.get(DeviceQuirk::class.java) as DeviceQuirk
        } else if (type == 9) {
            LockHolder(Any())
        } else if (type == 23) {
            ArrayList<Any?>(5)
        } else {
            HashSet<Any?>()
        }
    )

    companion object {
        @Volatile
        @JvmField
        var sInstance: ValueHolder? = null

        @JvmStatic
        fun findLifecycle(context: Context): Lifecycle? {
            if (context is LifecycleOwner) {
                return context.lifecycle
            }
            if (context is ContextWrapper) {
                return findLifecycle(context.baseContext)
            }
            return null
        }
    }

    override fun getEntries(): kotlin.collections.Set<Any?>? {
        return PathUtil.entries(this)
    }

    override fun resolveValue(key: Key?, fallback: Priority?): Any? {
        return PathUtil.resolveValue(this, key, fallback)
    }

    override fun replaceValue(key: Key?, item: Any?): Any? {
        return PathUtil.replaceValue(this, key, item)
    }

    override fun collectSet(key: Key?): kotlin.collections.Set<Any?>? {
        return PathUtil.collectSet(this, key)
    }

    override fun resolveChild(key: Key?): Priority? {
        return PathUtil.resolveChild(this, key)
    }

    override fun containsKey(key: Key?): Boolean {
        return PathUtil.containsKey(this, key)
    }

    override fun isFlagSet(item: Any?): Boolean {
        return (item as CountedFlag).flag
    }

    override fun getCountOf(item: Any?): Int {
        return (item as CountedFlag).count
    }

    override fun onIndexSelected(index: Int) {
    }

    override fun onScrolled(index: Int, positionOffset: Float) {
    }

    @Throws(IOException::class)
    override fun N(): Int {
        return (this.value as java.io.InputStream).read()
    }

    @Throws(IOException::class)
    override fun getUInt16(): Int {
        // Reads two bytes big-endian. For example, bytes 0x12 then 0x34 give (0x12 shl 8) or 0x34
        // = 0x1234, and the masks keep each byte in its own half.
        return (((this.value as java.io.InputStream).read() shl 8) and 0xFF00) or ((this.value as java.io.InputStream).read() and 0xFF)
    }

    override fun V(position: Int, element: B_2, view: I_2) {
        element.onViewAttachedToWindow(view.v())
    }

    fun getSnapshot(): kotlin.collections.Set<Any?>? {
        // Locks on the set itself while it is copied, so the returned snapshot can be iterated
        // while the set changes.
        synchronized(this.value as kotlin.collections.Set<Any?>) {
            return Collections.unmodifiableSet(HashSet(this.value as kotlin.collections.Set<Any?>))
        }
    }

    fun putEntry(key: Any, value: Any): Any? {
        return (this.value as LinkedHashMap<Any, Any>).put(key, value)
    }

    override fun setResult(result: CompletionCallback?): Any {
        val chain = this.value as FutureChain
        // The completer may be set only once; a second call finds it non-null and fails the state
        // check.
        Checks.checkState("The result can only set once!", chain.completer == null)
        chain.completer = result
        return "FutureChain[" + chain + "]"
    }

    override fun createLoader(): Any? {
        val entry = this.value as SourceEntry
        return ActivityStateCollector(entry.source as StateSource, entry.pool as Pool)
    }

    // Skips up to byteCount bytes; fewer only when the stream ends first.
    @Throws(IOException::class)
    override fun skip(byteCount: Long): Long {
        var toSkip = byteCount
        while (toSkip > 0L) {
            val stream = value as InputStream
            // skip may return 0 even though the stream has not ended, so a zero result is followed
            // by one read to tell the end of the stream apart from a stall.
            val n = stream.skip(toSkip)
            if (n > 0L) {
                toSkip -= n
                continue
            }
            if (stream.read() == -1) {
                break
            }
            // Example: skipping 10 where skip returns 0 and read returns a byte leaves 9 to go; if
            // read returns -1, the loop stops and returns 10 minus what remains.
            toSkip -= 1L
        }
        return byteCount - toSkip
    }

    override fun addListener(listener: PendingRecording?) {
        PathUtil.addListener(this, listener)
    }

    override fun onItemRemoved(index: Int) {
    }

    override fun queryProvider(uri: Uri?, projection: Array<String?>?, selectionArgs: Array<String?>?): Cursor? {
        // A null value means no provider client was acquired for the uri, so no cursor is
        // returned.
        if (this.value == null) return null
        return try {
            (value as android.content.ContentProviderClient).query(
                uri,
                projection,
                "query = ?",
                selectionArgs,
                null,
                null
            )
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun resolveDefault(key: Key?): Any? {
        return PathUtil.resolveDefault(this, key)
    }

    override fun close() {
        // Releases the client acquired by the (context, uri) constructor; after this the client
        // can no longer be queried.
        if (value != null) {
            (value as android.content.ContentProviderClient).release()
        }
    }

    override fun getDefaultState(): Options? {
        return OptionsHolder.DEFAULT
    }

    // These four accessors hold only for holders built around a ContentInfo, such as one made by
    // the (info) constructor.
    override fun getSource(): Int {
        return (value as ContentInfo).source
    }

    override fun getClip(): ClipData {
        return (value as ContentInfo).clip
    }

    override fun getFlags(): Int {
        return (value as ContentInfo).flags
    }

    override fun getContentInfo(): ContentInfo {
        return value as ContentInfo
    }

    override fun toString(): String {
        return when (this.type) {
            // Type 16 is the code the ContentInfo constructor uses; other types keep the default
            // Object text.
            16 -> "ContentInfoCompat{" + (value as android.view.ContentInfo) + "}"
            else -> super.toString()
        }
    }

    constructor(view: View, type: Int) : this(
        type,
        if (type != 21) {
            if (Build.VERSION.SDK_INT >= 30) {
                SlugTransform(view).apply { this.view = view }
            } else {
                LegacyController(view)
            }
        } else {
            view.overlay
        }
    )

    constructor(quirks: QuirkSet, type: Int) : this(
        type,
        if (type != 11) {
            val quirkValue = quirks.get(QuirkValue::class.java) as QuirkValue?
            if (quirkValue == null) null else quirkValue.value
        } else {
            quirks.get(FeatureQuirk::class.java) as FeatureQuirk?
        }
    )

    // An access-ordered map: get and put move an entry to the end, so iteration runs from least to
    // most recently used.
    constructor() : this(13, LinkedHashMap<Any?, Any?>(0, 0.75f, true))

    constructor(workDatabase: WorkDatabase) : this(22, workDatabase)

    constructor(controller: WindowInsetsController) : this(
        17,
        SlugTransform(null).apply { this.controller = controller }
    )

    constructor(uri: Uri?, description: ClipDescription?, uri1: Uri?) : this(
        18,
        if (Build.VERSION.SDK_INT >= 25) {
            ContentInfoImpl(uri, description, uri1)
        } else {
            LanguageSwitchListener(uri, description, uri1, 15, 0)
        }
    )

    // With an unstable client, a death of the provider's process shows up as a RemoteException in
    // queryProvider. The client is null when no provider matches the uri, which queryProvider and
    // close both check.
    constructor(context: Context, uri: Uri) : this(
        15,
        context.contentResolver.acquireUnstableContentProviderClient(uri)
    )

    constructor(info: ContentInfo) : this(16, info)
}

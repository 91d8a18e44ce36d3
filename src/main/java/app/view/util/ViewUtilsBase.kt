/*
 * Bundles fixed or empty implementations of several callback interfaces in one class; its kind
 * value changes only how s treats a throwable. setViewFlags looks up View.mViewFlags by reflection
 * once per process. It caches the Field in companion statics shared by every instance and rewrites
 * bits of it. The companion also binds positional arguments to an A_2 statement by their runtime
 * type and builds backquoted trigger names.
 */
package app.view.util

import H2.m_2
import N2.B_2
import N2.C_2
import N2.G_2
import U2.n_2
import android.content.Context
import android.util.Log
import android.view.View
import com.bumptech.glide.c_2
import com.bumptech.glide.s_2
import app.database.A_2
import stickers2.GlideImageLoader
import java.io.File
import java.io.IOException
import java.lang.reflect.Field

open class ViewUtilsBase(val kind: Int) : ResultCallback, U2.l_2, m_2, M2.c_2, C_2 {

    /**
     * Defaults kind to 12, so s rethrows.
     */
    constructor() : this(12)

    /**
     * Returns 1 whatever the options hold.
     */
    override fun A(options: H2.j_2): Int {
        return 1
    }

    override fun s(throwable: Throwable) {
        // Only kind 27 swallows the throwable; every other kind wraps it in a RuntimeException and
        // throws.
        when (kind) {
            27 -> return
            else -> throw RuntimeException("Request threw uncaught throwable", throwable)
        }
    }

    /**
     * Writes the drawable's bytes to file and returns true. The read-only view shares the buffer's
     * content but leaves its position untouched. Only IOException is caught, so a data value of
     * the wrong type still throws.
     */
    override fun h(data: Any, file: File, options: H2.j_2): Boolean {
        val drawable = (data as J2.C_2).get() as G2.j_2
        return try {
            b3.b_2.d(drawable.c.a.a.a.asReadOnlyBuffer(), file)
            true
        } catch (e: IOException) {
            if (Log.isLoggable("WebpEncoder", Log.WARN)) {
                Log.w("WebpEncoder", "Failed to encode WebP drawable data", e)
            }
            false
        }
    }

    /**
     * Ignores factory and wraps this instance.
     */
    override fun j(factory: G_2): B_2 {
        return N2.f_2(0, F4.d_2(29, this))
    }

    // Replaces the visibility bits of View.mViewFlags through reflection.
    open fun setViewFlags(view: View?, visibility: Int) {
        // The flag is set even when the field is missing, so a failed lookup is never retried and
        // later calls change nothing.
        if (!Companion.viewFlagsFieldFetched) {
            try {
                mViewFlagsField = View::class.java.getDeclaredField("mViewFlags")
                val viewFlagsField = Companion.mViewFlagsField
                viewFlagsField?.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            Companion.viewFlagsFieldFetched = true
        }
        Companion.mViewFlagsField?.let {
            try {
                // Clears the bits in 12 and ORs in visibility: flags 28 with visibility 4 give (28
                // and ~12) or 4 = 20.
                val viewFlags: Int = it.getInt(view)
                mViewFlagsField?.setInt(view, (viewFlags and 12.inv()) or visibility)
            } catch (e: IllegalAccessException) {
                return
            }
        }
    }


    companion object {

        @JvmField
        var mViewFlagsField: Field? = null

        @JvmField
        var viewFlagsFieldFetched: Boolean = false

        @JvmStatic
        fun bindArguments(statement: A_2, args: Array<out Any?>?) {
            // Positions are 1-based: args ["a", null, 5] become B(1, "a"), S(2) and w0(3, 5L); a
            // null array binds nothing.
            if (args == null) return
            val length = args.size
            var i = 0
            while (i < length) {
                val obj = args[i]
                val position = i + 1

                // Float widens to Double, and each integral type plus Boolean (as 1 or 0) binds as
                // Long; any other type throws IllegalArgumentException.
                when (obj) {
                    null -> statement.S(position)
                    is ByteArray -> statement.T0(obj, position)
                    is Float -> statement.K(obj.toDouble(), position)
                    is Double -> statement.K(obj, position)
                    is Long -> statement.w0(position.toInt(), obj.toLong())
                    is Int -> statement.w0(position.toInt(), obj.toLong())
                    is Short -> statement.w0(position.toInt(), obj.toLong())
                    is Byte -> statement.w0(position.toInt(), obj.toLong())
                    is String -> statement.B(position, obj)
                    is Boolean -> statement.w0(position.toInt(), if (obj) 1L else 0L)
                    else -> throw IllegalArgumentException(
                        "Cannot bind $obj at index $position Supported types: Null, ByteArray, Float, Double, Long, Int, Short, Byte, String"
                    )
                }
                i = position
            }
        }

        @JvmStatic
        fun createTriggerName(tableName: String, triggerType: String): String {
            // Table "user" with type "INSERT" gives `room_table_modification_trigger_user_INSERT`,
            // backquotes included.
            return "`room_table_modification_trigger_${tableName}_$triggerType`"
        }
    }

    override fun z(
        glide: c_2,
        lifecycle: U2.g_2,
        treeNode: n_2,
        context: Context
    ): s_2 {
        // Creates a new GlideImageLoader on every call.
        return GlideImageLoader(glide, lifecycle, treeNode, context)
    }

    /**
     * Results are ignored.
     */
    override fun onResult(value: Int, result: Any?) {
    }

    override fun r() {
    }
}

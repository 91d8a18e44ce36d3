/*
 * Rebuilds many unrelated Parcelable types from one Parcelable.Creator class, choosing the type by
 * the kind given at construction, as IntentSenderRequest.CREATOR does with kind 1. A Parcel holds
 * no field names, so createFromParcel reads each type's fields in a fixed order that must match
 * the order its writer used. newArray maps the same kinds to typed arrays filled with nulls. Kinds
 * 0 to 28 each have their own branch, and every other value, including negatives, falls into the
 * final else branch in both methods.
 */
package app.parcel

import android.content.Intent
import android.content.IntentSender
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.versionedparcelable.ParcelImpl
import com.airbnb.epoxy.h0_2
import com.airbnb.epoxy.i0_2
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.google.android.material.datepicker.p_2
import d1.o_2
import app.bridge.r_2
import java.util.Locale
import m.P_2
import m.n_2
import m1.C0_2
import m1.D0_2
import m1.M_2

/**
 * kind is fixed for the creator's lifetime and is its only state. Both methods switch on it, so a
 * kind added to one when must also be added to the other.
 */
public class ParcelCreator(val kind: Int) :
    Parcelable.Creator<Any> {
    override fun createFromParcel(parcel: Parcel): Any {
        return when (this.kind) {
            0 -> ActivityResult(parcel)
            // Reads the values in the order IntentSenderRequest.writeToParcel writes them. The !!
            // throws a NullPointerException if the sender was written as null, while the Intent
            // may stay null.
            1 -> IntentSenderRequest(
                parcel.readParcelable<IntentSender>(IntentSender::class.java.classLoader)!!,
                parcel.readParcelable<Intent>(Intent::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt()
            )

            2 -> n_2().apply { this.c = parcel.readInt() }
            3 -> P_2(parcel).also {
                // Any nonzero byte becomes true, so a written 2 also reads as true.
                it.c = parcel.readByte().toInt() != 0
            }


            4 -> J0.k_2(parcel).also {
                it.c = parcel.readInt()
            }

            5 -> o_2(parcel)
            6 -> M_2().also {
                it.c = parcel.readInt()
                it.v = parcel.readInt()
                // Only an exact 1 becomes true; 0, 2 or -1 all read as false.
                it.w = parcel.readInt() == 1
            }

            7 -> C0_2().also {
                it.c = parcel.readInt()
                it.v = parcel.readInt()
                it.x = parcel.readInt() == 1
                // The count precedes the array. For a count of 0 or less, nothing more is read and
                // w keeps the value the constructor gave it, so no array elements are expected
                // after such a count.
                var helperSize = parcel.readInt()
                if (helperSize > 0) {
                    it.w = IntArray(helperSize)
                    parcel.readIntArray(it.w)
                }
            }

            8 -> D0_2().also {
                it.c = parcel.readInt()
                it.v = parcel.readInt()
                var helperSize = parcel.readInt()
                // Unlike kind 7, the raw count is stored in w even when it is 0 or negative, and x
                // is filled only for a positive count. The same pattern repeats for y and z below.
                it.w = helperSize
                if (helperSize > 0) {
                    it.x = IntArray(helperSize)
                    parcel.readIntArray(it.x)
                }

                helperSize = parcel.readInt()
                it.y = helperSize
                if (helperSize > 0) {
                    it.z = IntArray(helperSize)
                    parcel.readIntArray(it.z)
                }

                it.Y = parcel.readInt() == 1
                it.Z = parcel.readInt() == 1
                it.g0 = parcel.readInt() == 1
                // The list is read last, after the three flag ints, with C0_2's class loader used
                // to resolve Parcelable elements.
                it.X = parcel.readArrayList(C0_2::class.java.classLoader)
            }

            9 -> w1.k_2(parcel)
            10 -> ParcelImpl(parcel)
            11 -> {
                // The size prefix drives the loop, and each entry is a long followed by an h0_2
                // parcelable, passed to state.k in that order. With a size of 0, only the count is
                // read and k is never called.
                val size = parcel.readInt()
                val state = i0_2(size)

                for (index in 0 until size) {
                    state.k(
                        parcel.readLong(),
                        parcel.readParcelable<h0_2>(h0_2::class.java.classLoader)
                    )
                }

                state
            }

            12 -> W1.a_2(
                parcel.readParcelable<Parcelable>(W1.a_2::class.java.classLoader),
                parcel.readInt(),
                parcel.readInt()
            )

            13 -> X1.g_2(parcel).also {
                it.c = parcel.readString()
                it.w = parcel.readFloat()
                it.x = parcel.readInt() == 1
                it.y = parcel.readString()
                it.z = parcel.readInt()
                it.X = parcel.readInt()
            }

            // Each default assigned here is overwritten by the reads that follow, so the result
            // depends only on the parcel. The reads then go on to g0, the four margins, height and
            // width, in exactly that order.
            14 -> K3.g_2(0, 0).also {
                it.c = 1
                it.v = 0.0f
                it.w = 1.0f
                it.x = -1
                it.y = -1.0f
                it.z = -1
                it.X = -1
                it.Y = 16777215
                it.Z = 16777215
                it.c = parcel.readInt()
                it.v = parcel.readFloat()
                it.w = parcel.readFloat()
                it.x = parcel.readInt()
                it.y = parcel.readFloat()
                it.z = parcel.readInt()
                it.X = parcel.readInt()
                it.Y = parcel.readInt()
                it.Z = parcel.readInt()
                it.g0 = parcel.readByte().toInt() != 0
                it.bottomMargin = parcel.readInt()
                it.leftMargin = parcel.readInt()
                it.rightMargin = parcel.readInt()
                it.topMargin = parcel.readInt()
                it.height = parcel.readInt()
                it.width = parcel.readInt()
            }

            // As in kind 14, the parcel values replace every default set here. The order is y, z,
            // X, Y, Z, g0, h0, i0, j0 (a byte, where nonzero means true), then the margins, height
            // and width.
            15 -> K3.i_2(-2, -2).also {
                it.y = 0.0f
                it.z = 1.0f
                it.X = -1
                it.Y = -1.0f
                it.h0 = 16777215
                it.i0 = 16777215
                it.y = parcel.readFloat()
                it.z = parcel.readFloat()
                it.X = parcel.readInt()
                it.Y = parcel.readFloat()
                it.Z = parcel.readInt()
                it.g0 = parcel.readInt()
                it.h0 = parcel.readInt()
                it.i0 = parcel.readInt()
                it.j0 = parcel.readByte().toInt() != 0
                it.bottomMargin = parcel.readInt()
                it.leftMargin = parcel.readInt()
                it.rightMargin = parcel.readInt()
                it.topMargin = parcel.readInt()
                it.height = parcel.readInt()
                it.width = parcel.readInt()
            }

            16 -> K3.k_2().also {
                it.c = parcel.readInt()
                it.v = parcel.readInt()
            }

            17 -> Q3.b_2(0).also {
                // The defaults for Z, h0, i0, j0 and q0 are all replaced by reads further down,
                // and q0 ends up null when a null was written for it.
                it.Z = 255
                it.h0 = -2
                it.i0 = -2
                it.j0 = -2
                it.q0 = true
                it.c = parcel.readInt()
                // Each readSerializable result is cast with as Int?, so a written null stays null
                // but a serialized object of another type throws ClassCastException.
                it.v = parcel.readSerializable() as Int?
                it.w = parcel.readSerializable() as Int?
                it.x = parcel.readSerializable() as Int?
                it.y = parcel.readSerializable() as Int?
                it.z = parcel.readSerializable() as Int?
                it.X = parcel.readSerializable() as Int?
                it.Y = parcel.readSerializable() as Int?
                it.Z = parcel.readInt()
                it.g0 = parcel.readString()
                it.h0 = parcel.readInt()
                it.i0 = parcel.readInt()
                it.j0 = parcel.readInt()
                it.l0 = parcel.readString()
                it.m0 = parcel.readString()
                it.n0 = parcel.readInt()
                it.p0 = parcel.readSerializable() as Int?
                it.r0 = parcel.readSerializable() as Int?
                it.s0 = parcel.readSerializable() as Int?
                it.t0 = parcel.readSerializable() as Int?
                it.u0 = parcel.readSerializable() as Int?
                it.v0 = parcel.readSerializable() as Int?
                it.w0 = parcel.readSerializable() as Int?
                it.z0 = parcel.readSerializable() as Int?
                it.x0 = parcel.readSerializable() as Int?
                it.y0 = parcel.readSerializable() as Int?
                it.q0 = parcel.readSerializable() as Boolean?
                it.k0 = parcel.readSerializable() as Locale?
                it.A0 = parcel.readSerializable() as Boolean?
            }

            18 -> Y3.b_2(parcel).also {
                // readValue expects a type tag before the value, so the writer must have used
                // writeValue. The nullable cast accepts a written null.
                it.c = parcel.readValue(Y3.b_2::class.java.classLoader) as Int?
            }

            19 -> {
                // Read order differs from the constructor's argument order
                val first = parcel.readParcelable<p_2>(p_2::class.java.classLoader)
                val second = parcel.readParcelable<p_2>(p_2::class.java.classLoader)
                val third = parcel.readParcelable<p_2>(p_2::class.java.classLoader)
                val fourth =
                    parcel.readParcelable<com.google.android.material.datepicker.b_2>(
                        com.google.android.material.datepicker.b_2::class.java.classLoader
                    )
                val lastInt = parcel.readInt()
                com.google.android.material.datepicker.c_2(first, second, fourth, third, lastInt)
            }

            20 -> com.google.android.material.datepicker.e_2(parcel.readLong())
            21 -> p_2.d(parcel.readInt(), parcel.readInt())
            22 -> com.google.android.material.timepicker.g_2(parcel)
            23 -> {
                val end = SafeParcelReader.q(parcel)
                var bundle: Bundle? = null

                // The loop runs until dataPosition reaches the position q returned.
                // header.toChar() keeps only the low 16 bits of each header, so a header whose low
                // 16 bits equal 2 is read into bundle and any other header goes to p. If no such
                // header appears, bundle stays null.
                while (parcel.dataPosition() < end) {
                    val header = parcel.readInt()
                    when (header.toChar()) {
                        '\u0002' -> bundle = SafeParcelReader.b(parcel, header)
                        else -> SafeParcelReader.p(parcel, header)
                    }
                }

                SafeParcelReader.j(parcel, end)
                // This return exits createFromParcel directly rather than giving a value to the
                // when, and it runs after j has been called with the end position.
                return r_2(bundle)
            }

            // The !! throws a NullPointerException when a null string was written; the same holds
            // for kinds 26 and 28.
            24 -> V7.b_2.valueOf(parcel.readString()!!)
            25 -> V7.c_2(
                parcel.readString(),
                parcel.readParcelable<Uri>(V7.c_2::class.java.classLoader),
                parcel.readString(),
                parcel.readInt()
            )

            26 -> V7.d_2.valueOf(parcel.readString()!!)
            27 -> {
                // The int is read only to move past it, and the object is built without it. The
                // else branch below does the same for every unlisted kind.
                parcel.readInt()
                V7.f_2()
            }

            28 -> V7.i_2.valueOf(parcel.readString()!!)
            else -> {
                parcel.readInt()
                V7.j_2()
            }
        }
    }

    /**
     * Returns an array of length n filled with nulls, typed by the same kind mapping as
     * createFromParcel. A negative n throws NegativeArraySizeException.
     */
    override fun newArray(n: Int): Array<out Any?> {
        return when (this.kind) {
            0 -> arrayOfNulls<ActivityResult>(n)
            1 -> arrayOfNulls<IntentSenderRequest>(n)
            2 -> arrayOfNulls<n_2>(n)
            3 -> arrayOfNulls<P_2>(n)
            4 -> arrayOfNulls<J0.k_2>(n)
            5 -> arrayOfNulls<o_2>(n)
            6 -> arrayOfNulls<M_2>(n)
            7 -> arrayOfNulls<C0_2>(n)
            8 -> arrayOfNulls<D0_2>(n)
            9 -> arrayOfNulls<w1.k_2>(n)
            10 -> arrayOfNulls<ParcelImpl>(n)
            11 -> arrayOfNulls<i0_2>(n)
            12 -> arrayOfNulls<W1.a_2>(n)
            13 -> arrayOfNulls<X1.g_2>(n)
            14 -> arrayOfNulls<K3.g_2>(n)
            15 -> arrayOfNulls<K3.i_2>(n)
            16 -> arrayOfNulls<K3.k_2>(n)
            17 -> arrayOfNulls<Q3.b_2>(n)
            18 -> arrayOfNulls<Y3.b_2>(n)
            19 -> arrayOfNulls<com.google.android.material.datepicker.c_2>(n)
            20 -> arrayOfNulls<com.google.android.material.datepicker.e_2>(n)
            21 -> arrayOfNulls<p_2>(n)
            22 -> arrayOfNulls<com.google.android.material.timepicker.g_2>(n)
            23 -> arrayOfNulls<r_2>(n)
            24 -> arrayOfNulls<V7.b_2>(n)
            25 -> arrayOfNulls<V7.c_2>(n)
            26 -> arrayOfNulls<V7.d_2>(n)
            27 -> arrayOfNulls<V7.f_2>(n)
            28 -> arrayOfNulls<V7.i_2>(n)
            else -> arrayOfNulls<V7.j_2>(n)
        }
    }
}

/*
 * Carries an IntentSender, an optional fill-in Intent and two int flag values across a Parcel.
 * writeToParcel writes the four fields in the same order that ParcelCreator kind 1 reads them
 * back, so both sides must change together.
 */
package app.parcel

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class IntentSenderRequest(
    @JvmField val intentSender: IntentSender,
    @JvmField val intent: Intent?,
    @JvmField val flags: Int,
    @JvmField val flagsMask: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, parcelableFlags: Int) {
        dest.writeParcelable(this.intentSender, parcelableFlags)
        dest.writeParcelable(this.intent, parcelableFlags)
        dest.writeInt(this.flags)
        dest.writeInt(this.flagsMask)
    }

    companion object {
        /**
         * The cast is needed because ParcelCreator implements Parcelable.Creator<Any>. Kind 1
         * selects IntentSenderRequest.
         */
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<IntentSenderRequest> =
            ParcelCreator(1) as Parcelable.Creator<IntentSenderRequest>
    }
}

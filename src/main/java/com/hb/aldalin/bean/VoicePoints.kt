/*
 * Parcels an optional id, an optional list of doubles and a url. The nullable id and the nullable
 * list are each preceded by a 0/1 presence int, so null survives the round trip.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class VoicePoints(
    val voiceId: Int? = 0,
    val point: List<Double>? = listOf(),
    val url: String? = ""
) : Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0) parcel.readInt() else null,
        if (parcel.readInt() != 0) {
            // The size prefix tells the loop how many doubles to read after the presence flag.
            val size = parcel.readInt()
            arrayListOf<Double>().apply {
                for (i in 0 until size) add(parcel.readDouble())}} else null,parcel.readString()
    )

    /**
     * For example, voiceId 3 and point [1.5, 2.0] write 1, 3, 1, 2, 1.5, 2.0 and then the url. A
     * null point writes only 0, which the constructor turns back into null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (voiceId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(voiceId)
        }
        if (point == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(point.size)
            point.forEach { num ->parcel.writeDouble(num) }
        }
        parcel.writeString(url)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<VoicePoints> {
        override fun createFromParcel(parcel: Parcel): VoicePoints {
            return VoicePoints(parcel)
        }

        override fun newArray(size: Int): Array<VoicePoints?> {
            return arrayOfNulls(size)
        }
    }

}

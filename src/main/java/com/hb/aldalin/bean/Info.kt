/*
 * Carries three integer settings across a Parcel: writeToParcel writes channel, thresholdType and
 * type in order, and Creator reads them back.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class Info(val channel: Int = 0, val thresholdType: Int = 1, val type: Int = 3) :
    Parcelable {

    class Creator : Parcelable.Creator<Info> {
        /**
         * Reads must follow writeToParcel's order, or values land in the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel): Info = Info(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt()
        )

        override fun newArray(size: Int): Array<Info?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        writeInt(channel)
        writeInt(thresholdType)
        writeInt(type)
    }

    companion object {
        /**
         * Android looks up this static CREATOR field by name when unparcelling.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Info> = Creator()
    }
}

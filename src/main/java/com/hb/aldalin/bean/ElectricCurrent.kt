/*
 * Holds one current setting as Parcelable data: a text value, three frequency and three width
 * integers, an adjust flag and a type. Fields go out in declaration order and come back in that
 * same order, as one string followed by eight ints, so any added or reordered field must change
 * both methods alike.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class ElectricCurrent(
    val electric: String = "",
    val frequency1: Int = 1,
    val frequency2: Int = 1,
    val frequency3: Int = 1,
    val isAdjust: Int = 0,
    val type: Int = 1,
    val width1: Int = 1,
    val width2: Int = 1,
    val width3: Int = 1
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(electric)
        dest.writeInt(frequency1)
        dest.writeInt(frequency2)
        dest.writeInt(frequency3)
        dest.writeInt(isAdjust)
        dest.writeInt(type)
        dest.writeInt(width1)
        dest.writeInt(width2)
        dest.writeInt(width3)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ElectricCurrent> {
        override fun createFromParcel(parcel: Parcel): ElectricCurrent {
            // The `!!` relies on electric being non-null, which writeToParcel always writes for
            // this class; a parcel holding null in that slot would throw here.
            return ElectricCurrent(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ElectricCurrent?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Passes four strings about levels and waiting pressures through Android Parcels. CREATOR hands
 * each parcel to the secondary constructor.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class TestingResultBean(
    var levelI: String = "",
    var levelII: String = "",
    var waitMaxPress: String = "",
    var waitMinPress: String = ""
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes: levelI, levelII, waitMaxPress, waitMinPress. Each
     * !! throws if a null string was written in that slot.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(levelI)
        parcel.writeString(levelII)
        parcel.writeString(waitMaxPress)
        parcel.writeString(waitMinPress)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TestingResultBean> {
        override fun createFromParcel(parcel: Parcel): TestingResultBean {
            return TestingResultBean(parcel)
        }

        override fun newArray(size: Int): Array<TestingResultBean?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Moves two strings through Android Parcels. writeToParcel and the Parcel constructor read and
 * write them in the same order: countDown, then pressData.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class RestBean(
    var countDown: String = "",
    var pressData: String = ""
) : Parcelable {
    /**
     * Both reads use !!, so a null string in the parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(countDown)
        parcel.writeString(pressData)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<RestBean> {
        override fun createFromParcel(parcel: Parcel): RestBean {
            return RestBean(parcel)
        }

        override fun newArray(size: Int): Array<RestBean?> {
            return arrayOfNulls(size)
        }
    }

}

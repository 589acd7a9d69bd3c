/*
 * Carries an id and name, and can be passed through an Android Parcel. writeToParcel writes the
 * fields in a fixed order, and the Parcel constructor reads them back in that same order.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class PainBean(
    val id: Int = 0,
    val name: String = ""
) : Parcelable {

    /**
     * Reads in the same order writeToParcel writes. The !! throws if a null string is read, but
     * name is non-null, so a parcel this class wrote never holds one there.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString()!!
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PainBean> {
        override fun createFromParcel(parcel: Parcel): PainBean {
            return PainBean(parcel)
        }

        override fun newArray(size: Int): Array<PainBean?> {
            return arrayOfNulls(size)
        }
    }
}

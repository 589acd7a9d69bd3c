/*
 * Parcelable holder for one scheme entry: its id, planned times and sort position, each defaulting
 * to -1. writeToParcel and createFromParcel use the same three-int order, which SchemeCodeBean
 * relies on when it parcels its list.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class SchemeBean(
    val schemeId: Int = -1, val planTimes: Int = -1, val sort: Int = -1
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(schemeId)
        dest.writeInt(planTimes)
        dest.writeInt(sort)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SchemeBean> {
        override fun createFromParcel(parcel: Parcel): SchemeBean {
            return SchemeBean(
                parcel.readInt(), parcel.readInt(), parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<SchemeBean?> {
            return arrayOfNulls(size)
        }
    }
}

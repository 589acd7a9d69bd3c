/*
 * Carries three text fields and a boolean flag through an Android Parcel, with createFromParcel
 * reading the fields in the same order that writeToParcel writes them.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class InfoDataBean(var status: String = "",
                        var pressData: String = "-1",
                        var battery: String = "0",
                        var needParse: Boolean = false) : Parcelable {


    companion object CREATOR : Parcelable.Creator<InfoDataBean> {
        override fun createFromParcel(parcel: Parcel): InfoDataBean {
            // The !! relies on the properties being non-null, so writeString never sent a null.
            // needParse comes back true for any nonzero int.
            return InfoDataBean(parcel.readString()!!, parcel.readString()!!,
                parcel.readString()!!, parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<InfoDataBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(status)
        out.writeString(pressData)
        out.writeString(battery)
        out.writeInt(if (needParse) 1 else 0)
    }


}

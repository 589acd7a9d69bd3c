/*
 * Carries one mode string through an Android Parcel. Because the property is non-null, the !! in
 * createFromParcel holds for values this writeToParcel produced.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class ModeBean(var mode: String = "") : Parcelable {


    companion object CREATOR : Parcelable.Creator<ModeBean> {
        override fun createFromParcel(parcel: Parcel) = ModeBean(parcel.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<ModeBean>(size)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(mode)
    }


}

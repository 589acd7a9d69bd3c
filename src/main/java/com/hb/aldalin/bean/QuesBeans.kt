package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * A Parcelable base holding one question name. It parcels only quesName, and its creator always
 * rebuilds a plain QuesBeans from that single string.
 */
open class QuesBeans(open val quesName: String = "") : Parcelable {

    class Creator : Parcelable.Creator<QuesBeans> {
        /**
         * The !! relies on writeToParcel having written the non-null quesName.
         */
        override fun createFromParcel(parcel: Parcel) = QuesBeans(parcel.readString()!!)
        override fun newArray(size: Int): Array<QuesBeans?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QuesBeans> = Creator()
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(quesName)
    }

}

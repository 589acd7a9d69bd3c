/*
 * Holds one site's score within a pain record and makes it parcelable. PainRecordBean writes these
 * inline through writeToParcel and reads them back with CREATOR.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class PainRecordDetailBean(
    var score: Int = 0,
    var configPainAtlasSiteId: Int = 0,
    val painAtlasSiteName: String? = ""
) : Parcelable {
    /**
     * Reads two ints and then the name, matching writeToParcel. The name is nullable, so a null
     * string read here is accepted without a !! check.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(score)
        parcel.writeInt(configPainAtlasSiteId)
        parcel.writeString(painAtlasSiteName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PainRecordDetailBean> {
        override fun createFromParcel(parcel: Parcel): PainRecordDetailBean {
            return PainRecordDetailBean(parcel)
        }

        override fun newArray(size: Int): Array<PainRecordDetailBean?> {
            return arrayOfNulls(size)
        }
    }
}

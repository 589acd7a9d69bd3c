/*
 * Describes one pain record and makes it parcelable. Nullable Int fields and the site list carry a
 * presence flag, so null survives the round trip. A flag of 0 means the value is null and nothing
 * follows. A flag of 1 means the value follows, so id = 5 is written as 1 then 5.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class PainRecordBean(
    val id: Int? = -1,
    var backSnapshot: String? = null,
    var frontSnapshot: String? = null,
    var deviceTypeId: Int? = 6,
    val linkPainAtlasSites: List<PainRecordDetailBean>? = arrayListOf(),
    val createdAt: String? = ""
) : Parcelable {
    /**
     * Each argument reads a field in the exact order writeToParcel wrote it. Changing the order on
     * one side only corrupts every field after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readString(),
        parcel.readString(),
        parcel.readInt().let { if (it == 0) null else parcel.readInt() },
        parcel.readInt().let {
            if (it != 0) {
                val list = arrayListOf<PainRecordDetailBean>()
                // the presence flag is followed by the element count
                val size = parcel.readInt()
                repeat(size) {
                    list.add(PainRecordDetailBean.CREATOR.createFromParcel(parcel))
                }
                list
            } else null
        },
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (id == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(id)
        }
        parcel.writeString(backSnapshot)
        parcel.writeString(frontSnapshot)
        // The property is copied to a local so the null check smart-casts. deviceTypeId is a var,
        // so Kotlin cannot smart-cast it directly.
        val deviceTypeId = this.deviceTypeId
        if (deviceTypeId == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(deviceTypeId)
        }
        // A null list is written as just 0. An empty list is written as 1 then 0, so it comes back
        // as an empty list, not null.
        if (linkPainAtlasSites == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeInt(linkPainAtlasSites.size)
            linkPainAtlasSites.forEach { it.writeToParcel(parcel, flags) }
        }
        parcel.writeString(createdAt)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PainRecordBean> {
        override fun createFromParcel(parcel: Parcel): PainRecordBean {
            return PainRecordBean(parcel)
        }

        override fun newArray(size: Int): Array<PainRecordBean?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Groups pain records under a date string and makes the group parcelable. Each record is written
 * with its own writeToParcel and read back through PainRecordBean.CREATOR.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class PainDateRecordListBean(
    val date: String = "",
    val items: List<PainRecordBean> = listOf()
) : Parcelable {

    /**
     * Mirrors writeToParcel: first the date, then a count, then exactly that many records. The two
     * methods must stay in step or every later field is misread.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.let {
            val list = arrayListOf<PainRecordBean>()
            val size = it.readInt()
            repeat(size) {
                list.add(PainRecordBean.CREATOR.createFromParcel(parcel))
            }
            list
        }
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
        // The size goes first so the reader knows how many records follow. An empty list writes 0
        // and is read back as an empty list.
        parcel.writeInt(items.size)
        items.forEach {
            it.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PainDateRecordListBean> {
        override fun createFromParcel(parcel: Parcel): PainDateRecordListBean {
            return PainDateRecordListBean(parcel)
        }

        override fun newArray(size: Int): Array<PainDateRecordListBean?> {
            return arrayOfNulls(size)
        }
    }
}

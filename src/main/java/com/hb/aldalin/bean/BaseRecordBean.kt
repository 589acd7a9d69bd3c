/*
 * Carries a record id and its test and evaluation durations through an Android Parcel, where
 * Creator.createFromParcel reads the fields back in exactly the order writeToParcel wrote them.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class BaseRecordBean(
    var id: Int? = null, //	记录主键 id
    var duration: Int = 0,//体测时长
    var evaluateDuration: Int = 0//评测时长
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BaseRecordBean> = Creator()
    }

    class Creator : Parcelable.Creator<BaseRecordBean> {
        override fun createFromParcel(parcel: Parcel): BaseRecordBean {
            return BaseRecordBean(
                // a leading 0 marks a null id, otherwise the id follows
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BaseRecordBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Writes a 0 flag for a null id, or 1 followed by the id, then both durations. For id 7,
     * duration 30 and evaluateDuration 12 the ints are 1, 7, 30, 12, and any change to this order
     * breaks reading.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        val id = this.id
        if (id == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeInt(duration)
        dest.writeInt(evaluateDuration)
    }
}

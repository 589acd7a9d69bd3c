/*
 * Carries a timestamp, raw bytes, a MessageType, a type string and a string list through an
 * Android Parcel. writeToParcel stores the enum by its name and the other fields in declaration
 * order, and Creator.createFromParcel reads them back in that same order.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import device.MessageType

@Keep
class BleBean(
    var date: Long = 0,
    var message: ByteArray? = null,
    var aType: MessageType = MessageType.NONE,
    var type: String = "",
    var data: ArrayList<String> = ArrayList()
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BleBean> = Creator()
    }

    class Creator : Parcelable.Creator<BleBean> {
        override fun createFromParcel(parcel: Parcel): BleBean {
            // Reading fails rather than yielding nulls: a null type or list throws at !!, and a
            // MessageType name with no matching constant makes valueOf throw.
            return BleBean(
                parcel.readLong(),
                parcel.createByteArray(),
                MessageType.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.createStringArrayList()!!
            )
        }

        override fun newArray(size: Int): Array<BleBean?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(date)
        dest.writeByteArray(message)
        dest.writeString(aType.name)
        dest.writeString(type)
        dest.writeStringList(data)
    }
}

/*
 * Describes one message entry with its optional message, type, type name, unread count and last
 * viewed text, and makes it Parcelable. Each nullable nested value is written behind an int
 * marker, 1 followed by the value or 0 alone, and createFromParcel reads the marker first to know
 * whether a value follows.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class EntranceBean(
    val messageInfo: MessageBean? = MessageBean(),
    val messageType: Int = 0,
    val messageTypeName: String = "",
    val unreadCount: Int? = 0, // 使用 Int? 以便能为 null
    val latestViewMessage: String? = null
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The nested MessageBean writes its own fields inline into this parcel, so the reader must
        // call MessageBean.CREATOR at exactly this point.
        messageInfo?.let {
            dest.writeInt(1)
            it.writeToParcel(dest, flags)
        } ?: dest.writeInt(0) // 写入0表示此对象为null
        dest.writeInt(messageType)
        dest.writeString(messageTypeName)
        // Example: a count of 5 writes 1 then 5, while null writes only 0, so the reader consumes
        // two ints or one.
        unreadCount?.let {
            dest.writeInt(1)
            dest.writeInt(it)
        } ?: dest.writeInt(0) // 处理可空 Int 的逻辑
        dest.writeString(latestViewMessage)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<EntranceBean> {
        override fun createFromParcel(parcel: Parcel): EntranceBean {
            return EntranceBean(
                messageInfo = if (parcel.readInt() == 0) null else MessageBean.CREATOR.createFromParcel(parcel),
                messageType = parcel.readInt(),
                messageTypeName = parcel.readString()!!,
                unreadCount = if (parcel.readInt() == 0) null else parcel.readInt(), // 适用于可空 Int
                latestViewMessage = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EntranceBean?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Holds a message's content, creation time and unread count, and flattens them into a Parcel so
 * Android can pass the bean between components.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class MessageBean(
    val content  : String = "",
    val createdAt: String = "",
    var unreadCount : Int = 0
):Parcelable {
    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable framework looks up by
         * name.
         */
        @field:JvmField
        val CREATOR: Parcelable.Creator<MessageBean> = Creator()
    }

    class Creator : Parcelable.Creator<MessageBean> {
        /**
         * Reads two strings and then the int, in the order writeToParcel writes them; a null
         * string here throws.
         */
        override fun createFromParcel(parcel: Parcel): MessageBean {
            return MessageBean(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<MessageBean?> {
            return arrayOfNulls(size)
        }

    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeString(createdAt)
        dest.writeInt(unreadCount)
    }

}

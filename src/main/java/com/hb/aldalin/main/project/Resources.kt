/*
 * A user-defined point resource with position, radius, value, label, image id, duration, on/off
 * state and a display offset, passed as a Parcelable. writeToParcel and CREATOR must keep the same
 * field order.
 */
package com.hb.aldalin.main.project

import android.os.Parcel
import android.os.Parcelable

/**
 * 用户自定义的资源
 */
data class Resources(
    var posX: Double = 0.0, //肤电界面点位置
    var posY:Double = 0.0,
    val radius: Double = 0.05,
    val pointValue: Double = 1.0,
    var value:String = "",
    val imageId:Int = 0,
    val text:String = "",
    val duration: Double = 0.1,
    var state : Boolean = false,
    val showOffsetX : Double = 0.0 // 指示点实际与显示的偏移
):Parcelable{

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(posX)
        parcel.writeDouble(posY)
        parcel.writeDouble(radius)
        parcel.writeDouble(pointValue)
        parcel.writeString(value)
        parcel.writeInt(imageId)
        parcel.writeString(text)
        parcel.writeDouble(duration)
        // The boolean is stored as an int, 1 for true and 0 for false; the reader treats any
        // non-zero value as true.
        parcel.writeInt(if (state) 1 else 0)
        parcel.writeDouble(showOffsetX)
    }

    companion object CREATOR : Parcelable.Creator<Resources> {
        override fun createFromParcel(parcel: Parcel): Resources {
            // Reads the fields in writeToParcel's order; value and text are asserted non-null,
            // which holds because both are written from non-null Strings.
            return Resources(
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt() != 0,
                parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Resources?> {
            return arrayOfNulls(size)
        }
    }
}

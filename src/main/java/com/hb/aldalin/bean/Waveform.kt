/*
 * Describes a waveform as five integer timing values plus a name, defaulting to 1, except
 * platformTime at 0 and an empty name. It implements Parcelable: writeToParcel writes the five
 * ints and then the name, and createFromParcel reads them back by position in that order.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

/**
 * 波形
 */
data class Waveform(
        val delay: Int = 1,//延时
        val riseTime: Int = 1,//上升时间
        val platformTime: Int = 0, //平台时间
        val fallTime: Int = 1,//下降时间
        val breakTime: Int = 1,//间隔时间
        val name: String = "" //名称
) : Parcelable {

    /**
     * Reads are positional, so this order must match the constructor arguments built in
     * createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeInt(delay)
            writeInt(riseTime)
            writeInt(platformTime)
            writeInt(fallTime)
            writeInt(breakTime)
            writeString(name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Waveform> {
        /**
         * The !! on the final read throws if the string slot is null.
         */
        override fun createFromParcel(parcel: Parcel): Waveform {
            return Waveform(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<Waveform?> {
            return arrayOfNulls(size)
        }
    }
}

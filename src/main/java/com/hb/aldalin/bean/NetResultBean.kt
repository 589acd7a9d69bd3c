/*
 * Carries one result record through Android Parcels: integer levels, double readings, text fields,
 * a Participate value and two optional picture strings. writeToParcel and the Parcel constructor
 * must keep the same field order, because a Parcel stores no field names. CREATOR sends
 * unparcelling to that constructor.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class NetResultBean(
    var level1: Int = 0,
    var level2: Int = 0,
    var max: Double = 0.0,
    var min: Double = 0.0,
    var now: Double = 0.0,
    var device: String = "",
    var length: Int = 0,
    var date: String = "",
    var bodyParticipate: Participate = Participate.NONE,
    var picture1: String? = null,
    var picture2: String? = null
) : Parcelable {
    /**
     * device and date are read with !!, so a null in either slot throws. The Participate value is
     * rebuilt from its name, and valueOf throws on a name it does not know.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readDouble(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        Participate.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readString(),
    ) {}

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(level1)
        parcel.writeInt(level2)
        parcel.writeDouble(max)
        parcel.writeDouble(min)
        parcel.writeDouble(now)
        parcel.writeString(device)
        parcel.writeInt(length)
        parcel.writeString(date)
        // The enum is written by name rather than ordinal, so reordering its constants does not
        // change what is read back.
        parcel.writeString(bodyParticipate.name)
        parcel.writeString(picture1)
        parcel.writeString(picture2)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<NetResultBean> {
        override fun createFromParcel(parcel: Parcel): NetResultBean {
            return NetResultBean(parcel)
        }

        override fun newArray(size: Int): Array<NetResultBean?> {
            return arrayOfNulls(size)
        }
    }

}

/*
 * Builds the type 10 entry on top of T20TypeDevices, filling id, name and subName from
 * DeviceManager with literal fallbacks. Only five values pass through the parcel, so on the
 * rebuilt copy the colors, pictures and StageDetail bounds come from the T20TypeDevices defaults.
 */
package com.hb.aldalin.main.deviceControl.devices

import android.os.Parcel
import android.os.Parcelable
import device.DeviceManager

class T20Device(
        override val type: Int = 10,
        override var id: Int = DeviceManager.instance.getDefaultId(type),
        override var name: String = DeviceManager.instance.getDefaultName(type) ?: "健脊塑身仪",
        override val subName: String = DeviceManager.instance.getDefaultSubName(type) ?: "HBT20",
        override val description: String = "HBT20",
) : T20TypeDevices(), Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.type)
        dest.writeInt(this.id)
        dest.writeString(this.name)
        dest.writeString(this.subName)
        dest.writeString(this.description)
    }

    companion object CREATOR : Parcelable.Creator<T20Device>{
        override fun createFromParcel(parcel: Parcel): T20Device {
            // The read order must match writeToParcel, since the reads fill the constructor
            // parameters by position.
            return T20Device(parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<T20Device?> {
            return arrayOfNulls(size)
        }
    }

}

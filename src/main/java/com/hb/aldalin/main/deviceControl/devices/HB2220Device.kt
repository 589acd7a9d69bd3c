/*
 * Builds the device entry for type 8 from DeviceManager's defaults for that type, with fixed
 * fallbacks when the name or subName lookup returns null. As a Parcelable, writeToParcel writes
 * five values and the CREATOR rebuilds the object by passing them back, in the same order, to the
 * constructor.
 */
package com.hb.aldalin.main.deviceControl.devices

import android.os.Parcel
import android.os.Parcelable
import device.DeviceManager

class HB2220Device(
        override val type: Int = 8,
        override var id: Int = DeviceManager.instance.getDefaultId(type),
        override var name: String = DeviceManager.instance.getDefaultName(type) ?: "生物电反馈刺激仪",
        override val subName: String = DeviceManager.instance.getDefaultSubName(type) ?: "HB2220",
        override val description: String = "HB2220",
) : HB200TypeDevice(), Parcelable{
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

    companion object CREATOR : Parcelable.Creator<HB2220Device>{
        override fun createFromParcel(parcel: Parcel): HB2220Device {
            // Reads in the same order writeToParcel wrote; every other constructor value takes its
            // default on the copy.
            return HB2220Device(parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<HB2220Device?> {
            return arrayOfNulls(size)
        }
    }

}

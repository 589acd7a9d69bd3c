/*
 * A concrete device of type 3 that takes its protocol from HB200TypeDevice and can be passed
 * between Android components as a Parcelable. Its constructor defaults ask DeviceManager for the
 * id, name and sub-name, falling back to fixed strings when a name lookup returns null.
 */
package com.hb.aldalin.main.deviceControl.devices

import android.os.Parcel
import android.os.Parcelable
import device.DeviceManager

class HB2100Device(
    type: Int = 3,
    id: Int = DeviceManager.idOf(type),
    name: String = DeviceManager.nameOf(type) ?: "生物电反馈刺激仪",
    subName: String = DeviceManager.subNameOf(type) ?: "HB2100",
    description: String = "HB2100",
    fragment: Int = com.hb.aldalin.R.id.devHB2100LayoutFragment,
    accessFragment: Int = com.hb.aldalin.R.id.devAccessFragment
) : HB200TypeDevice(), Parcelable {
    override val type: Int = type

    override var id: Int = id
    override var name: String = name
    override val subName: String = subName

    override val description2: String = description
    override val fragment: Int = fragment
    override val accessFragment: Int = accessFragment

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes seven fields in the exact order that createFromParcel reads them, so any new field
     * must be added at the same position in both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(type)
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(subName)
        dest.writeString(description2)
        dest.writeInt(fragment)
        dest.writeInt(accessFragment)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HB2100Device> = ParcelCreator()
    }

    class ParcelCreator : Parcelable.Creator<HB2100Device> {
        override fun createFromParcel(parcel: Parcel): HB2100Device {
            val type = parcel.readInt()
            val id = parcel.readInt()
            val name = parcel.readString()
            val subName = parcel.readString()
            val description = parcel.readString()
            val fragment = parcel.readInt()
            val accessFragment = parcel.readInt()

            // The !! assertions throw if a string was written as null. The stored description is
            // passed back into description2 through the constructor's description parameter.
            return HB2100Device(type, id, name!!, subName!!, description!!, fragment, accessFragment)
        }

        override fun newArray(size: Int): Array<HB2100Device?> {
            return arrayOfNulls(size)
        }
    }
}

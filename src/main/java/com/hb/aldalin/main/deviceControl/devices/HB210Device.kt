/*
 * Describes one device model as a data class whose defaults set its type and id to 2 and supply
 * its display texts and colors. It also holds upper and lower StageDetail bounds with three-value
 * lists for keys 1 and 2. Instances pass between Android components as Parcelables: writeToParcel
 * flattens every constructor field in declaration order, and DeviceCreator reads them back in that
 * same order. Any field that is added or reordered must be changed in both methods together.
 */
package com.hb.aldalin.main.deviceControl.devices

import android.os.Parcel
import android.os.Parcelable
import com.hb.aldalin.main.project.StageDetail

data class HB210Device(
    override val type: Int =2,
    override val id: Int=2,
    override var name: String = "盆底低频治疗仪",
    override val subName: String = "HB2系列",
    override val description: String = "HB2",
    override var uName: String = "",
    override val maxDetail: StageDetail = StageDetail("",0,mapOf(1 to mutableListOf(1000.0, 1000.0, 1000.0), 2 to mutableListOf(1000.0, 1000.0, 1000.0)),0.0,mapOf(1 to mutableListOf(450.0, 450.0, 450.0), 2 to mutableListOf(450.0, 450.0, 450.0)),100.0),
    override val minDetail: StageDetail = StageDetail("",0,mapOf(1 to mutableListOf(50.0, 50.0, 50.0), 2 to mutableListOf(50.0, 50.0, 50.0)),0.0,mapOf(1 to mutableListOf(1.0, 1.0, 1.0), 2 to mutableListOf(1.0, 1.0, 1.0)),0.0),
    override val backgroundColor: String = "#fff5f5",
    override val titleColor: String = "#ff8b8b",
    override val descriptionColor: String = "#ffbdb5",
    override var deviceId: Int = 0,
    override val picture: Int? = null,
) : HB200TypeDevice()
{
    /**
     * Computed on each access rather than stored, so it is not a constructor field and is left out
     * of the parcel.
     */
    override val fragment: Int get() = com.hb.aldalin.R.id.fragmentHB210Device

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HB210Device> = DeviceCreator()
    }

    class DeviceCreator : Parcelable.Creator<HB210Device>
    {
        /**
         * Arguments map positionally to the constructor, so each read must sit at the same index
         * as its matching write in writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel) = HB210Device(
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            StageDetail.CREATOR.createFromParcel(parcel),
            StageDetail.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            when(parcel.readInt()){
                // Mirrors the writer: a 0 flag means there is no picture, and any other flag means
                // the picture id follows as the next int.
                0->null
                else->parcel.readInt()
            }
        )

        override fun newArray(size: Int): Array<HB210Device?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        writeInt(type)
        writeInt(id)
        writeString(name)
        writeString(subName)
        writeString(description)
        writeString(uName)
        // Each StageDetail writes itself inline, and the creator reads it back with
        // StageDetail.CREATOR at the same position.
        maxDetail.writeToParcel(out, flags)
        minDetail.writeToParcel(out, flags)
        writeString(backgroundColor)
        writeString(titleColor)
        writeString(descriptionColor)
        writeInt(deviceId)
        // presence flag 1 followed by the value, or a single 0 when absent
        writeInt(picture?.let { writeInt(1); it }?:0)
    }
}

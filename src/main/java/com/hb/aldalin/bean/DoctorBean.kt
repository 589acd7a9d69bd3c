/*
 * Carries one doctor record, with nullable text fields, a bind status and a mutable type, and lets
 * Android pass it between components as a Parcelable. writeToParcel writes the seven fields in
 * declaration order, and CREATOR.createFromParcel reads them back in that same order, so both
 * methods must change together.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class DoctorBean(
    val doctorName: String? = null,
    val avatar: String? = null,
    val hospitalName: String? = null,
    val ident: String? = null,
    val createdAt: String? = null,
    val bindStatus: Int = 0,
    var type: Int = 1
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(doctorName)
        dest.writeString(avatar)
        dest.writeString(hospitalName)
        dest.writeString(ident)
        dest.writeString(createdAt)
        dest.writeInt(bindStatus)
        dest.writeInt(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DoctorBean> {
        override fun createFromParcel(parcel: Parcel): DoctorBean {
            // Every String field is nullable, so a null written by writeString comes back from
            // readString as null with no assertion needed.
            return DoctorBean(
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<DoctorBean?> {
            return arrayOfNulls(size)
        }
    }
}

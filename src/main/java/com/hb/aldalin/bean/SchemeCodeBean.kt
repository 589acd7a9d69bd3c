/*
 * Parcelable payload for importing a scheme code: ident and phone plus the ordered SchemeBean list
 * built by ScanBean.toCodeBean. The list is written after a presence flag and a count, and each
 * element is handed to SchemeBean's own parcel methods.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class SchemeCodeBean(
    val ident: String? = null, val phone: String? = null, val schemeTimeArray: List<SchemeBean>? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ident)
        dest.writeString(phone)
        // A flag of 0 is read back as null, which keeps a null list apart from an empty one, since
        // an empty list writes flag 1 and size 0.
        if (schemeTimeArray == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(schemeTimeArray.size)
            schemeTimeArray.forEach {
                it.writeToParcel(dest, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SchemeCodeBean> {
        override fun createFromParcel(parcel: Parcel): SchemeCodeBean {
            return SchemeCodeBean(
                parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt().let { size ->
                    val ls = ArrayList<SchemeBean>(size)
                    for (i in 0 until size) {
                        // Each element is read through SchemeBean's creator, mirroring how
                        // writeToParcel hands each one to SchemeBean.
                        ls.add(SchemeBean.CREATOR.createFromParcel(parcel))
                    }
                    ls
                }
            )
        }

        override fun newArray(size: Int): Array<SchemeCodeBean?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Groups a type string with optional testing, mode, info and rest beans, but parcels only a single
 * marker int.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

class XftBleResultBean() : Parcelable {

    var type: String = ""

    var testingResultBean: TestingResultBean? = null

    var modeBean: ModeBean? = null

    var infoDataBean: InfoDataBean? = InfoDataBean()

    var restBean: RestBean? = null

    /**
     * No property is written, so a copy rebuilt by CREATOR has only defaults: an empty type, a new
     * InfoDataBean, and null for the other beans.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<XftBleResultBean> {
        override fun createFromParcel(parcel: Parcel): XftBleResultBean {
            parcel.readInt()
            return XftBleResultBean()
        }

        override fun newArray(size: Int): Array<XftBleResultBean?> {
            return arrayOfNulls(size)
        }
    }
}

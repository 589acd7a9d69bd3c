/*
 * Holds the identifiers from a WeChat login plus the bound phone number, and implements Parcelable
 * by hand so it can be passed between Android components.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class WxBean(
        val openid: String? = null,
        /** 微信绑定的手机号 */
        var phone: String? = null,
        val unionid: String? = null,
        /**
         * @see SourceType
         */
        val source: Int = 2
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order here must match the private Parcel constructor, which reads the values back in
     * the same sequence.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(openid)
        dest.writeString(phone)
        dest.writeString(unionid)
        dest.writeInt(source)
    }

    companion object CREATOR : Parcelable.Creator<WxBean> {

        override fun createFromParcel(parcel: Parcel): WxBean {
            return WxBean(parcel)
        }

        override fun newArray(size: Int): Array<WxBean?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * readString can return null, which the nullable fields accept.
     */
    private constructor(parcel: Parcel) :
            this(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt()
            )
}

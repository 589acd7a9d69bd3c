/*
 * Models one device record with its versions, owner, dates and rental terms, and can pass between
 * Android components as a Parcelable.
 */
package com.hb.aldalin.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
data class DeviceBean(
    val assistVersion: String="",
    val createdAt: String="",
    val produceDate: String?="",
    @SerializedName("name")
    val deviceName: String = "",
    val deviceId: Int = 0,
    val lotNumber: String?=null,
    val hardwareVersion: String?=null,
    val softwareVersion: String?=null,
    val expireAt: String?="",
    val id: Int? = null,
    val ident: String = "",
    val lastUsedTime: String = "",
    val linkAddressSerial: String = "",
    @SerializedName("serial")
    val serialNumber: String? = null,
    val userId: Int = 0,
    val rentId: Int? = null,   // 租赁 ID
    val rentDate: Date? = null, // 租赁开始时间
    val rentDay: Int? = null, // 租赁天数
    val rentDayLeft: Int? = null  // 剩余天数

) : Parcelable

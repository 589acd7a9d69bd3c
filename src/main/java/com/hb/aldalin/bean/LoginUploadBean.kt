/*
 * Describes the device sent at login; the defaults are read from DeviceInfo each time an instance
 * is built.
 */
package com.hb.aldalin.bean

import com.hb.aldalin.common.DeviceInfo

data class LoginUploadBean(
    val appVersion:String = "v1.1.1.436",
    val client:String = DeviceInfo.manufacturer() + " " + DeviceInfo.model(),
    val systemVersion:String = " Android" + DeviceInfo.osVersion()
)

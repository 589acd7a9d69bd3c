/*
 * Holds one device update entry: version, download url, md5, size, build, and a mutable downloaded
 * flag.
 */
package com.hb.aldalin.bean

data class UpdateHardDriveBean(
    val deviceId: Int = 0,
    val version: String = "",
    val url: String = "",
    val md5: String = "",
    val packSize: Double? = 0.0,
    val updateDescription: String? = "",
    val build: Int = 0,
    var isDownloaded: Boolean = false
)

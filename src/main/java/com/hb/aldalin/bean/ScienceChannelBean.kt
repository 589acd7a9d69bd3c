/*
 * Plain data holder with defaults for every field; sort is its only mutable field.
 */
package com.hb.aldalin.bean

data class ScienceChannelBean(
    val isHead: Boolean = false, val id: Int = -1, val hospitalName: String = ""/* 所在大医院 */,
    val projectName: String = ""/* 所在项目组 */, var sort: Int = -1, val deviceId: Int? = null/* 设备ID */,
    val projectId: Int = -1, val stageId: Int = -1, val type: Int = 0
)

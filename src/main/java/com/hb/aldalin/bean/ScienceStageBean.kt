package com.hb.aldalin.bean

/**
 * 通道项目阶段
 * */
data class ScienceStageBean(
    val id: Int = -1,
    val name: String = "",
    val isQusFill: Boolean = false,
    val qusCount: Int = 0
)

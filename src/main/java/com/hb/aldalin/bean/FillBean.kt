package com.hb.aldalin.bean

/**
 * 填表数据实体
 */
data class FillBean(
    // 最新更新时间
    val recentUpdateTime: String = ""
)

package com.hb.aldalin.bean

/**
 * 膳食建议
 */
data class FoodSuggestBean(
    // 简约
    val shortcut: String = "",
    // 标题
    val title: String = "",
    // 描述
    val description: String = "",
    // 内容
    val content: String = ""
)

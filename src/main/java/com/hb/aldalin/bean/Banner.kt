/*
 * Holds one banner's colour, link, name, image and sort order, and every field has a default.
 */
package com.hb.aldalin.bean

import androidx.annotation.Keep

@Keep
data class Banner(
    val colour: String = "",            // 背景色
    val gotoType: Int = 6,              // 跳转类型
    val gotoUrl: String = "",           // 跳转链接
    val name: String = "",              // 名称
    val photo: String = "",             //图片
    val sortOrder: Int = 0,
)

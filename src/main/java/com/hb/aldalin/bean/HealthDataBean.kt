package com.hb.aldalin.bean

/**
 * 小程序数据实体类
 */
data class HealthDataBean(
    // 用于跳转的id
    val id: Int = 0,

    // 按钮的文字
    val text: String = "",

    // 图片id
    val bitmapId: Int = 2131231391,

    // 跳转地址
    val path: String = "pages/home-training/home-training/home-training",

    // 小程序的id
    val miniId: String = "gh_placeholder",

    // 网页跳转地址
    val netPath: String = "",

    // 1表示走微信小程序跳转模式，2表示走WebView跳转模式
    val type: Int = -1
)

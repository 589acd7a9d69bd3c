/*
 * Builds a fixed list of four training entries; entries with type 2 carry a web address to open,
 * while the type 1 entry keeps the default mini program path and id.
 */
@file:JvmName("HealthDataBeanKt")

package com.hb.aldalin.bean

// 获取数据列表
fun getHealthList(): List<HealthDataBean> {
    val list = arrayOf<HealthDataBean>(
        HealthDataBean(
            text = "凯格尔训练",
            bitmapId = 2131231391,
            netPath = "https://mp.weixin.qq.com/s/wdNs_EOMKwTt_J76w3jfMA",
            type = 2
        ),
        HealthDataBean(
            text = "阴道哑铃训练",
            bitmapId = 2131231404,
            type = 1
        ),
        HealthDataBean(
            text = "WAFF运动",
            bitmapId = 2131231402,
            netPath = "https://mp.weixin.qq.com/mp/homepage?__biz=Mzk0MjMxNDI2NA==&hid=8&sn=881be593c91cf58ce8275941f9bcbb8b",
            type = 2
        ),
        HealthDataBean(
            text = "腹式呼吸训练",
            bitmapId = 2131231384,
            netPath = "https://mp.weixin.qq.com/s/UZf-ApWGI_T44TeJkZIUIQ",
            type = 2
        )
    )
    // Spreads the array into a read-only List; each call builds new entries.
    return listOf(*list)
}

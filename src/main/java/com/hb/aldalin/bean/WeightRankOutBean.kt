/*
 * Wraps one ranking list together with its date and type.
 */
package com.hb.aldalin.bean

data class WeightRankOutBean(
        val rankDate: String = "",
        val rankType: Int = 1,
        val ranks: List<WeightRankBean> = emptyList()
)

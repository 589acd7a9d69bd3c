/*
 * Identifies a ranking entry to like by date, type and target user.
 */
package com.hb.aldalin.bean

data class WeightRankLikeBean(
        val rankDate: String? = null,
        val rankType: Int? = null,
        val targetUserId: Int = 1
)

/*
 * Holds one user's row in a weight-loss ranking; every field has a default, so partial responses
 * still deserialize.
 */
package com.hb.aldalin.bean

/**
 * sumWeightLoss is nullable while recentWeightLoss is not, so readers must handle null there.
 */
data class WeightRankBean(
        val avatar: String = "",
        val userId: Int = -1,
        val name: String = "",
        /** 最近减重 */
        val recentWeightLoss: String = "",
        /** 累计减重 */
        val sumWeightLoss: String? = "",
        /** 点赞数 */
        val likes: Int = 0,
        val rankLikeId: Int? = null // 为null 就是没点过，有值表示点过了
)

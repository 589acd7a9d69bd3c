/*
 * Pairs a device with sumVO totals for training, evaluation and check.
 */
package com.hb.aldalin.bean

/**
 * Only sumVO is a var, so it alone can be replaced after construction.
 */
data class summarys(
    val deviceId: String? = null,
    val deviceName: String? = "",
    val sumTrainVO: sumVO? = null,
    val sumEvaluationVO: sumVO? = null,
    val sumCheckVO: sumVO? = null,

    var sumVO: sumVO? = null,
    val sumPainAtlasEvaluation: Int? = null,
)

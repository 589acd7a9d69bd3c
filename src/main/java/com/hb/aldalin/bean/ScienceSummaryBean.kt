/*
 * Carries evaluation and training totals; now defaults to the current date in yyyy-MM-dd form,
 * fixed when each instance is built.
 */
package com.hb.aldalin.bean

import java.text.SimpleDateFormat
import java.util.Date

data class ScienceSummaryBean(
    val sumEvaluationDuration: Int = 0,
    val countTrainDay: Int = 0,
    val currentBookTime: String? = null,
    val sumTrainDuration: Int = 0,
    val sumTrainTodayDuration: Int = 0,
    val now: String = SimpleDateFormat("yyyy-MM-dd").format(Date())
)

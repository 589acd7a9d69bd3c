/*
 * Holds nullable activity totals, such as durations, counts, and day and minute tallies, plus an
 * optional list of ExerciseBean records.
 */
package com.hb.aldalin.bean

/**
 * Every field defaults to null, so a missing total stays distinct from zero.
 */
data class sumVO(
    val dayCount: Int? = null,
    val sumDuration: Int? = null,
    val todayDuration: Int? = null,
    val sumBiofeedbackDuration: Int? = null,
    val sumElectricDuration: Int? = null,
    val timesCount: Int? = null,
    val todayExerciseMinutes: Int? = null,
    val totalCheckInDays: Int? = null,
    val totalExerciseMinutes: Int? = null,
    val actionRecordList:List<ExerciseBean>?=null
)

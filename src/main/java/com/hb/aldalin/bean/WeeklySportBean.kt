/*
 * Carries one week's exercise summary: date range, calories, exercise volume and an optional
 * completion rate.
 */
package com.hb.aldalin.bean

data class WeeklySportBean(
    val completionRate: Double? = null,
    val startDate: String = "",
    val sportCalories: Double = 0.0,
    val weeklyExerciseVolume: Double = 0.0,
    val endDate: String = "",
    val minYear: Int? = 1900,
)

/*
 * Holds one exercise record: action and course names, duration, calories burned, and date and time
 * text.
 */
package com.hb.aldalin.bean

data class ExerciseBean(
    val actionName: String = "",
    val actualDuration: Int = 0,
    val caloriesBurned: Int = 0,
    val courseName: String = "",
    val recordDate: String = "",
    val trainingTime: String = ""
)

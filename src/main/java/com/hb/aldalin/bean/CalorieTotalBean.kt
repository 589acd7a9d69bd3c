/*
 * Immutable holder of one day's calorie and nutrient totals. Numeric fields default to 0.0 but
 * also accept null, so readers must handle both.
 */
package com.hb.aldalin.bean

data class CalorieTotalBean(
    val requiredIntake: Double? = 0.0,
    val carbohydrate: Double? = 0.0,
    val completionRate: Double? = 0.0,
    val dietCalories: Double? = 0.0,
    val fat: Double? = 0.0,
    val protein: Double? = 0.0,
    val recommendIntake: Double? = 0.0,
    val recordDate: String = "",
    val sodium: Double? = 0.0,
    val sportCalories: Double? = 0.0,
    val createdAt: String = "",
)

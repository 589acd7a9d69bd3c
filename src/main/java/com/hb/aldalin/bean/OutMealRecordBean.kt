/*
 * Groups one meal period's items with its total and recommended intake strings, where only
 * recommendIntake may be null.
 */
package com.hb.aldalin.bean

data class OutMealRecordBean(
    val dietTimeName: String,
    val items: List<MealRecordBean>,
    val totalIntake: String = "",
    val recommendIntake: String ?= ""
)

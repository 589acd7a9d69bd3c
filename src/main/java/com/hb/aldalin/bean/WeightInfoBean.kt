/*
 * Aggregates a user's height, weights, targets and BMI together with lists of recent temperature
 * and weight records.
 */
package com.hb.aldalin.bean

data class WeightInfoBean(
    val height: Double = 1.0,
    val initialWeight: Double = 0.0,
    val recentTemperature: List<TemperatureBean> = emptyList(),
    val recentWeight: List<WeightBean> = emptyList(),
    val targetWeight: Double = 0.0,
    val weight: Double = 0.0,
    val bmi: Double = 0.0,
    val job: Int = 0,
    val target: Int = 0
)

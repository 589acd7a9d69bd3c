/*
 * Flags which report, questionnaire and training entries to show for a project.
 */
package com.hb.aldalin.bean

data class WeightFunctionBean(
    val isShowSrHealthReport: Boolean = false,
    val isShowSrQuestionnaire: Boolean = false,
    val isShowSrTrain: Boolean = false,
    val projectId: Int? = null
)

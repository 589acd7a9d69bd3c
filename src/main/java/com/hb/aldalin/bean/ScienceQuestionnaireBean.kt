/*
 * Holds one questionnaire entry; its nullable text fields default to empty strings, not null.
 */
package com.hb.aldalin.bean

data class ScienceQuestionnaireBean(
    val id: Int =0,
    val qusName: String = "",
    val status: Int = 0,
    val recentFillDate: String? = "",
    val score: String? = "",
    val path: String? = "",
)

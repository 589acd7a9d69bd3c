package com.hb.aldalin.bean

/**
 * The answers of the basic questionnaire, q1 to q6.
 */
data class QusBasic(
    var q1: String? = null,
    var q2: String? = null,
    var q3: String? = null,
    var q4: String? = null,
    var q5: String? = null,
    var q6: String? = null,
)

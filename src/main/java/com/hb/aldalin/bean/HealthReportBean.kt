/*
 * Holds one health report record and maps its obesityLevel text, a BMI value, to a weight category
 * label through getFatStyle.
 */
package com.hb.aldalin.bean

data class HealthReportBean(
    val obesityLevel: String? = "",
    val recentFillDate: String = "",
    val stageName: String = "",
    val stageId: Int = 0,
    val status: Int = 0,
    val path: String = "",
    val qusId: Int = -1,
    val isQusFill: Boolean = false,
    val isRemind: Boolean = false,
    val isShowTips: Boolean = false,
    val createdAt: String = "",
) {


    fun getFatStyle(): String {
        // A null or empty level gives an empty label instead of a parse attempt.
        if (obesityLevel.isNullOrEmpty()) {
            return ""
        }

        val obesityLevelD = obesityLevel.toDouble()
        // Each band includes its lower bound, so 24.0 is overweight, not normal, and 50 or more
        // falls to the last label.
        return if (obesityLevelD < 18.4) {//体重指数(BMI)过低
            "低体重"
        } else if (obesityLevelD < 24) {//体重指数(BMI)正常
            "正常"
        } else if (obesityLevelD < 28) {//体重指数(BMI)过重
            "超重"
        } else if (obesityLevelD < 32.5) {//体重指数(BMI)轻度
            "轻度"
        } else if (obesityLevelD < 37.5) {//体重指数(BMI)中度
            "中度"
        } else if (obesityLevelD < 50) {//体重指数(BMI)重度
            "重度"
        } else
            "极重度"
    }
}

/*
 * One sport's category, strength and calorie data, with a label lookup for its strength type.
 */
package com.hb.aldalin.bean

data class SportBean(
    val categoryId: Int = -1,
    val categoryName: String = "",
    val id: Int = -1,
    val name: String = "",
    val photo: String = "",
    val strength: Double = 0.0,
    // 运动强度类型，1：静态行为，2：低强度，3：中强度，4：高强度
    val strengthType: Int = -1,
    val duration: Int = 60,
    val calories: Double = 0.0,
    val collectionStatus: Boolean = false,
) {
    /**
     * Returns an empty string for any strengthType outside 1 to 4, including the default -1.
     */
    fun getStrengthTypeStr(): String {
        return when (strengthType) {
            1 -> "静态行为"
            2 -> "低强度"
            3 -> "中强度"
            4 -> "高强度"
            else -> ""
        }
    }
}

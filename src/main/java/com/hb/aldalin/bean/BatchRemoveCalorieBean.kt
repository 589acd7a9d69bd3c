/*
 * Groups diet and sport record ids to remove with an optional dish id and food id, and all of them
 * default to null.
 */
package com.hb.aldalin.bean

import androidx.annotation.Keep

@Keep
data class BatchRemoveCalorieBean(
    val recordUserDietIdArray: List<Int>? = null,//删除的饮食记录id数组
    val recordUserSportIdArray: List<Int>? = null,//删除的运动记录id数组
    val dishesId: Int? = null,//菜品id
    val foodId: Int? = null,//食材id
)

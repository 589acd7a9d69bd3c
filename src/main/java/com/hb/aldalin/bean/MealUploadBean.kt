/*
 * Wraps a list of meal records so they upload in one body.
 */
package com.hb.aldalin.bean

data class MealUploadBean(
    val list:List<MealRecordBean>
)

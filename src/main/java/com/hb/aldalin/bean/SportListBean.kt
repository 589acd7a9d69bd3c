/*
 * Pairs a category name with its sports; sportList has no default.
 */
package com.hb.aldalin.bean

data class SportListBean(
    val categoryName: String = "",
    val sportList: List<SportBean>
)

/*
 * Groups help items under one classification name; the list defaults to empty.
 */
package com.hb.aldalin.bean

data class HelpsBean(
    val classificationName: String? = "",
    val specificationArray: List<HelpBean> = emptyList(),
)

/*
 * Describes one area in a nested region tree by level, id and parent id.
 */
package com.hb.aldalin.bean


data class AreasBean(
    val level: Int = 0,
    val name: String="",
    val id: Int=0,
    val parentId: Int=0,
    val cityId: Int=0,
    val children: List<AreasBean> = emptyList()
)

/*
 * Immutable value holder for one square entry; every field has a default.
 */
package com.hb.aldalin.bean

data class SquareBean(val id: Int = 0, val text: String = "", val image: String = "", val name: String = "", val likeCount: Int = 0, val isLike: Boolean = false)

/*
 * Immutable record of one dictionary entry; every field defaults to an empty string or zero.
 */
package com.hb.aldalin.bean

/**
 * Equality, hashing, copy and destructuring cover all ten fields.
 */
data class DictionaryBean(
    val code: String = "",
    val createdAt: String = "",
    val creatorId: Int = 0,
    val id: Int = 0,
    val isDisable: Int = 0,
    val name: String = "",
    val sortOrder: Int = 0,
    val typeId: Int = 0,
    val updatedAt: String = "",
    val updaterId: Int = 0
)

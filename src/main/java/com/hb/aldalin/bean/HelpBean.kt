/*
 * Holds one help item; every field is nullable, defaulting to 0 or an empty string.
 */
package com.hb.aldalin.bean

data class HelpBean(
    val id: Int? = 0,
    val name: String? = "",
    val introduction: String? = "",
    val link: String? = "",
    val content: String? = "",
    val cover: String? = "",
    val titleIcon: String? = "",
    val deviceId: Int? = 0,
    val classification: Int? = 0,
    val type: Int? = 0
)

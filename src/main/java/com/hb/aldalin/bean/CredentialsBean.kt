/*
 * Three string credential fields, each defaulting to an empty string.
 */
package com.hb.aldalin.bean

data class CredentialsBean(
    val tmpSecretId: String = "",
    val tmpSecretKey: String = "",
    val sessionToken: String = ""
)

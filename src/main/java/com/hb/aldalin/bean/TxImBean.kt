package com.hb.aldalin.bean

/**
 * The IM sign-in of the current user: app id, user id and the user's signature.
 */
data class TxImBean(
    val appID: Int = 0,
    val userID: String = "",
    val secretKey: String = "",
)

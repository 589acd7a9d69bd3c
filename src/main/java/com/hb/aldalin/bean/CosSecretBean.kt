/*
 * Wraps CredentialsBean with expiration, start time and request id, all defaulted.
 */
package com.hb.aldalin.bean

data class CosSecretBean(
    val credentials: CredentialsBean = CredentialsBean(),
    val expiration: String = "",
    val expiredTime: Long = 0,
    val requestId: String = "",
    val startTime: Long = 0
)

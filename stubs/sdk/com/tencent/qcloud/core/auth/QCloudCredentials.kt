// Stand-in for Tencent Cloud foundation's credential types (com.tencent.qcloud.core.auth), not
// served here: temporary keys and the provider that hands them to the COS stand-in.
package com.tencent.qcloud.core.auth

class SessionQCloudCredentials(
    val secretId: String,
    val secretKey: String,
    val token: String,
    val startTime: Long,
    val expiredTime: Long,
)

interface QCloudCredentialProvider {
    fun getCredentials(): SessionQCloudCredentials
}

/*
 * Pairs a Bucket name with its Region, and both are empty strings by default.
 */
package com.hb.aldalin.bean

import androidx.annotation.Keep

@Keep
data class BucketBean(
    val Bucket: String = "",
    val Region: String = ""
)

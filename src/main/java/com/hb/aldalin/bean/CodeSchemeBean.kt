/*
 * Parcelable pair of scheme id and time, both defaulting to -1.
 */
package com.hb.aldalin.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CodeSchemeBean(
    val id:Int=-1,
    val time:Int=-1
): Parcelable

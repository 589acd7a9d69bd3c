/*
 * Parcelable series holding an id, a repeat count and its stages.
 */
package com.hb.aldalin.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SerialArray(
    val id: Int = -1,
    val repeatNumber: Int? = 1,
    val stageList: List<StageArray> = listOf()
) : Parcelable

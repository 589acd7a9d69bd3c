package com.hb.aldalin.bean

import android.os.Parcelable
import com.hb.aldalin.main.project.Resources
import kotlinx.parcelize.Parcelize

/**
 * The background curve that a biofeedback stage draws under the live signal.
 */
@Parcelize
data class BiofeedbackWave(
    val backgroundArray: DoubleArray = doubleArrayOf(),
    val name: String? = "",
    val score: Array<Resources> = emptyArray(),
    val voice: Array<Resources> = emptyArray(),
) : Parcelable

package com.hb.aldalin.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The background curve that a biofeedback stage draws under the live signal.
 */
@Parcelize
data class BiofeedbackWave(
    val backgroundArray: DoubleArray = doubleArrayOf(),
    val name: String? = "",
) : Parcelable

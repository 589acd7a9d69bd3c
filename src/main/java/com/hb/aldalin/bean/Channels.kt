/*
 * Parcelable channel record: an order number, defaulting to 1, plus optional parts that all
 * default to null.
 */
package com.hb.aldalin.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Channels (
    val order: Int = 1, //序号，或级别
    val eChannel: Info? = null,
    val bChannel: Info? = null,
    val biofeedbackWave: BiofeedbackWave? = null,
    val electricCurrent: ElectricCurrent? = null,
    val waveform: Waveform? = null
): Parcelable

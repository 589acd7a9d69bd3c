package com.hb.aldalin.common

import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * The prompt settings that stage building and the pre-start tip read: the voice entry given to an
 * inserted countdown stage, the current value shown at the end of a feedback stage's hint, the
 * delay before the pre-start tip hands on, and the display type of the result screen.
 */
object DisplayHelper {
    var voiceId = 0
    var value = 0
    var offset = 0L
    private var displayType = 0

    fun defaultVoice(): Int = voiceId

    fun currentValue(): Int = value

    fun currentOffset(): Long = offset

    fun getDisplayType(): Int = displayType

    /** Hands on to [onDone] once [offset] ms have passed. */
    fun showTip(offset: Long, context: Context, onDone: () -> Unit) {
        Handler(Looper.getMainLooper()).postDelayed({ onDone() }, offset)
    }

    fun show(type: Int, context: Context) {
        displayType = type
    }
}

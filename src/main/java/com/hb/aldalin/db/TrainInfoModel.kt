/*
 * Holds one training record for a user and training class, with start and end times, progress,
 * duration and a status code.
 */
package com.hb.aldalin.db

import androidx.annotation.Keep

@Keep
data class TrainInfoModel(
    var id: Long = 0,
    var startTime: Long = 0,
    var endTime: Long = 0,
    var currentProgress: Int = 0,
    var duration: Int = 0,
    var trainClassId: Int,
    var userId: Long,
    var status: Int = 0,
    var serviceRecordId: String? = "",
) {
    /**
     * Declared outside the constructor, so equals, hashCode, copy and toString ignore it.
     */
    var hasUpload: Boolean = false

    companion object {
        const val TABLE_NAME = "train"

        /**
         * The status field defaults to 0, which matches this initial state.
         */
        const val STATUS_INIT = 0
        const val STATUS_TRAINING = 1
        const val STATUS_FINISH = 2
    }
}

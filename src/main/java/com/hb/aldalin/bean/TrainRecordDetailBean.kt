/*
 * Carries one training session between screens through Parcelize, which writes every constructor
 * property. The two properties declared in the body stay with the instance that set them.
 */
package com.hb.aldalin.bean

import android.os.Parcelable
import com.hb.aldalin.main.deviceControl.control.BitmapTitle
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * One training session. photoAddress is a JSON array of {title, photo}; the bitmaps and the
 * TINFO path are local only.
 */
@Parcelize
data class TrainRecordDetailBean(
    var id: Int? = null,
    var userId: Int = 0,
    var deviceId: Int = 0,
    var projectId: Int? = null,
    var taskId: Int? = null,
    var schemeId: Int = 0,
    var schemeName: String = "",
    var useSchemeType: Int = 1,
    var treatType: Int = 0,
    var trainTime: String = "",
    var duration: Int = 0,
    var electricDuration: Int = 0,
    var biofeedbackDuration: Int = 0,
    var score: String = "",
    var max: String = "",
    var min: String = "",
    var max1Pressure: String = "",
    var min1Pressure: String = "",
    var max2Pressure: String = "",
    var min2Pressure: String = "",
    var pointArr: String = "",
    var pointArr2: String = "",
    var units: String = "",
    var abdominalParticipate: Int = 0,
    var photoAddress: String = "",
    var channelSum: Int = 3,
    var chartStage: Int? = null,
    var chartTimes: Int? = null,
    var bitmapFileList: List<String> = emptyList(),
    var time: Double? = null,
    var time2: Double? = null,
    var value1: String? = null,
    var value2: String? = null,
    var tick: Int? = null,
    var createdAt: String = "",
) : Parcelable {
    /**
     * Because they are declared in the body, these two are left out of the parcel and out of the
     * data-class equals, hashCode, toString and copy. As JVM-transient fields, they are also
     * skipped by any serializer that honours that modifier. An unparcelled or copied record starts
     * again with a null list and an empty path.
     */
    @IgnoredOnParcel @Transient var bitmapList: List<BitmapTitle>? = null
    @IgnoredOnParcel @Transient var infoFile: String = ""
}

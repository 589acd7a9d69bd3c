package com.hb.aldalin.bean

import android.graphics.Bitmap
import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.io.File

/**
 * One muscle evaluation. The bitmaps and files are local only: the INFO file holds the rest as
 * JSON until the record is uploaded. Support force and fatigue are kept as magnitudes; their
 * flags (1) mark a negative value.
 */
@Parcelize
data class AccessRecordDetailBean(
    var id: Int? = null,
    var userId: Int = 0,
    var deviceId: Int = 0,
    var deviceName: String = "",
    var projectId: Int? = null,
    var taskId: Int? = null,
    var name: String = "",
    var units: String = "",
    var evaluateSchemeId: Int = 0,
    var evaluateTime: String = "",
    var evaluateDuration: String = "",
    var muscle1Level: String = "",
    var muscle2Level: String = "",
    var endurance: Int = 0,
    var explosivePower: Int = 0,
    var supportForce: Int? = null,
    var supportForceFlag: Int = 0,
    var fatigue: Int? = null,
    var fatigueFlag: Int = 0,
    var maxMusclePotential: String = "",
    var minMusclePotential: String = "",
    var pointArr: String = "",
    var pointArr2: String = "",
    var muscle1Photo: String = "",
    var muscle2Photo: String = "",
) : Parcelable {
    @IgnoredOnParcel @Transient var mus1Bmp: Bitmap? = null
    @IgnoredOnParcel @Transient var mus2Bmp: Bitmap? = null
    @IgnoredOnParcel @Transient var mus1File: File? = null
    @IgnoredOnParcel @Transient var mus2File: File? = null
    @IgnoredOnParcel @Transient var infoFile: File? = null

    val supportForce_2: String get() = signed(supportForce, supportForceFlag)
    val fatigue_2: String get() = signed(fatigue, fatigueFlag)

    private fun signed(value: Int?, flag: Int): String = if (flag == 1) "-${value ?: 0}" else "${value ?: 0}"
}

/*
 * Holds one rehabilitation report record: per-channel electromyography min/max values, suggestion
 * text, scheme and timing details, and chart point strings. Two defaults are read once at
 * construction: tick from LearnSession.instance.tickLimit and userId from the current
 * HomeViewModel2.userInfoLiveData value, or 0 when no user is loaded. infoFile is marked
 * @Transient, so JVM serialization skips it.
 */
package com.hb.aldalin.bean

import com.hb.aldalin.main.deviceControl.control.LearnSession
import com.hb.aldalin.main.home.HomeViewModel2

/**
 * 康复报告bean
 * @param reportTime         报告时间
 * @param max1Myoelectricity 肌电图的通道一统计。最大
 * @param min1Myoelectricity 肌电图的通道一统计。最小
 * @param max2Myoelectricity 肌电图的通道二统计。最大
 * @param min2Myoelectricity 肌电图的通道二统计。最小
 */
data class CheckBean(
    var reportTime: kotlin.String? = null,
    val max: kotlin.String = "",
    val min: kotlin.String = "",
    var max1Myoelectricity: kotlin.Double? = 0.0,
    var min1Myoelectricity: kotlin.Double? = 0.0,
    var max2Myoelectricity: kotlin.Double? = 0.0,
    var min2Myoelectricity: kotlin.Double? = 0.0,
    val avg: kotlin.String = "",
    val instant: kotlin.String = "",
    var startUpDuration: kotlin.String? = "",
    var startUpDuration2: kotlin.String? = "",
    val checkPlace: kotlin.String = "",
    val max2: kotlin.String = "",
    val min2: kotlin.String = "",
    val avg2: kotlin.String = "",
    val instant2: kotlin.String = "",
    val checkPlace2: kotlin.String = "",
    val photoAddress: kotlin.String = "",
    val result: kotlin.String = "",
    val generalSuggest: kotlin.String = "",
    val generalSuggestOther: String = "",
    val sportSuggest: kotlin.String = "",
    val sportSuggestOther: String = "",
    val photoNotes: kotlin.String? = null,
    val shareUrl: kotlin.String = "",
    var units: kotlin.String = "",
    var schemeName: String = "",
    var schemeDuration: Int = 0,
    var treatType: Int = 2,
    var checkTime: String = "",
    var deviceId:Int = 0,
    var schemeId: Int = 0,
    var sumMax: kotlin.Double = 0.0,
    var sumMin: kotlin.Double = 0.0,
    var tick: Int = LearnSession.instance.tickLimit,
    var pointArr: String = "",
    var pointArr2: String = "",
    var id: Int? = null,
    var duration:Int = 0,
    var chartStage:Int? = null, //数据集时 当前进行的是哪个疗程
    var chartTimes:Int? = null, //数据集 训练总次数
    var channelSum:Int = 3,
    val userId: Int = HomeViewModel2.userInfoLiveData.value?.id?:0,
    @Transient
    var infoFile:String = ""
) {
    // Turns the bracketed generalSuggest text into items by deleting every "[" and "]" and
    // splitting on commas. For example, "[a,b]" gives ["a","b"]. Spaces are kept, so "[a, b]"
    // gives ["a"," b"], and an empty string gives [""].
    fun getGeneralSuggestList(): List<String> {
        return generalSuggest.replace("[", "").replace("]", "").split(",")
    }

    // Parses sportSuggest the same way as getGeneralSuggestList, with the same handling of spaces
    // and empty input.
    fun getSportSuggestList(): List<String> {
        return sportSuggest.replace("[", "").replace("]", "").split(",")
    }
}

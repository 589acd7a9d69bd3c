/*
 * Builds preset StageDetail objects for fixed stage sequences. There is one electrical stimulation
 * setting stage fed with caller-supplied width and frequency maps, and three pressure stages whose
 * type the caller picks. There are also four muscle potential feedback stages, an intro and a
 * follow-up for each of channels 1 and 2, and one learning stage. Each function builds a new
 * StageDetail per call, and only the intro feedback stages read outside state, the current display
 * value. Ids restart within each sequence, so id 1 is used by the electric, first feedback and
 * default stages.
 */
package com.hb.aldalin.main.project

import com.hb.aldalin.main.deviceControl.control.CurveType
import com.hb.aldalin.common.DisplayHelper

/**
 * 生成几个定义好的stage
 */
object StageDetailFactory {
       /**
        * The two maps go into width and frequency as passed. This is the only preset that sets
        * them, and it leaves time, countDown and backgroundType to the StageDetail defaults.
        */
       fun createElectricSetStage(_width:Map<Int, MutableList<Double>>,_frequency:Map<Int, MutableList<Double>>): StageDetail {
        val electricSetStage = StageDetail(
            name = "阶段一 ：神经肌肉电刺激设置",
            id = 1,
            isPicture = false,
            type = StageType.ELECTRICSET,
            channel = listOf(1),
            gridTime = 1,
            title = "阶段一 ：神经肌肉电刺激设置",
            nextProcessText = null,
            firstButtonShowText = "",
            secondButtonShowText = "",
            fragment = 2131362196,
            width = _width,
            frequency = _frequency
        )
        return electricSetStage
    }
    /**
     * 充气阶段
     */
    fun firstPressureSetStage(type1: StageType): StageDetail {
        // Charging stage: no curve, no timed measurement, and flow set from the
        // start; the end hint names the prepare stage that follows.
        val chargeStage = StageDetail(
            name = "充气阶段",
            id = 2,
            isPicture = false,
            flow = true,
            type = type1,
            channel = listOf(1),
            time = 10,
            gridTime = -10,
            title = "充气阶段",
            nextProcessText = "准备阶段",
            firstButtonShowText = "开始充气",
            secondButtonShowText = "结束",
            backgroundType = CurveType.NONE,
            countDown = 0,
            fragment = 2131362639
        )
        // The type is whatever the caller passes, so the same charge preset serves any pressure
        // StageType, for example PRESSURE or PRESSURE2.
        return chargeStage
    }
    /**
     * 准备阶段
     */
    fun secondPressureSetStage(type1: StageType): StageDetail {
        // Unlike the charge stage, flow is false, countDown is 3000 and the curve background is
        // EMPTY; nextProcessText is an empty string rather than null.
        val prepareStage = StageDetail(
            name = "准备阶段",
            id = 3,
            isPicture = false,
            flow = false,
            type = type1,
            channel = listOf(1),
            time = 10,
            gridTime = -10,
            title = "准备阶段",
            nextProcessText = "",
            firstButtonShowText = "重新采集",
            secondButtonShowText = "下一步",
            backgroundType = CurveType.EMPTY,
            countDown = 3000,
            fragment = 2131362509
        )
        return prepareStage
    }
    /**
     * Prepare variant with index 4, charging already complete, no timed measurement, and one
     * resource entry with posX -1.0.
     */
    fun thirdPressureSetStage(type1: StageType): StageDetail {
        // Shares its name, title, buttons and fragment with the id 3 prepare stage, so only id,
        // flow, countDown and voice tell the two apart.
        val prepareStage = StageDetail(
            name = "准备阶段",
            id = 4,
            isPicture = false,
            flow = true,
            type = type1,
            channel = listOf(1),
            time = 10,
            gridTime = -10,
            title = "准备阶段",
            nextProcessText = "",
            firstButtonShowText = "重新采集",
            secondButtonShowText = "下一步",
            backgroundType = CurveType.EMPTY,
            countDown = 0,
            fragment = 2131362509,
            voice = arrayListOf(Resources(
                posX = -1.0,
                value = "39"
            ))
        )
        return prepareStage
    }
    /**
     * Intro stage for channel 1, with countDown 5000 and one voice resource at posX 0.0. Its value
     * is DisplayHelper.currentValue() turned into a String when this function runs, so later
     * changes to that value do not reach a stage already built.
     */
    fun channelOneFeedbackStage(): StageDetail {
        val prepareStage = StageDetail(
            name = "A1通道肌电位采集",
            id = 1,
            isPicture = false,
            type = StageType.FEEDBACK,
            channel = listOf(1),
            time = 10,
            gridTime = -10,
            title = "A1通道肌电位采集",
            nextProcessText = null,
            firstButtonShowText = "重新采集",
            secondButtonShowText = "下一步",
            backgroundType = CurveType.EMPTY,
            countDown = 5000,
            fragment = 2131362509,
            voice = arrayListOf(Resources(
                posX = 0.0,
                value = DisplayHelper.currentValue().toString(),
                text = "即将进行最大肌电位采集"
            ))
        )
        return prepareStage
    }
    /**
     * Follow-up for channel 1: id 2, flow true, countDown 0 and no voice; its texts and fragment
     * match the intro stage.
     */
    fun channelOneFeedbackNextStage(): StageDetail {
        val prepareStage = StageDetail(
            name = "A1通道肌电位采集",
            id = 2,
            isPicture = false,
            flow = true,
            type = StageType.FEEDBACK,
            channel = listOf(1),
            time = 10,
            gridTime = -10,
            title = "A1通道肌电位采集",
            nextProcessText = null,
            firstButtonShowText = "重新采集",
            secondButtonShowText = "下一步",
            backgroundType = CurveType.EMPTY,
            countDown = 0,
            fragment = 2131362509
        )
        return prepareStage
    }
     /**
      * Same as the first A1 stage except channel 2 and index 3; the displayed value is
      * also captured at build time.
      */
     fun channelTwoFeedbackStage(): StageDetail {
        val prepareStage = StageDetail(
            name = "A2通道肌电位采集",
            id = 3,
            isPicture = false,
            type = StageType.FEEDBACK,
            channel = listOf(2),
            time = 10,
            gridTime = -10,
            title = "A2通道肌电位采集",
            nextProcessText = null,
            firstButtonShowText = "重新采集",
            secondButtonShowText = "下一步",
            backgroundType = CurveType.EMPTY,
            countDown = 5000,
            fragment = 2131362509,
            voice = arrayListOf(Resources(
                posX = 0.0,
                value = DisplayHelper.currentValue().toString(),
                text = "即将进行最大肌电位采集"
            ))
        )
        return prepareStage
    }
    /**
     * Follow-up A2 stage with index 4, the waveform 2 counterpart of channelOneFeedbackNextStage.
     */
    fun channelTwoFeedbackNextStage(): StageDetail {
        // Like the channel 1 follow-up, flow is true and countDown is 0. Channel 2 with id 4
        // completes the 1 to 4 numbering across both channels.
        val prepareStage = StageDetail(
            name = "A2通道肌电位采集",
            id = 4,
            isPicture = false,
            flow = true,
            type = StageType.FEEDBACK,
            channel = listOf(2),
            time = 10,
            gridTime = -10,
            title = "A2通道肌电位采集",
            nextProcessText = null,
            firstButtonShowText = "重新采集",
            secondButtonShowText = "下一步",
            backgroundType = CurveType.EMPTY,
            countDown = 0,
            fragment = 2131362509
        )
        return prepareStage
    }
    /**
     * The only preset with two channels and a positive gridTime of 10; the pressure and feedback
     * presets use -10 and the electric preset uses 1. The first button text is left empty.
     */
    fun defaultSetStage(): StageDetail {
        val prepareStage = StageDetail(
            id = 1,
            name = "适应准备",
            type = StageType.LEARN,
            channel = listOf(1, 2),
            backgroundType = CurveType.EMPTY,
            time = 10,
            gridTime = 10,
            isPicture = false,
            countDown = 0,
            title = "适应准备",
            nextProcessText = null,
            secondButtonShowText = "下一步",
            firstButtonShowText = "",
            fragment = 2131362713
        )
        return prepareStage
    }

}

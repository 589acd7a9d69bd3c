package com.hb.aldalin.main.project

import com.hb.aldalin.main.deviceControl.control.CurveType
import com.hb.aldalin.common.DisplayHelper

/**
 * 生成几个定义好的stage
 */
object StageDetailFactory {
       /**
        * Stage 1 of the electrical stimulation setup; the width and frequency maps are passed
        * through unchanged.
        */
       fun electricSetStage(_width:Map<String,Any>,_frequency:Map<String,Any>): StageDetail {
        val electricSetStage = StageDetail(
            stageName = "阶段一 ：神经肌肉电刺激设置",
            stageIndex = 1,
            isFinished = false,
            stageType = StageType.ELECTRICSET,
            waveformStandArr = listOf(1),
            minAmplitude = 1,
            instructionHintStart = "阶段一 ：神经肌肉电刺激设置",
            instructionHintEnd = null,
            instructionButtonStart = "",
            instructionButtonEnd = "",
            viewId = 2131362196,
            width = _width,
            requencySeries = _frequency
        )
        return electricSetStage
    }
    /**
     * 充气阶段
     */
    fun chargeStage(type1: StageType): StageDetail {
        // Charging stage: no curve, no timed measurement, and isChargingComplete set from the
        // start; the end hint names the prepare stage that follows.
        val chargeStage = StageDetail(
            stageName = "充气阶段",
            stageIndex = 2,
            isFinished = false,
            isChargingComplete = true,
            stageType = type1,
            waveformStandArr = listOf(1),
            maxAmplitude = 10,
            minAmplitude = -10,
            instructionHintStart = "充气阶段",
            instructionHintEnd = "准备阶段",
            instructionButtonStart = "开始充气",
            instructionButtonEnd = "结束",
            waveformStandAw = CurveType.NONE,
            measurementTimes = 0,
            viewId = 2131362639
        )
        return chargeStage
    }
    /**
     * 准备阶段
     */
    fun prepareStage(type1: StageType): StageDetail {
        // Prepare stage with a 3000 timed measurement and charging not yet complete, so it is used
        // before charging has finished.
        val prepareStage = StageDetail(
            stageName = "准备阶段",
            stageIndex = 3,
            isFinished = false,
            isChargingComplete = false,
            stageType = type1,
            waveformStandArr = listOf(1),
            maxAmplitude = 10,
            minAmplitude = -10,
            instructionHintStart = "准备阶段",
            instructionHintEnd = "",
            instructionButtonStart = "重新采集",
            instructionButtonEnd = "下一步",
            waveformStandAw = CurveType.EMPTY,
            measurementTimes = 3000,
            viewId = 2131362509
        )
        return prepareStage
    }
    /**
     * Prepare variant with index 4, charging already complete, no timed measurement, and one
     * resource entry with førsteBånd -1.0.
     */
    fun prepareStageWithResource(type1: StageType): StageDetail {
        val prepareStage = StageDetail(
            stageName = "准备阶段",
            stageIndex = 4,
            isFinished = false,
            isChargingComplete = true,
            stageType = type1,
            waveformStandArr = listOf(1),
            maxAmplitude = 10,
            minAmplitude = -10,
            instructionHintStart = "准备阶段",
            instructionHintEnd = "",
            instructionButtonStart = "重新采集",
            instructionButtonEnd = "下一步",
            waveformStandAw = CurveType.EMPTY,
            measurementTimes = 0,
            viewId = 2131362509,
            stageResource = arrayListOf(Resources(
                førsteBånd = -1.0,
                instructionInfoEnd = "39"
            ))
        )
        return prepareStage
    }
    /**
     * First A1 stage: 5000 timed measurement on waveform 1. DisplayHelper.currentValue() is read
     * once when this stage is built, so later changes do not reach the stored string.
     */
    fun feedbackStageA1(): StageDetail {
        val prepareStage = StageDetail(
            stageName = "A1通道肌电位采集",
            stageIndex = 1,
            isFinished = false,
            stageType = StageType.FEEDBACK,
            waveformStandArr = listOf(1),
            maxAmplitude = 10,
            minAmplitude = -10,
            instructionHintStart = "A1通道肌电位采集",
            instructionHintEnd = null,
            instructionButtonStart = "重新采集",
            instructionButtonEnd = "下一步",
            waveformStandAw = CurveType.EMPTY,
            measurementTimes = 5000,
            viewId = 2131362509,
            stageResource = arrayListOf(Resources(
                førsteBånd = 0.0,
                instructionInfoEnd = DisplayHelper.currentValue().toString(),
                instructionInfoStart = "即将进行最大肌电位采集"
            ))
        )
        return prepareStage
    }
    /**
     * Follow-up A1 stage with index 2: charging complete, no timed measurement and no resource, so
     * only waveform 1 is shown.
     */
    fun feedbackStageA1Second(): StageDetail {
        val prepareStage = StageDetail(
            stageName = "A1通道肌电位采集",
            stageIndex = 2,
            isFinished = false,
            isChargingComplete = true,
            stageType = StageType.FEEDBACK,
            waveformStandArr = listOf(1),
            maxAmplitude = 10,
            minAmplitude = -10,
            instructionHintStart = "A1通道肌电位采集",
            instructionHintEnd = null,
            instructionButtonStart = "重新采集",
            instructionButtonEnd = "下一步",
            waveformStandAw = CurveType.EMPTY,
            measurementTimes = 0,
            viewId = 2131362509
        )
        return prepareStage
    }
     /**
      * Same as the first A1 stage except waveformStandArr 2 and index 3; the displayed value is
      * also captured at build time.
      */
     fun feedbackStageA2(): StageDetail {
        val prepareStage = StageDetail(
            stageName = "A2通道肌电位采集",
            stageIndex = 3,
            isFinished = false,
            stageType = StageType.FEEDBACK,
            waveformStandArr = listOf(2),
            maxAmplitude = 10,
            minAmplitude = -10,
            instructionHintStart = "A2通道肌电位采集",
            instructionHintEnd = null,
            instructionButtonStart = "重新采集",
            instructionButtonEnd = "下一步",
            waveformStandAw = CurveType.EMPTY,
            measurementTimes = 5000,
            viewId = 2131362509,
            stageResource = arrayListOf(Resources(
                førsteBånd = 0.0,
                instructionInfoEnd = DisplayHelper.currentValue().toString(),
                instructionInfoStart = "即将进行最大肌电位采集"
            ))
        )
        return prepareStage
    }
    /**
     * Follow-up A2 stage with index 4, the waveform 2 counterpart of feedbackStageA1Second.
     */
    fun feedbackStageA2Second(): StageDetail {
        val prepareStage = StageDetail(
            stageName = "A2通道肌电位采集",
            stageIndex = 4,
            isFinished = false,
            isChargingComplete = true,
            stageType = StageType.FEEDBACK,
            waveformStandArr = listOf(2),
            maxAmplitude = 10,
            minAmplitude = -10,
            instructionHintStart = "A2通道肌电位采集",
            instructionHintEnd = null,
            instructionButtonStart = "重新采集",
            instructionButtonEnd = "下一步",
            waveformStandAw = CurveType.EMPTY,
            measurementTimes = 0,
            viewId = 2131362509
        )
        return prepareStage
    }
    /**
     * LEARN stage that shows waveforms 1 and 2 together, with no timed measurement.
     */
    fun adaptPrepareStage(): StageDetail {
        val prepareStage = StageDetail(
            stageIndex = 1,
            stageName = "适应准备",
            stageType = StageType.LEARN,
            waveformStandArr = listOf(1, 2),
            waveformStandAw = CurveType.EMPTY,
            maxAmplitude = 10,
            minAmplitude = 10,
            isFinished = false,
            measurementTimes = 0,
            instructionHintStart = "适应准备",
            instructionHintEnd = null,
            instructionButtonEnd = "下一步",
            instructionButtonStart = "",
            viewId = 2131362713
        )
        return prepareStage
    }

}

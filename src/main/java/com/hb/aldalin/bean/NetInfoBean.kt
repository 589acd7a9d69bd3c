/*
 * Converts a network project record into an `AbstractProject` that the training flow runs, and
 * lets the record travel between Android components as a `Parcelable`. `getProject` copies the
 * flat fields first. When a `TrainDetail` with sequences is attached, it expands each sequence's
 * stages into `StageDetail` entries. It sets flags for pressure, feedback and electric content
 * along the way. The flags then decide the project type and the treatment type, and which setup
 * stages go in front of the training stages. `writeToParcel` and `CREATOR.createFromParcel` must
 * read and write the fields in exactly the same order.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable
import com.hb.aldalin.R
import com.hb.aldalin.common.DisplayHelper
import com.hb.aldalin.main.deviceControl.control.CurveType
import com.hb.aldalin.main.project.AbstractProject
import com.hb.aldalin.main.project.ProjectType
import com.hb.aldalin.main.project.Resources
import com.hb.aldalin.main.project.StageDetail
import com.hb.aldalin.main.project.StageDetailFactory
import com.hb.aldalin.main.project.StageType
import java.util.Vector
import kotlin.math.pow

/**
 * Most fields are nullable so that absent values from the source map to null. `getProject` turns
 * each null into an empty string or zero.
 */
data class NetInfoBean(
    val id: Int = 0,
    val name: String? = "",
    val disease: String? = "",
    val cover: String? = "",
    val numOfChannel: Int? = 0,
    val treatType: Int? = 0,
    val electricDuration: Int? = 0,
    val biofeedbackDuration: Int? = 0,
    val duration: Int? = 0,
    val description: String? = "",
    val method: String? = "",
    val attention: String? = "",
    val electrodePosition: String? = "",
    val schemeTypeName: String? = "",
    val videoUrl: String? = "",
    val actionGroups: Int = 0,
    val icon: String? = "",
    val videoCoverUrl: String? = "",
    val trainDetail: String? = "",
    var project: TrainDetail? = TrainDetail(),
    var type: Int = 1,
    var trainDuration: Long = 0,
    var channelDisplayStyle: Int = 3
) : Parcelable {

    /**
     * Builds a new `AbstractProject` on every call and never changes this bean. If `project` is
     * null, or has no sequences, the result holds only the flat fields and has no stage list.
     */
    fun getProject(): AbstractProject {
        val abstractProject = AbstractProject(
            name = name ?: "",
            time = duration ?: 0,
            channel = numOfChannel ?: 0,
            treatmentType = treatType ?: 1,
            method = method ?: "",
            electrode = electrodePosition ?: "",
            attention = attention ?: "",
            describe = description ?: "",
            videoUrl = videoUrl ?: "",
            videoCoverUrl = videoCoverUrl ?: "",
            videoImgUrl = icon ?: "",
            imgUrl = cover ?: "",
            disease = disease ?: ""
        )
        // Keeps the server id so the built project can be traced back to this record.
        abstractProject.netId = id
        // An attached `TrainDetail` overrides the flat `duration`. A null `train.duration` becomes
        // 0 even when `duration` had a value.
        project?.let { train ->
            abstractProject.time = train.duration ?: 0
            if (!train.sequences.isNullOrEmpty()) {
                // The channel count is taken from `TrainDetail` only when there are sequences to
                // expand.
                abstractProject.channel = train.channelNumber ?: 0
                // Each flag becomes 1 once a stage of that kind is seen. After the loop, the flags
                // select the project type, the treatment type and the setup stages to prepend.
                var flagElectric = 0 //是否有点刺
                var flagFeedback = 0 // 是否有生物反馈
                var flagPressure = 0
                // Numbers the stages that are kept, starting at 1. Skipped stages do not use up a
                // number, so the numbers stay continuous.
                var stageCount = 1 // 阶段数
                val stages = Vector<StageDetail>()
                // Collects one electric settings stage for each electric stage. These are
                // prepended to `stages` after all sequences are expanded.
                val temp = Vector<StageDetail>()//仅点刺处
                // Gathers every channel order used by any stage. It feeds the `channels` bit mask
                // and the choice of which feedback setup stages to add.
                val setChannel = mutableSetOf<Int>()

                // 展开所有阶段序列
                train.sequences!!.forEachIndexed { index, sequence ->
                    val tempSequence = mutableListOf<StageDetail>()
                    // The labelled lambda lets `return@stageLoop` drop one stage array and go on
                    // to the next, like `continue`.
                    sequence.stageList.forEach stageLoop@{ stageArray ->
                        val channels = stageArray.channels
                        // A stage array without channels is skipped before `stageCount` is
                        // incremented.
                        if (channels.isNullOrEmpty()) return@stageLoop
                        // 阶段对象默认值
                        var stage: StageDetail = StageDetail(
                            name = "",
                            channel = listOf(1),
                            time = (stageArray.duration ?: 0).toInt(),
                            gridTime = (stageArray.duration ?: 0).toInt(),
                            title = "",
                            backgroundType = CurveType.NONE,
                            nextProcessText = "",
                            fragment = R.id.feedbackSetFragment,
                            stageId = stageCount
                        )
                        // Channel orders for this stage only. They become the stage's channel list
                        // and the channel list of its settings and pause stages.
                        val temSetChannel = mutableSetOf<Int>()
                        // The type is re-set for every channel, so the last channel decides it.
                        // Within one channel, `eChannel` is checked after `bChannel`, so a channel
                        // that has both makes the stage ELECTRIC.
                        channels.forEach { channel ->
                            // 通道
                            if (channel.bChannel != null) {
                                stage.type = StageType.PRESSURE
                            }
                            if (channel.eChannel != null) {
                                stage.type = StageType.ELECTRIC
                            }
                            setChannel.add(channel.order)
                            temSetChannel.add(channel.order)
                            // Without a `bChannel`, the threshold type for that order defaults to
                            // 1.
                            val value = channel.bChannel?.thresholdType ?: 1
                            (stage.thresholdType as MutableMap)[channel.order] = value
                        }
                        stage.channel = temSetChannel.toList()
                        stage.sequenceId = (index + 1)
                        stage.name = "阶段${stageCount} ${abstractProject.name}"
                        stage.title = stage.name
                        // A stage whose type is none of the listed ones reaches `else` and is
                        // dropped without being counted.
                        when (stage.type) {
                            StageType.PRESSURESCORE,
                            StageType.FEEDBACK,
                            StageType.PRESSURE -> {
                                // For each channel, `bChannel.type` refines the stage type. Type 2
                                // gives the scored pressure variant when the bean's `type` is 1,
                                // otherwise plain PRESSURE. Type 1 does the same for the second
                                // pressure variants. Type 3 gives FEEDBACK. Any other value keeps
                                // the current type.
                                stage.backgroundType = CurveType.CUSTOM
                                for (channel in channels) {
                                    when (channel.bChannel?.type) {
                                        2 -> {
                                            stage.type = if (type == 1) StageType.PRESSURESCORE else StageType.PRESSURE
                                            flagPressure = 1
                                        }
                                        3 -> {
                                            stage.type = StageType.FEEDBACK
                                            flagFeedback = 1
                                        }
                                        1 -> {
                                            stage.type = if (type == 1) StageType.PRESSURESCORE2 else StageType.PRESSURE2
                                            flagPressure = 1
                                        }
                                    }

                                    // Assigned per channel, so the project's unit ends up as the
                                    // unit of the last pressure or feedback channel processed.
                                    abstractProject.unit = stage.type.unit
                                    val wave = channel.biofeedbackWave
                                    val backs = wave?.backgroundArray ?: doubleArrayOf()
                                    val scoreArr = wave?.score ?: emptyArray()
                                    val voiceArray = wave?.voice ?: emptyArray()
                                    // A channel of order 2 fills the second threshold and score
                                    // lists. The `break` then stops the loop, so channels after it
                                    // in this stage are ignored.
                                    if (channel.order == 2) {
                                        stage.threshold2 = backs.asList()
                                        scoreArr.forEach {
                                            // Score points with a negative x are dropped. For
                                            // example, points at x = -1, 0 and 5 keep only 0 and
                                            // 5.
                                            if (it.posX >= 0)// 去除无效坐标点
                                                stage.point2 = stage.point2 + it
                                        }
                                        break
                                    } else {
                                        stage.threshold = backs.asList()
                                        scoreArr.forEach {
                                            if (it.posX >= 0)// 去除无效坐标点
                                                stage.point = stage.point + it
                                        }
                                        voiceArray.forEach {
                                            // A voice cue is kept only when both coordinates are
                                            // non-negative and its value is not the text "null".
                                            // The cues are then sorted by x so they play in time
                                            // order.
                                            if (it.posX >= 0 && it.posY >= 0 && it.value != "null")// 去除无效坐标点
                                                stage.voice.add(it)
                                        }
                                        if (stage.voice.size > 1)//语音排序
                                            stage.voice.sortBy { it.posX }
                                    }
                                }
                            }
                            StageType.ELECTRIC -> {
                                stage.fragment = R.id.electricStage
                                stage.nextProcessText = null
                                channels.forEach { channel ->
                                    val list = if (channel.electricCurrent?.isAdjust == 2) {
                                        listOf(channel.electricCurrent?.width1?.toDouble() ?: .0)
                                    } else {
                                        listOf(channel.electricCurrent?.width1?.toDouble() ?: .0, channel.electricCurrent?.width2?.toDouble() ?: .0, channel.electricCurrent?.width3?.toDouble() ?: .0)
                                    }
                                    (stage.width as MutableMap)[channel.order] = list.toMutableList()
                                    val list2 = if (channel.electricCurrent?.isAdjust == 2) {
                                        listOf(channel.electricCurrent?.frequency1?.toDouble() ?: .0)
                                    } else {
                                        listOf(channel.electricCurrent?.frequency1?.toDouble() ?: .0, channel.electricCurrent?.frequency2?.toDouble() ?: .0, channel.electricCurrent?.frequency3?.toDouble() ?: .0)
                                    }
                                    (stage.frequency as MutableMap)[channel.order] = list2.toMutableList()
                                    (stage.delayTime as MutableMap)[channel.order] = channel.waveform?.delay ?: 0
                                    (stage.upTime as MutableMap)[channel.order] = channel.waveform?.riseTime ?: 0
                                    (stage.platformTime as MutableMap)[channel.order] = channel.waveform?.platformTime ?: 0
                                    (stage.downTime as MutableMap)[channel.order] = channel.waveform?.fallTime ?: 0
                                    (stage.relaxTime as MutableMap)[channel.order] = channel.waveform?.breakTime ?: 0
                                }
                                // A settings stage is built from the width and frequency maps just
                                // filled in, and shares this stage's number and channels.
                                val electricSetStage = StageDetailFactory.createElectricSetStage(stage.width, stage.frequency)
                                electricSetStage.stageId = stageCount
                                electricSetStage.channel = temSetChannel.toList()
                                electricSetStage.name = "${stage.name}设置"
                                electricSetStage.title = electricSetStage.name
                                // Only the first electric settings stage collected gets the
                                // default voice cue at x = 0.
                                if (temp.isNullOrEmpty()) {
                                    electricSetStage.voice = arrayListOf(Resources(posX = 0.0, value = DisplayHelper.defaultVoice().toString()))
                                }
                                temp.add(electricSetStage)
                                flagElectric = 1
                            }
                            else -> return@stageLoop
                        }
                        tempSequence.add(stage)
                        // A positive interval adds a pause stage after this stage. It lasts
                        // `stageInterval`, has a grid time of 0 and shares the stage's name and
                        // channels.
                        if ((stageArray.stageInterval ?: 0) > 0) {
                            tempSequence.add(
                                StageDetail(
                                    name = stage.name,
                                    time = stageArray.stageInterval ?: 0,
                                    channel = temSetChannel.toList(),
                                    gridTime = 0,
                                    title = stage.title,
                                    fragment = R.id.stopSetFragment
                                )
                            )
                        }
                        stageCount++
                    }
                    // Each repetition appends copies of the whole sequence, so repeated stages do
                    // not share one object. A `repeatNumber` of 0 drops the sequence, but its
                    // stage numbers are already used. Example: two stages with 3 and 0 score
                    // points, repeated 2 times, add 4 stages and 6 to `totalScore`.
                    val number = sequence.repeatNumber ?: 1
                    repeat(number) {
                        tempSequence.forEach {
                            abstractProject.totalScore += it.point.size
                            stages.add(it.copy())
                        }
                    }
                }
                abstractProject.actionCount = this.actionGroups
                // Each channel order sets bit `order` in the `channels` value. For example, orders
                // {1, 2} add 2 + 4 = 6.
                setChannel.forEach {
                    abstractProject.channels += 2.0.pow(it).toInt()
                }
                // Priority is pressure, then feedback, then electric. A project with both pressure
                // and electric stages is typed PRESSURETRAIN.
                abstractProject.type =
                    when {
                        flagPressure > 0 -> ProjectType.PRESSURETRAIN
                        flagFeedback > 0 -> ProjectType.FEEDBACK
                        flagElectric > 0 -> ProjectType.ELECTRIC
                        else -> ProjectType.NONE
                    }
                when {
                    flagElectric > 0 && (flagPressure > 0 || flagFeedback > 0) -> abstractProject.treatmentType = 3
                    flagElectric > 0 && flagPressure <= 0 && flagFeedback <= 0 -> abstractProject.treatmentType = 1
                    else -> abstractProject.treatmentType = 2
                }
                // Each `addAll(0, …)` below puts its stages in front of the earlier ones. The
                // final order is therefore: the default or pressure setup stages, the channel 1
                // feedback pair, the channel 2 feedback pair, the electric settings stages, and
                // then the training stages.
                if (flagElectric > 0) {
                    stages.addAll(0, temp)//添加电刺设置阶段
                }
                if (flagFeedback > 0) {//添加生物反馈设置阶段
                    if (2 in setChannel)
                        stages.addAll(0, listOf(StageDetailFactory.channelTwoFeedbackStage(), StageDetailFactory.channelTwoFeedbackNextStage()))
                    if (1 in setChannel)
                        stages.addAll(0, listOf(StageDetailFactory.channelOneFeedbackStage(), StageDetailFactory.channelOneFeedbackNextStage()))
                }
                if (flagPressure > 0) {//添加单位设置阶段
                    // The setup stages use the second pressure type only when the last unit
                    // recorded is cmH₂O.
                    val newType = if (abstractProject.unit == "cmH₂O") StageType.PRESSURE2 else StageType.PRESSURE
                    stages.addAll(0, listOf(StageDetailFactory.firstPressureSetStage(newType), StageDetailFactory.secondPressureSetStage(newType), StageDetailFactory.thirdPressureSetStage(newType)))
                }
                // The default setup stage is added only when there is no pressure setup and the
                // bean's `type` is not 3.
                if (flagPressure <= 0 && type != 3)
                {
                    stages.addAll(0, listOf(StageDetailFactory.defaultSetStage()))
                }
                // Ids are renumbered from 1 after all insertions, so the setup stages come first
                // in the id order.
                stages.forEachIndexed { index, stageDetail ->
                    stageDetail.id = index + 1
                }
                abstractProject.showLineType = channelDisplayStyle
                abstractProject.detail = stages
            }
        }
        return abstractProject
    }

    /**
     * Reads values in the same order that `writeToParcel` writes them. Each nullable Int is
     * preceded by a presence flag: 0 means null, otherwise the next int is the value. The
     * `TrainDetail` uses the same flag and then its own parcel format.
     */
    companion object CREATOR : Parcelable.Creator<NetInfoBean> {
        override fun createFromParcel(parcel: Parcel): NetInfoBean {
            return NetInfoBean(
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt()==0) null else parcel.readInt(),
                if (parcel.readInt()==0) null else parcel.readInt(),
                if (parcel.readInt()==0) null else parcel.readInt(),
                if (parcel.readInt()==0) null else parcel.readInt(),
                if (parcel.readInt()==0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt()==0) null else TrainDetail.createFromParcel(parcel),
                parcel.readInt(),
                parcel.readLong(),
                parcel.readInt()
            )
        }

        /**
         * Returns an array of nulls, as the `Parcelable.Creator` contract requires.
         */
        override fun newArray(size: Int): Array<NetInfoBean?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to the order or types written here must be mirrored in `createFromParcel`, or
     * every later field will be read from the wrong offset.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(id)
        dest.writeString(name)
        dest.writeString(disease)
        dest.writeString(cover)
        // Writes 1 and then the value when present, or only 0 when null. This matches the flag
        // check in `createFromParcel`.
        numOfChannel?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        }?:run {
            dest.writeInt(0)
        }
        treatType?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        }?:run {
            dest.writeInt(0)
        }
        electricDuration?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        }?:run {
            dest.writeInt(0)
        }
        biofeedbackDuration?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        }?:run {
            dest.writeInt(0)
        }
        duration?.also {
            dest.writeInt(1)
            dest.writeInt(it)
        }?:run {
            dest.writeInt(0)
        }
        dest.writeString(description)
        dest.writeString(method)
        dest.writeString(attention)
        dest.writeString(electrodePosition)
        dest.writeString(schemeTypeName)
        dest.writeString(videoUrl)
        dest.writeInt(actionGroups)
        dest.writeString(icon)
        dest.writeString(videoCoverUrl)
        dest.writeString(trainDetail)
        // Copied into a local `val` so the null check still holds for the `writeToParcel` call,
        // because `project` is a mutable property.
        val project = this.project
        if (project==null){
            dest.writeInt(0)
        }else {
            dest.writeInt(1)
            project.writeToParcel(dest, flags)
        }

        dest.writeInt(type)
        dest.writeLong(trainDuration)
        dest.writeInt(channelDisplayStyle)
    }

}

/*
 * Defines a default electrical-stimulation project of six stages: three ELECTRICSET setup stages
 * followed by three ELECTRIC run stages. It can cross process boundaries as an Android Parcelable.
 * writeToParcel flattens every constructor property into the parcel, and Project3Creator rebuilds
 * an instance from the same sequence, so the two methods must keep an identical field order. That
 * order differs from Project12003000: level comes after type rather than after name, and no
 * separate first stage is written, so neither class's creator can read the other's parcel.
 */
package com.hb.aldalin.main.project

import android.os.Parcel
import android.os.Parcelable
import com.hb.aldalin.R

/**
 * Each setup stage is mirrored by a run stage with the same ag, currentSet and channel values
 * (500/50 on channels 1 and 2, 400/60 on channel 1, 300/70 on channels 1 and 2). Setup stages
 * target R.id.currentSet, while run stages target R.id.currentShow. Positions run from 1 to 6 in
 * list order, and nextStageText chains the run stages, with the last one left empty. No stage sets
 * duration, delay, rest, rise or fall, so StageDetail's defaults decide them.
 */
class Project3 constructor(
    override val name: String = "电刺激测试",
    override val repeat: Int = 2,
    override var stages: List<StageDetail> = listOf(
        StageDetail(
            stageName = "阶段一 ：神经肌肉电刺激设置",
            position = 1,
            ag = 500.0,
            currentSet = 50.0,
            channel = listOf(1, 2),
            idleTime = 60,
            btnTextShow = "阶段一 ：神经肌肉电刺激设置",
            stageType = StageType.ELECTRICSET,
            isFinished = false,
            nextStageText = "",
            currentSetId = R.id.currentSet,
            warning = "",
            error = "",
        ),
        StageDetail(
            stageName = "阶段二 ：神经肌肉电刺激设置",
            position = 2,
            ag = 400.0,
            currentSet = 60.0,
            channel = listOf(1),
            idleTime = 60,
            btnTextShow = "阶段二 ：神经肌肉电刺激设置",
            stageType = StageType.ELECTRICSET,
            isFinished = false,
            nextStageText = "",
            currentSetId = R.id.currentSet,
            warning = "",
            error = "",
        ),
        StageDetail(
            stageName = "阶段三 ：神经肌肉电刺激设置",
            position = 3,
            ag = 300.0,
            currentSet = 70.0,
            channel = listOf(1, 2),
            idleTime = 60,
            btnTextShow = "阶段三 ：神经肌肉电刺激设置",
            stageType = StageType.ELECTRICSET,
            isFinished = false,
            nextStageText = "",
            currentSetId = R.id.currentSet,
            warning = "",
            error = "",
        ),
        StageDetail( // 阶段一
            stageName = "阶段一 ：神经肌肉电刺激",
            position = 4,
            ag = 500.0,
            currentSet = 50.0,
            channel = listOf(1, 2),
            idleTime = 120,
            btnTextShow = "阶段一 ：神经肌肉电刺激",
            stageType = StageType.ELECTRIC,
            isFinished = false,
            nextStageText = "阶段二 ：神经肌肉电刺激",
            currentSetId = R.id.currentShow,
            warning = "暂停",
            error = "结束",
        ),
        StageDetail( // 阶段二
            stageName = "阶段二 ：神经肌肉电刺激",
            position = 5,
            ag = 400.0,
            currentSet = 60.0,
            channel = listOf(1),
            idleTime = 60,
            btnTextShow = "阶段二 ：神经肌肉电刺激",
            stageType = StageType.ELECTRIC,
            isFinished = false,
            nextStageText = "阶段三 ：神经肌肉电刺激",
            currentSetId = R.id.currentShow,
            warning = "暂停",
            error = "结束",
        ),
        StageDetail(
            stageName = "阶段三 ：神经肌肉电刺激",
            position = 6,
            ag = 300.0,
            currentSet = 70.0,
            channel = listOf(1, 2),
            idleTime = 60,
            btnTextShow = "阶段三 ：神经肌肉电刺激",
            stageType = StageType.ELECTRIC,
            isFinished = false,
            nextStageText = "",
            currentSetId = R.id.currentShow,
            warning = "暂停",
            error = "结束",
        )
    ),
    override var duration: Int = 240,
    override var type: ProjectType = ProjectType.ELECTRIC,
    override var level: Int = 1,
    override val description: String =
        "<font color=\"black\"><b>评估目的：</b></font><br><font color=\"black\">通过盆底压力评估了解盆底肌功能损伤程度，分析盆底一类纤维肌及二类肌纤维的肌力。</font><br>" +
                "<font color=\"black\"><b>评估次数：</b></font><br><font color=\"black\">治疗前、治疗后分别进行盆底肌评估，特殊可根据盆底中心医生建议。</font><br>" +
                "<font color=\"black\"><b>评估时间：</b></font><br><font color=\"black\">3.5分钟。</font><br>" +
                "<font color=\"black\"><b>适应症：</b></font><br><font color=\"black\">用于产后及妇科盆底功能障碍的女性，因怀孕、分娩导致的盆底肌肉损伤，引起不同程度的症状，如咳嗽时产生尿失禁、脏器脱垂、阴道松弛、性功能障碍等问题。</font>",
    override val notice: String =
        "<font color=\"black\">1.评估前先排空膀胱尿量<br>2.评估中避免产生腹压、臀部及大腿肌肉的力量参与<br>3.建议平时避免重体力活动，以免加重盆底肌的损伤<br><b>特殊禁忌：<br>急性阴道炎，急性尿道感染，盆腔疼痛及痉挛，阴道内用药期间，对管腔内探头材料过敏的。",
    override val connection: String =
        "<font color=\"black\">带上一次性薄膜手套，使用前先用清水冲洗阴道球囊，卧位并保持放松状态，缓慢将球囊放置入阴道内中部位置，充气后感受阴道壁的贴合度。</font>"
) : AbstractProject() {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Project3> = Project3Creator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(repeat)
        // The stage count is written ahead of the records so the reader can size its list and stop
        // after exactly that many; the default list gives 6.
        out.writeInt(stages.size)
        stages.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(duration)
        out.writeString(type.name)
        // level is written after type here, so the creator must read it after type as well.
        out.writeInt(level)
        out.writeString(description)
        out.writeString(notice)
        out.writeString(connection)
    }

    class Project3Creator : Parcelable.Creator<Project3> {
        override fun createFromParcel(parcel: Parcel): Project3 {
            val name = parcel.readString()!!.toString()
            val repeat = parcel.readInt()
            val stagesSize = parcel.readInt()
            val stages = ArrayList<StageDetail>(stagesSize)
            for (i in 0 until stagesSize) {
                stages.add(StageDetail.CREATOR.createFromParcel(parcel))
            }
            val duration = parcel.readInt()
            // valueOf throws IllegalArgumentException for a name that is not a ProjectType
            // constant, and the !! throws if the stored string is null.
            val type = ProjectType.valueOf(parcel.readString()!!)
            val level = parcel.readInt()
            val description = parcel.readString()!!.toString()
            val notice = parcel.readString()!!.toString()
            val connection = parcel.readString()!!.toString()
            // The arguments are positional and follow the constructor's declared order, which
            // matches the read order. Reordering the constructor parameters would still compile
            // while swapping same-typed values such as the Int fields or the trailing strings.
            return Project3(
                name,
                repeat, stages, duration, type, level,
                description, notice, connection
            )
        }

        /**
         * Supplies a null-filled array of the requested length for the caller to populate.
         */
        override fun newArray(size: Int): Array<Project3?> = arrayOfNulls(size)
    }

}

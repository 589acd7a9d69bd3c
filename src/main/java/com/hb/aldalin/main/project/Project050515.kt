/*
 * Defines a preset electric-stimulation project whose default plan is one ELECTRICSET setup stage
 * followed by ten repetitions of a single ELECTRIC stage. It also carries HTML-formatted
 * description, notice and connection texts. It implements Parcelable so the whole project,
 * including every stage, can pass through a Parcel. writeToParcel writes the fields in a fixed
 * order, and the companion CREATOR reads them back in that same order to build a new instance.
 */
package com.hb.aldalin.main.project

import android.os.Parcel
import android.os.Parcelable
import com.hb.aldalin.R

/**
 * The stages default refers to the firstStage parameter, so a caller who supplies only firstStage
 * gets that stage repeated ten times. In the default list all ten entries are the same StageDetail
 * object held ten times.
 */
class Project050515(
    private val firstStage: StageDetail = StageDetail(
        name = "阶段一 ：神经肌肉电刺激",
        intensity = 2,
        maxFrequency = 500.0,
        maxCurrent = 200.0,
        onTime = 5,
        offTime = 5,
        shiNumList = listOf(1),
        actionTime = 25,
        actionName = "阶段一 ：神经肌肉电刺激",
        type = StageType.ELECTRIC,
        isFinished = false,
        button = "阶段二 ：神经肌肉电刺激",
        viewId = R.id.currentShow,
        pause = "暂停",
        end = "结束",
        maxP = 0,
        minP = 0,
        repeatCount = 15,
    ),
    override val name: String = "电刺激测试0 5 0 5 15",
    override var level: Int = 1,
    override val cycleCount: Int = 1,
    override var stages: List<StageDetail> =
        listOf(
            StageDetail(
                name = "阶段一 ：神经肌肉电刺激设置", intensity = 1, maxFrequency = 500.0, maxCurrent = 200.0,
                shiNumList = listOf(1),
                actionTime = 60,
                actionName = "阶段一 ：神经肌肉电刺激设置",
                pause = "",
                end = "",
                type = StageType.ELECTRICSET,
                isFinished = false,
                button = "",
                viewId = R.id.currentSet
            ),
            firstStage,
            firstStage,
            firstStage,
            firstStage,
            firstStage,
            firstStage,
            firstStage,
            firstStage,
            firstStage,
            firstStage,
        ),
    override var duration: Int = 100,
    override var type: ProjectType = ProjectType.ELECTRIC,
    override val description: String = "<font color=\"black\"><b>评估目的：</b></font><br><font color=\"black\">通过盆底压力评估了解盆底肌功能损伤程度，分析盆底一类纤维肌及二类肌纤维的肌力。</font><br>" +
            "<font color=\"black\"><b>评估次数：</b></font><br><font color=\"black\">治疗前、治疗后分别进行盆底肌评估，特殊可根据盆底中心医生建议。</font><br>" +
            "<font color=\"black\"><b>评估时间：</b></font><br><font color=\"black\">3.5分钟。</font><br>" +
            "<font color=\"black\"><b>适应症：</b></font><br><font color=\"black\">用于产后及妇科盆底功能障碍的女性，因怀孕、分娩导致的盆底肌肉损伤，引起不同程度的症状，如咳嗽时产生尿失禁、脏器脱垂、阴道松弛、性功能障碍等问题。</font>",
    override val notice: String = "<font color=\"black\">1.评估前先排空膀胱尿量<br>" +
            "2.评估中避免产生腹压、臀部及大腿肌肉的力量参与<br>" +
            "3.建议平时避免重体力活动，以免加重盆底肌的损伤<br>" +
            "<b>特殊禁忌：<br>急性阴道炎，急性尿道感染，盆腔疼痛及痉挛，阴道内用药期间，对管腔内探头材料过敏的。",
    override val connection: String = "<font color=\"black\">带上一次性薄膜手套，使用前先用清水冲洗阴道球囊，卧位并保持放松状态，缓慢将球囊放置入阴道内中部位置，充气后感受阴道壁的贴合度。</font>"
) : AbstractProject() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // firstStage is written first and apart from stages so the reader can rebuild it before
        // the list. With the defaults its fields therefore go out eleven times: once here and ten
        // times inside the loop.
        firstStage.writeToParcel(dest, flags)
        dest.writeString(name)
        dest.writeInt(level)
        dest.writeInt(cycleCount)
        // The count tells createFromParcel how many StageDetail records follow; with the defaults
        // it is 11, one setup stage plus ten firstStage entries.
        dest.writeInt(stages.size)
        for (stage in stages) {
            stage.writeToParcel(dest, flags)
        }
        dest.writeInt(duration)
        // The enum is written by constant name, so reading it back depends on a ProjectType
        // constant with exactly that name.
        dest.writeString(type.name) // Store the enum as String
        dest.writeString(description)
        dest.writeString(notice)
        dest.writeString(connection)
    }

    companion object CREATOR : Parcelable.Creator<Project050515> {
        override fun createFromParcel(parcel: Parcel): Project050515 {
            // Every read here must mirror writeToParcel's order exactly, including level before
            // cycleCount; a mismatch shifts all later reads onto the wrong values.
            val firstStage = StageDetail.CREATOR.createFromParcel(parcel)
            val name = parcel.readString()!!
            val level = parcel.readInt()
            val cycleCount = parcel.readInt()
            val stageSize = parcel.readInt()
            // MutableList runs the initializer stageSize times in index order, so stages come back
            // in the order they were written; a count of 0 gives an empty list.
            val stages = MutableList(stageSize) { StageDetail.CREATOR.createFromParcel(parcel) }
            val duration = parcel.readInt()
            // valueOf throws IllegalArgumentException if the stored name matches no ProjectType
            // constant, and each !! throws if that string was read back as null.
            val type = ProjectType.valueOf(parcel.readString()!!) // Retrieve the enum from String
            val description = parcel.readString()!!
            val notice = parcel.readString()!!
            val connection = parcel.readString()!!
            // Arguments are passed by position and follow the constructor's order, where
            // firstStage comes first and level precedes cycleCount.
            return Project050515(firstStage, name, level, cycleCount, stages, duration, type, description, notice, connection)
        }

        override fun newArray(size: Int): Array<Project050515?> {
            return arrayOfNulls(size)
        }
    }
}

/*
 * Defines a fixed electrical-stimulation project whose stage list is one setup stage followed by
 * ten entries of the same run stage, and lets it travel through Android Parcels. writeToParcel and
 * Project12003000Creator.createFromParcel form a pair: the creator reads values in exactly the
 * order they are written, so any field added, removed or reordered in one must be mirrored in the
 * other.
 */
package com.hb.aldalin.main.project

import android.os.Parcel
import android.os.Parcelable
import com.hb.aldalin.R

/**
 * firstStage is a private constructor parameter rather than an override; it supplies the ten
 * repeated run stages (duration 120, rest 30, zero delay, rise and fall). The default duration
 * evaluates to 1800, because only the first term, 1 * 120 * 15, has a nonzero leading factor.
 */
class Project12003000(
    private val firstStage: StageDetail = StageDetail(
        stageName = "阶段一 ：神经肌肉电刺激",
        position = 2,
        ag = 500.0,
        currentSet = 200.0,
        channel = listOf(1),
        idleTime = 150,
        btnTextShow = "阶段一 ：神经肌肉电刺激",
        stageType = StageType.ELECTRIC,
        isFinished = false,
        nextStageText = "阶段二 ：神经肌肉电刺激",
        currentSetId = R.id.currentShow,
        warning = "暂停",
        error = "结束",
        duration = 120,
        delayTime = 0,
        restTime = 30,
        riseTime = 0,
        fallTime = 0
    ),
    override val name: String = "电刺激测试120 0 30 0 0",
    override var level: Int = 1,
    override val repeat: Int = 1,
    override var stages: List<StageDetail> = listOf(
        StageDetail(
            stageName = "阶段一 ：神经肌肉电刺激设置",
            position = 1,
            ag = 500.0,
            currentSet = 200.0,
            channel = listOf(1),
            idleTime = 60,
            btnTextShow = "阶段一 ：神经肌肉电刺激设置",
            stageType = StageType.ELECTRICSET,
            isFinished = false,
            nextStageText = "",
            currentSetId = R.id.currentSet,
            warning = "",
            error = "",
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
        firstStage
    ),
    override var duration: Int = (1 * 120 * 15 + 0 * 30 * 15 + 0 * 120 * 15 + 0 * 30 * 15),
    override var type: ProjectType = ProjectType.ELECTRIC,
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

    // Android looks up a static CREATOR field to rebuild Parcelables, and @JvmField exposes this
    // companion property as that static field instead of behind a getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Project12003000> = Project12003000Creator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written before every overridden property, so it must also be the first value the creator
        // reads, and it goes back into the same constructor slot.
        firstStage.writeToParcel(out, flags)
        out.writeString(name)
        out.writeInt(level)
        out.writeInt(repeat)
        // The count precedes the stage records so the reader knows how many StageDetail entries to
        // consume; with the default list it is 11.
        out.writeInt(stages.size)
        stages.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(duration)
        out.writeString(type.name)
        out.writeString(description)
        out.writeString(notice)
        out.writeString(connection)
    }

    class Project12003000Creator : Parcelable.Creator<Project12003000> {
        override fun createFromParcel(parcel: Parcel): Project12003000 {
            val firstStage = StageDetail.CREATOR.createFromParcel(parcel)
            // Each !! throws NullPointerException if a null string sits where a value was
            // expected.
            val name = parcel.readString()!!.toString()
            val level = parcel.readInt()
            val repeat = parcel.readInt()
            val stageSize = parcel.readInt()
            val stages = ArrayList<StageDetail>(stageSize)
            for (i in 0 until stageSize) {
                stages.add(StageDetail.CREATOR.createFromParcel(parcel))
            }
            val duration = parcel.readInt()
            // valueOf throws IllegalArgumentException if the stored name matches no ProjectType
            // constant.
            val type = ProjectType.valueOf(parcel.readString()!!)
            val description = parcel.readString()!!.toString()
            val notice = parcel.readString()!!.toString()
            val connection = parcel.readString()!!.toString()
            return Project12003000(firstStage, name, level, repeat, stages, duration, type, description, notice, connection)
        }

        override fun newArray(size: Int): Array<Project12003000?> = arrayOfNulls(size)
    }

}

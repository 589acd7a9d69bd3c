/*
 * Defines the pelvic-floor evaluation preset as a FEEDBACKCAL project made of seven FEEDBACK
 * stages shown in the R.id.grid view, plus HTML-formatted description, notice and connection
 * texts. The stages run in a fixed sequence. A visible countdown and a hidden collection stage use
 * shiNumList [1], and the same pair follows for shiNumList [2]. Three stages on both [1, 2] then
 * run with ContractionPhase SECOND, RELAX and FIRST. The class is Parcelable: writeToParcel
 * flattens the fields and the stage list in one order, and CREATOR reads them back in that same
 * order to build a new instance.
 */
package com.hb.aldalin.main.project

import android.os.Parcel
import android.os.Parcelable
import com.hb.aldalin.main.deviceControl.control.ContractionPhase
import com.hb.aldalin.R

/**
 * Each countdown stage pairs countdown = 10000 with a positive actionTime of 10 and phase NONE.
 * The hidden stage after it has countdown 0, an actionTime of -10 and phase EMPTY. Only the last
 * three stages carry a tag value, 0.7, 0.1 and 0.4.
 */
class Project1(
    override val name: String = "盆底评估",
    override val cycleCount: Int = 2,
    override var stages: List<StageDetail> = listOf(
        StageDetail(
            name = "阴道肌电位采集倒计时", intensity = 1,
            shiNumList = listOf(1),
            duration = 10,
            actionName = "阴道肌电位采集",
            actionTime = 10,
            pause = "",
            end = "下一步",
            contractionPhase = ContractionPhase.NONE,
            countdown = 10000,
            type = StageType.FEEDBACK,
            isFinished = false,
            button = "腹部极电位采集",
            viewId = R.id.grid
        ),
        StageDetail(
            name = "阴道肌电位采集", intensity = 2,
            shiNumList = listOf(1),
            duration = 10,
            actionName = "阴道肌电位采集",
            actionTime = -10,
            pause = "暂停",
            end = "下一步",
            contractionPhase = ContractionPhase.EMPTY,
            countdown = 0,
            type = StageType.FEEDBACK,
            isFinished = false,
            button = "腹部极电位采集",
            viewId = R.id.grid,
            isHide = true
        ),
        StageDetail(
            name = "腹部肌电位采集倒计时", intensity = 3,
            duration = 10,
            actionName = "腹部肌电位采集",
            actionTime = 10,
            pause = "",
            end = "开始评估",
            contractionPhase = ContractionPhase.NONE,
            countdown = 10000,
            type = StageType.FEEDBACK,
            isFinished = false,
            button = "", viewId = R.id.grid,
            shiNumList = listOf(2)
        ),
        StageDetail(
            name = "腹部肌电位采集", intensity = 4,
            duration = 10,
            actionName = "腹部肌电位采集",
            actionTime = -10,
            pause = "暂停",
            end = "开始评估",
            contractionPhase = ContractionPhase.EMPTY,
            countdown = 0,
            type = StageType.FEEDBACK,
            isFinished = false,
            button = "", viewId = R.id.grid, isHide = true,
            shiNumList = listOf(2)
        ),
        StageDetail(
            name = "二类肌评估", intensity = 5,
            shiNumList = listOf(1, 2),
            duration = 15,
            actionName = "二类肌评估",
            actionTime = 15,
            pause = "暂停",
            end = "结束",
            contractionPhase = ContractionPhase.SECOND,
            countdown = 0,
            type = StageType.FEEDBACK,
            isFinished = false,
            button = "", viewId = R.id.grid,
            tag = listOf(0.7)
        ),
        StageDetail(
            name = "休息", intensity = 6,
            shiNumList = listOf(1, 2),
            duration = 10,
            actionName = "休息",
            actionTime = 10,
            pause = "暂停",
            end = "结束",
            contractionPhase = ContractionPhase.RELAX,
            countdown = 0,
            type = StageType.FEEDBACK,
            isFinished = false,
            button = "", viewId = R.id.grid,
            tag = listOf(0.1)
        ),
        StageDetail(
            name = "一类肌评估", intensity = 7,
            shiNumList = listOf(1, 2),
            duration = 10,
            actionName = "一类肌评估",
            actionTime = 10,
            pause = "暂停",
            end = "结束",
            contractionPhase = ContractionPhase.FIRST,
            countdown = 0,
            type = StageType.FEEDBACK,
            isFinished = false,
            button = "", viewId = R.id.grid,
            tag = listOf(0.4)
        ), ),
    override var duration: Int = 60,
    override var type: ProjectType = ProjectType.FEEDBACKCAL,
    override var level: Int = 1,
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

    // No separate stage is written before the list here. Name comes first and level is written
    // after type, so this layout differs from Project050515's and each CREATOR can only read its
    // own class's layout.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(cycleCount)
        // Writing the size before the stages lets the reader perform exactly that many StageDetail
        // reads; with the defaults it is 7.
        dest.writeInt(stages.size)
        for (stage in stages) {
            stage.writeToParcel(dest, flags)
        }
        dest.writeInt(duration)
        // The enum is written by constant name, so reading it back depends on a ProjectType
        // constant with exactly that name.
        dest.writeString(type.name) // Store the enum as String
        dest.writeInt(level)
        dest.writeString(description)
        dest.writeString(notice)
        dest.writeString(connection)
    }

    companion object CREATOR : Parcelable.Creator<Project1> {
        /**
         * Reads must follow writeToParcel field for field: name, cycleCount, stage count, each
         * stage, duration, type, level and the three texts. Reordering one method without the
         * other misaligns every later value.
         */
        override fun createFromParcel(parcel: Parcel): Project1 {
            val name = parcel.readString()!!
            val cycleCount = parcel.readInt()
            val stageSize = parcel.readInt()
            // MutableList calls the initializer stageSize times in index order, so stages are
            // rebuilt in the order they were written; a count of 0 yields an empty list.
            val stages = MutableList(stageSize) { StageDetail.CREATOR.createFromParcel(parcel) }
            val duration = parcel.readInt()
            // valueOf throws IllegalArgumentException for a name that is not a ProjectType
            // constant, and the !! on each readString throws if a null string comes back.
            val type = ProjectType.valueOf(parcel.readString()!!) // Retrieve the enum from String
            val level = parcel.readInt()
            val description = parcel.readString()!!
            val notice = parcel.readString()!!
            val connection = parcel.readString()!!
            // Arguments are passed by position and match the constructor's parameter order, where
            // level sits after type rather than after name.
            return Project1(name, cycleCount, stages, duration, type, level, description, notice, connection)
        }

        override fun newArray(size: Int): Array<Project1?> {
            return arrayOfNulls(size)
        }
    }
}

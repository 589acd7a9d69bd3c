/*
 * Defines a preset project with two ordered stages that share a pulse width range of 400 to 1000:
 * a setup stage of type ELECTRICSET bound to R.id.currentSet, then an ELECTRIC stage bound to
 * R.id.currentShow with duration 600. Every constructor parameter has a default, so a no-argument
 * call yields the preset. ProjectCreator rebuilds an instance from a Parcel and passes every value
 * explicitly. writeToParcel and createFromParcel must visit fields in the same order, because a
 * Parcel stores no field names.
 */
package com.hb.aldalin.main.project

import android.os.Parcel
import android.os.Parcelable
import com.hb.aldalin.R

/**
 * The detail list is ordered with sessionNo 1 and then 2, and both stages use signals listOf(1).
 * The description, notice and connection values are text with inline font, b and br tags.
 */
class TempProject4001000(
    override val name: String = "400 1000",
    override var sessionCount: Int = 1,
    override val sessionLength: Int = 1,
    override var detail: List<StageDetail> = listOf(
        StageDetail(
            sessionNo = 1,
            pulseWidthFrom = 400.0,
            pulseWidthTo = 1000.0,
            signals = listOf(1),
            stageType = StageType.ELECTRICSET,
            name = "阶段一 ：神经肌肉电刺激设置",
            notes = "阶段一 ：神经肌肉电刺激设置",
            isChecked = false,
            title = "阶段一 ：神经肌肉电刺激",
            selectID = R.id.currentSet,
            startText = "",
            endText = ""
        ),
        StageDetail(
            name = "阶段一 ：神经肌肉电刺激",
            sessionNo = 2,
            pulseWidthFrom = 400.0,
            pulseWidthTo = 1000.0,
            signals = listOf(1),
            stageType = StageType.ELECTRIC,
            duration = 600,
            notes = "阶段一 ：神经肌肉电刺激",
            isChecked = false,
            title = "",
            selectID = R.id.currentShow,
            startText = "暂停",
            endText = "结束"
        )
    ),
    override var restTime: Int = 600,
    override var type: ProjectType = ProjectType.ELECTRIC,
    override val description: String = "<font color=\"black\"><b>评估目的：</b></font><br>" +
            "<font color=\"black\">通过盆底压力评估了解盆底肌功能损伤程度，分析盆底一类纤维肌及二类肌纤维的肌力。</font><br>" +
            "<font color=\"black\"><b>评估次数：</b></font><br>" +
            "<font color=\"black\">治疗前、治疗后分别进行盆底肌评估，特殊可根据盆底中心医生建议。</font><br>" +
            "<font color=\"black\"><b>评估时间：</b></font><br>" +
            "<font color=\"black\">3.5分钟。</font><br>" +
            "<font color=\"black\"><b>适应症：</b></font><br>" +
            "<font color=\"black\">用于产后及妇科盆底功能障碍的女性，因怀孕、分娩导致的盆底肌肉损伤，引起不同程度的症状，如咳嗽时产生尿失禁、脏器脱垂、阴道松弛、性功能障碍等问题。</font>",
    override val notice: String = "<font color=\"black\">1.评估前先排空膀胱尿量<br>" +
            "2.评估中避免产生腹压、臀部及大腿肌肉的力量参与<br>" +
            "3.建议平时避免重体力活动，以免加重盆底肌的损伤<br>" +
            "<b>特殊禁忌：<br>急性阴道炎，急性尿道感染，盆腔疼痛及痉挛，阴道内用药期间，对管腔内探头材料过敏的。",
    override val connection: String = "<font color=\"black\">带上一次性薄膜手套，使用前先用清水冲洗阴道球囊，卧位并保持放松状态，缓慢将球囊放置入阴道内中部位置，充气后感受阴道壁的贴合度。</font>"
) : AbstractProject() {

    // The write order is name, sessionCount, sessionLength, the stage count with its stages,
    // restTime, the type name, then the three text fields.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(sessionCount)
        out.writeInt(sessionLength)
        // The count is written first so the reader knows how many stage records follow; with the
        // defaults it writes 2, and each stage serializes itself.
        out.writeInt(detail.size)
        for (item in detail) {
            item.writeToParcel(out, flags)
        }
        out.writeInt(restTime)
        // The enum is stored by constant name, so renaming a ProjectType constant makes parcels
        // written earlier fail in valueOf.
        out.writeString(type.name)
        out.writeString(description)
        out.writeString(notice)
        out.writeString(connection)
    }

    class ProjectCreator : Parcelable.Creator<TempProject4001000> {
        override fun createFromParcel(parcel: Parcel): TempProject4001000 {
            // Fields are read in exactly the order writeToParcel wrote them; each !! throws
            // NullPointerException if a null string was read.
            val st = parcel.readString()!!
            val n0 = parcel.readInt()
            val n1 = parcel.readInt()
            val detailSize = parcel.readInt()
            val details = ArrayList<StageDetail>(detailSize)
            for (index in 0 until detailSize) {
                details.add(StageDetail.CREATOR.createFromParcel(parcel))
            }
            val restTime = parcel.readInt()
            // valueOf throws IllegalArgumentException when the string matches no ProjectType
            // constant.
            val type = ProjectType.valueOf(parcel.readString()!!)
            val description = parcel.readString()!!
            val notice = parcel.readString()!!
            val connection = parcel.readString()!!
            return TempProject4001000(
                name = st,
                sessionCount = n0,
                sessionLength = n1,
                detail = details,
                restTime = restTime,
                type = type,
                description = description,
                notice = notice,
                connection = connection
            )
        }

        /**
         * Returns an array of nulls of the requested size, which Parcelable.Creator uses for typed
         * arrays.
         */
        override fun newArray(size: Int): Array<TempProject4001000?> {
            return Array(size) { null }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TempProject4001000> = ProjectCreator()
    }
}

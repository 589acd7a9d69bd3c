/*
 * Holds a project's settings with a default list of 22 stages: four pressure stages, then nine
 * first-phase electric stages separated by intervals and closed by an end stage, then four
 * second-phase stages with their intervals and end stage. It implements Parcelable by flattening
 * every field in a fixed order. Project4Creator reads the fields back in exactly that order to
 * rebuild the object. Nothing ties the two sides together except that order, so a field added or
 * moved on one side must change at the same position on the other.
 */
package com.hb.aldalin.main.project

import android.os.Parcel
import android.os.Parcelable

/**
 * 盆底肌肉评估
 */
class Project4(override val name: String = "盆底肌肉评估（压力球囊）", override val duration: Int = 1, override var level: Int = 0,
               override var detail: List<StageDetail> = listOf(
        PressureStageFactory.firstStage(),PressureStageFactory.secondStage(), PressureStageFactory.thirdStage(), PressureStageFactory.fourthStage(),

        ElectricStageFactory.firstPhaseStage(), ElectricStageFactory.firstPhaseInterval(),
        ElectricStageFactory.firstPhaseStage(), ElectricStageFactory.firstPhaseInterval(),
        ElectricStageFactory.firstPhaseStage(), ElectricStageFactory.firstPhaseInterval(),
        ElectricStageFactory.firstPhaseStage(), ElectricStageFactory.firstPhaseInterval(),

        ElectricStageFactory.firstPhaseStage(), ElectricStageFactory.firstPhaseEnd(),

        ElectricStageFactory.secondPhaseStage(), ElectricStageFactory.secondPhaseInterval(),
        ElectricStageFactory.secondPhaseStage(), ElectricStageFactory.secondPhaseInterval(),
        ElectricStageFactory.secondPhaseStage(), ElectricStageFactory.secondPhaseInterval(),
        ElectricStageFactory.secondPhaseStage(), ElectricStageFactory.secondPhaseEnd()),
                override var targetValue: Int = 225, override var currentValue: Int = 10,
                override var type: ProjectType = ProjectType.PRESSURECAL,
                override val description: String = "<font color=\"black\"><b>评估目的：</b></font><br><font color=\"black\">通过盆底压力评估了解盆底肌功能损伤程度，分析盆底一类纤维肌及二类肌纤维的肌力。</font>" +
        "<br><font color=\"black\"><b>评估次数：</b></font><br><font color=\"black\">治疗前、治疗后分别进行盆底肌评估，特殊可根据盆底中心医生建议。</font>" +
        "<br><font color=\"black\"><b>评估时间：</b></font><br><font color=\"black\">3.5分钟。</font>" +
        "<br><font color=\"black\"><b>适应症：</b></font><br><font color=\"black\">" +
        "用于产后及妇科盆底功能障碍的女性，因怀孕、分娩导致的盆底肌肉损伤，引起不同程度的症状，如咳嗽时产生尿失禁、脏器脱垂、阴道松弛、性功能障碍等问题。</font>",
                override val notice: String = "<font color=\"black\">1.评估前先排空膀胱尿量<br>2.评估中避免产生腹压、臀部及大腿肌肉的力量参与<br>3.建议平时避免重体力活动，以免加重盆底肌的损伤<br>" +
        "<b>特殊禁忌：<br>急性阴道炎，急性尿道感染，盆腔疼痛及痉挛，阴道内用药期间，对管腔内探头材料过敏的。",
                override val connection: String = "<font color=\"black\">带上一次性薄膜手套，使用前先用清水冲洗阴道球囊，卧位并保持放松状态，缓慢将球囊放置入阴道内中部位置，充气后感受阴道壁的贴合度。</font>"
) : AbstractProject() {

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(duration)
        out.writeInt(level)
        // The stage count goes first so the reader knows how many StageDetail records follow. An
        // empty list writes 0, and targetValue comes straight after it.
        out.writeInt(detail.size)
        detail.forEach {
            it.writeToParcel(out, flags)
        }
        out.writeInt(targetValue)
        out.writeInt(currentValue)
        // The enum is stored by its constant name and read back with valueOf, which throws
        // IllegalArgumentException for a name no ProjectType constant has.
        out.writeString(type.name)
        out.writeString(description)
        out.writeString(notice)
        out.writeString(connection)
    }

    // Android finds a Parcelable's creator through a static CREATOR field. @JvmField exposes it as
    // a plain static field instead of a companion getter.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Project4> = Project4Creator()
    }

    class Project4Creator : Parcelable.Creator<Project4> {
        override fun createFromParcel(parcel: Parcel): Project4 {
            // Named arguments are evaluated in the order written, and that keeps each read aligned
            // with its write: name, duration, level, count and stages, targetValue, currentValue,
            // type, description, notice, connection.
            return Project4(name = parcel.readString(), duration = parcel.readInt(), level = parcel.readInt(),
                detail = parcel.readInt().let {
                    // Sized to the count read just before, for example 22 for the default list, so
                    // the adds below fit without growing.
                    val arrayList = ArrayList<StageDetail>(it)
                    repeat(it) {
                        arrayList.add(StageDetail.CREATOR.createFromParcel(parcel))
                    }
                    arrayList
                }, targetValue = parcel.readInt(), currentValue = parcel.readInt(), type = ProjectType.valueOf(parcel.readString()),
                    description = parcel.readString(), notice = parcel.readString(), connection = parcel.readString())
        }

        /**
         * The framework fills the returned null slots itself.
         */
        override fun newArray(size: Int): Array<Project4?> = arrayOfNulls(size)
    }
}

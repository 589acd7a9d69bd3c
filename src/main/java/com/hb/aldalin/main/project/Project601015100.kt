/*
 * Holds an electric project whose default stage list has 11 entries: one ELECTRICSET settings
 * stage, then the same firstStage object ten times. It implements Parcelable in a fixed field
 * order. firstStage is a private constructor property outside the overridden project fields, so
 * writeToParcel emits it ahead of everything else and Project601015100Creator reads it first. The
 * remaining fields follow in an order the creator mirrors call for call. currentValue is not part
 * of that sequence.
 */
package com.hb.aldalin.main.project

import android.os.Parcel
import android.os.Parcelable

import com.hb.aldalin.R

/**
 * 电刺激盆底肌 60
 */
class Project601015100(private val firstStage: StageDetail = StageDetail("阶段一 ：神经肌肉电刺激", 2, 500.0, 0.0, 200.0,
        0.0, listOf(1),
        95,0, "阶段一 ：神经肌肉电刺激", StageType.ELECTRIC, false, 0L, null, null, null, null, null, null, false, 0, null,
        "阶段二 ：神经肌肉电刺激", R.id.currentShow, "暂停",  "结束", 60, 10, 15, 10, 0),  override val name: String =  "电刺激测试60 10 15 10 0",override var level: Int = 1,
                  override val duration: Int = 1,override var detail: List<StageDetail> = listOf(StageDetail("阶段一 ：神经肌肉电刺激设置", 1, 500.0, 0.0, 200.0, 0.0, listOf(1),
                60, 0,  "阶段一 ：神经肌肉电刺激设置" ,  StageType.ELECTRICSET, false, 0L, null, null, null, null, null, null, false, 0, null,
                "", R.id.currentSet,  "", ""),
        firstStage, firstStage, firstStage, firstStage, firstStage,
        firstStage, firstStage, firstStage, firstStage, firstStage,

    ), override var targetValue: Int = 1100, override var type: ProjectType = ProjectType.ELECTRIC,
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
        // This comes before name because the creator has to pull it off the parcel first to pass
        // it as the firstStage argument. The detail entries are written separately below.
        firstStage.writeToParcel(out, flags)
        out.writeString(name)
        out.writeInt(level)
        // Level precedes duration here, the reverse of Project4's layout, and the creator reads
        // them in this same order. Changing only one side would put each value into the other
        // field.
        out.writeInt(duration)
        out.writeInt(detail.size)
        detail.forEach {
            it.writeToParcel(out, flags)
        }
        // currentValue is not written, so any value it held before parcelling is not carried over
        // to the rebuilt object.
        out.writeInt(targetValue)
        out.writeString(type.name)
        out.writeString(description)
        out.writeString(notice)
        out.writeString(connection)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Project601015100> = Project601015100Creator()
    }

    class Project601015100Creator : Parcelable.Creator<Project601015100> {
        override fun createFromParcel(parcel: Parcel): Project601015100 {
            // This is read into a local before the constructor call because it sits ahead of name
            // in the parcel.
            val stageDetail = StageDetail.CREATOR.createFromParcel(parcel)
            // The named arguments read name, level, duration, the counted stages, targetValue,
            // type, description, notice and connection, matching the write order exactly.
            return Project601015100(firstStage = stageDetail, name = parcel.readString(), level = parcel.readInt(),
                    duration = parcel.readInt(), detail = parcel.readInt().let {
                // For the default list the count is 11, the settings stage plus ten firstStage
                // entries, and each one is read by its own createFromParcel call.
                val arrayList = ArrayList<StageDetail>(it)
                repeat(it) {
                    arrayList.add(StageDetail.CREATOR.createFromParcel(parcel))
                }
                arrayList
            }, targetValue = parcel.readInt(), type = ProjectType.valueOf(parcel.readString()),
                    description = parcel.readString(), notice = parcel.readString(),
                    connection = parcel.readString())
        }

        /**
         * The framework fills the returned null slots itself.
         */
        override fun newArray(size: Int): Array<Project601015100?> = arrayOfNulls(size)
    }
}

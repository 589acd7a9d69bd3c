/*
 * Builds an electric-type project preset whose two default stages are created with 550.0 and
 * 200.0, followed by HTML-tagged description, notice and connection strings. A Parcel carries the
 * instance between components. writeToParcel lays the fields out in a fixed sequence, with the
 * stage list written as a count and then its records. The companion CREATOR reads that sequence
 * back and passes the values positionally to the constructor. Both methods must change together,
 * or reads fall out of step with writes.
 */
package com.hb.aldalin.main.project

import android.os.Parcel
import android.os.Parcelable
import com.hb.aldalin.R

/**
 * With no arguments, the project gets sets 1, reps 1 and duration 10 * 60 = 600 seconds' worth of
 * units, matching the 600 given to the ELECTRIC stage. Parcel reconstruction supplies every
 * parameter explicitly instead.
 */
class TempProject200550 (

    override val name: String = "200 550",
    override var sets: Int = 1,
    override val reps: Int = 1,
    override var stageDetails: List<StageDetail> = listOf(
        StageDetail(
            "阶段一 ：神经肌肉电刺激设置",
            1,
            550.0,
            0.0,
            200.0,
            0.0,
            listOf(1),
            name = "阶段一 ：神经肌肉电刺激设置",
            stageType = StageType.ELECTRICSET,
            currentTips = "阶段一 ：神经肌肉电刺激",
            viewRes = R.id.currentSet,
            pauseReason = "",
            endReason = ""
        ),
        StageDetail(
            "阶段一 ：神经肌肉电刺激",
            2,
            550.0,
            0.0,
            200.0,
            0.0,
            listOf(1),
            600,
            name = "阶段一 ：神经肌肉电刺激",
            stageType = StageType.ELECTRIC,
            currentTips = "",
            viewRes = R.id.currentShow,
            pauseReason = "暂停",
            endReason = "结束"
        ),

        ),

    override var duration:Int = 10 * 60,
    override var type: ProjectType = ProjectType.ELECTRIC,

    override val description: String = "<font color=\"black\"><b>评估目的：</b></font>" +
            "<br>" +
            "<font color=\"black\">" +
            "通过盆底压力评估了解盆底肌功能损伤程度，分析盆底一类纤维肌及二类肌纤维的肌力。" +
            "</font>" +
            "<br>" +
            "<font color=\"black\">" +
            "<b>评估次数：</b>" +
            "</font>" +
            "<br>" +
            "<font color=\"black\">" +
            "治疗前、治疗后分别进行盆底肌评估，特殊可根据盆底中心医生建议。" +
            "</font>" +
            "<br>" +
            "<font color=\"black\">" +
            "<b>评估时间：</b>" +
            "</font>" +
            "<br>" +
            "<font color=\"black\">" +
            "3.5分钟。" +
            "</font>" +
            // 适应症：
            "<br>" +
            "<font color=\"black\"><b>适应症：</b></font>" +
            // 用于产后及妇科盆底功能障碍的女性，因怀孕、分娩导致的盆底肌肉损伤，引起不同程度的症状，如咳嗽时产生尿失禁、脏器脱垂、阴道松弛、性功能障碍等问题。
            "<br>" +
            "<font color=\"black\">" +
            "用于产后及妇科盆底功能障碍的女性，因怀孕、分娩导致的盆底肌肉损伤，引起不同程度的症状，如咳嗽时产生尿失禁、脏器脱垂、阴道松弛、性功能障碍等问题。" +
            "</font>",

    override val notice: String =
        "<font color=\"black\">" +
                "1.评估前先排空膀胱尿量" +
                "<br>" +
                // 2.评估中避免产生腹压、臀部及大腿肌肉的力量参与
                "2.评估中避免产生腹压、臀部及大腿肌肉的力量参与" +
                "<br>" +
                // 3.建议平时避免重体力活动，以免加重盆底肌的损伤
                "3.建议平时避免重体力活动，以免加重盆底肌的损伤" +
                "<br>" +
                // 特殊禁忌
                "<b>" +
                "特殊禁忌：" +
                "<br>" +
                // 急性阴道炎，急性尿道感染，盆腔疼痛及痉挛，阴道内用药期间，对管腔内探头材料过敏的。
                "急性阴道炎，急性尿道感染，盆腔疼痛及痉挛，阴道内用药期间，对管腔内探头材料过敏的。",
    override val connection: String =
        // • 带上一次性薄膜手套，使用前先用清水冲洗阴道球囊，卧位并保持放松状态，缓慢将球囊放置入阴道内中部位置，充气后感受阴道壁的贴合度。
        "<font color=\"black\">" +
                "带上一次性薄膜手套，使用前先用清水冲洗阴道球囊，卧位并保持放松状态，缓慢将球囊放置入阴道内中部位置，充气后感受阴道壁的贴合度。" +
                "</font>",
) :AbstractProject (){
    // The sequence written here is the sequence createFromParcel reads. A type or position
    // mismatch corrupts every field after it.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(sets)
        out.writeInt(reps)
        // The count lets the reader rebuild a list of any length. The two default stages produce
        // 2, then two StageDetail records.
        out.writeInt(stageDetails.size)
        for (stageDetail in stageDetails) {
            // Each stage serializes itself into the same parcel, so its own write and read order
            // must also stay paired.
            stageDetail.writeToParcel(out, flags)
        }
        out.writeInt(duration)
        // ProjectType is stored by constant name rather than ordinal, so reordering enum constants
        // does not change what is read back.
        out.writeString(type.name)
        out.writeString(description)
        out.writeString(notice)
        out.writeString(connection)
    }

    companion object CREATOR : Parcelable.Creator<TempProject200550> {
        override fun createFromParcel(parcel: Parcel): TempProject200550 {
            val name = parcel.readString()
            val sets = parcel.readInt()
            val reps = parcel.readInt()
            val size = parcel.readInt()
            // The initializer is called once per index from 0 to size - 1, and each call pulls the
            // next stage record, so the list keeps written order. A size of 0 produces no stages.
            val stageDetailList = MutableList<StageDetail>(size){
                StageDetail.CREATOR.createFromParcel(parcel)
            }
            val duration = parcel.readInt()
            // This throws if the string is null or names no ProjectType constant.
            val projectType = ProjectType.valueOf(parcel.readString()!!)
            val description = parcel.readString()
            val notice = parcel.readString()
            val connection = parcel.readString()

            // Values map to the constructor in declaration order. A null name, description, notice
            // or connection throws here through !!.
            return TempProject200550(name!!,sets,reps,stageDetailList,duration,projectType,description!!,notice!!,connection!!)
        }

        /**
         * Creates a null-filled array of length size for parcel array reads.
         */
        override fun newArray(size: Int): Array<TempProject200550?> {
            return arrayOfNulls(size)
        }
    }
}

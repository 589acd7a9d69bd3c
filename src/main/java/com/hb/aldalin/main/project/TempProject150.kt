/*
 * Defines an electric-type project whose defaults hold two stages, a StageType.ELECTRICSET stage
 * followed by a StageType.ELECTRIC stage, along with HTML-tagged description, notice and
 * connection text. The object passes through an Android Parcel. writeToParcel emits the name,
 * sets, reps, stage count, each stage, duration, the type's name and the three texts.
 * CREATOR.createFromParcel reads them back in that same order and calls the constructor, so this
 * field order is the only contract between the two methods.
 */
package com.hb.aldalin.main.project

import android.os.Parcel
import android.os.Parcelable
import com.hb.aldalin.R

/**
 * Every parameter has a default, so a no-argument call gives sets 1, reps 1 and duration 10 * 60 =
 * 600, which is the same 600 passed to the second stage. The creator replaces all of these with
 * parcel values.
 */
class TempProject150 (

    override val name: String = "1 50",
    override var sets: Int = 1,
    override val reps: Int = 1,
    override var stageDetails: List<StageDetail> = listOf(
        StageDetail(
            "阶段一 ：神经肌肉电刺激设置",
            1,
            50.0,
            0.0,
            1.0,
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
            50.0,
            0.0,
            1.0,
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
):AbstractProject (){
    // Each write must match a read in createFromParcel by position and type. Inserting or
    // reordering a write shifts every later read.
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeInt(sets)
        out.writeInt(reps)
        // The size is written before the stages so the reader knows how many StageDetail records
        // to consume. With the default list it writes 2, and two records follow.
        out.writeInt(stageDetails.size)
        for (stageDetail in stageDetails) {
            stageDetail.writeToParcel(out, flags)
        }
        out.writeInt(duration)
        // The enum is written as its constant name, which the reader turns back into a constant
        // with valueOf.
        out.writeString(type.name)
        out.writeString(description)
        out.writeString(notice)
        out.writeString(connection)
    }

    companion object CREATOR : Parcelable.Creator<TempProject150> {
        override fun createFromParcel(parcel: Parcel): TempProject150 {
            val name = parcel.readString()
            val sets = parcel.readInt()
            val reps = parcel.readInt()
            val size = parcel.readInt()
            // MutableList(size) runs the lambda size times in index order, and each run consumes
            // one StageDetail from the parcel, so stage order is kept. A count of 0 gives an empty
            // list.
            val stageDetailList = MutableList<StageDetail>(size){
                StageDetail.CREATOR.createFromParcel(parcel)
            }
            val duration = parcel.readInt()
            // A null string makes !! throw, and a name with no matching ProjectType constant makes
            // valueOf throw IllegalArgumentException.
            val projectType = ProjectType.valueOf(parcel.readString()!!)
            val description = parcel.readString()
            val notice = parcel.readString()
            val connection = parcel.readString()

            // The arguments are positional and follow the constructor's parameter order. Any null
            // string read above fails here with a NullPointerException from !!.
            return TempProject150(name!!,sets,reps,stageDetailList,duration,projectType,description!!,notice!!,connection!!)
        }

        /**
         * Returns an array of the requested length filled with nulls, as Parcelable.Creator
         * requires.
         */
        override fun newArray(size: Int): Array<TempProject150?> {
            return arrayOfNulls(size)
        }
    }
}

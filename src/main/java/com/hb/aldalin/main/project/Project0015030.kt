/*
 * Defines one electrical-stimulation project. Its default stage list is a settings stage followed
 * by ten copies of firstStage, eleven stages in all, with a threshold of 1100 and HTML-formatted
 * description, notice and connection texts. writeToParcel writes firstStage, then name, count and
 * total, then the stages with a size prefix, then threshold, type and the three texts.
 * ProjectCreator reads them back in exactly that order to rebuild the object.
 */
package com.hb.aldalin.main.project

import android.os.Parcel
import android.os.Parcelable
import com.hb.aldalin.R

/**
 * The stages default can use firstStage because Kotlin default arguments may refer to earlier
 * parameters. The default list holds that one reference ten times, not ten separate objects.
 */
class Project0015030(
    private val firstStage: StageDetail = StageDetail("阶段一 ：神经肌肉电刺激",2,500.0,0.0,200.0,0.0, listOf(1),45,0,"阶段一 ：神经肌肉电刺激",StageType.ELECTRIC,false,0,null,null,null,null,null,null,false,0,null,"阶段二 ：神经肌肉电刺激",currentShow = R.id.currentShow,pauseText = "暂停", finishText = "结束",0,0,15,0,30),
    override val name: String = "电刺激测试0 0 15 0 30",
    override var count: Int = 1,
    override val total: Int = 1,
    override var stages: MutableList<StageDetail> = mutableListOf(StageDetail("阶段一 ：神经肌肉电刺激设置",1,500.0,0.0,200.0,0.0, listOf(1),60,0,"阶段一 ：神经肌肉电刺激设置",StageType.ELECTRICSET,false,0,null,null,null,null,null,null,false,0,null,"", currentShow = R.id.currentSet,pauseText = "", finishText = ""),firstStage,firstStage,firstStage,firstStage,firstStage,firstStage,firstStage,firstStage,firstStage,firstStage),
    override var threshold: Int = 1100,
    override var type: ProjectType = ProjectType.ELECTRIC,
    override val description: String ="<font color=\"black\"><b>评估目的：</b></font><br><font color=\"black\">通过盆底压力评估了解盆底肌功能损伤程度，分析盆底一类纤维肌及二类肌纤维的肌力。</font><br><font color=\"black\"><b>评估次数：</b></font><br><font color=\"black\">治疗前、治疗后分别进行盆底肌评估，特殊可根据盆底中心医生建议。</font><br><font color=\"black\"><b>评估时间：</b></font><br><font color=\"black\">3.5分钟。</font><br><font color=\"black\"><b>适应症：</b></font><br><font color=\"black\">用于产后及妇科盆底功能障碍的女性，因怀孕、分娩导致的盆底肌肉损伤，引起不同程度的症状，如咳嗽时产生尿失禁、脏器脱垂、阴道松弛、性功能障碍等问题。</font>",
    override val notice: String ="<font color=\"black\">1.评估前先排空膀胱尿量<br>2.评估中避免产生腹压、臀部及大腿肌肉的力量参与<br>3.建议平时避免重体力活动，以免加重盆底肌的损伤<br><b>特殊禁忌：<br>急性阴道炎，急性尿道感染，盆腔疼痛及痉挛，阴道内用药期间，对管腔内探头材料过敏的。",
    override val connection: String ="<font color=\"black\">带上一次性薄膜手套，使用前先用清水冲洗阴道球囊，卧位并保持放松状态，缓慢将球囊放置入阴道内中部位置，充气后感受阴道壁的贴合度。</font>",
): AbstractProject()
{
    companion object {
        /**
         * Exposed as a static field so the Android framework can find it when recreating this
         * class from a Parcel.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Project0015030> = ProjectCreator()
    }

    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        firstStage.writeToParcel(out, flags)
        writeString(name)
        writeInt(count)
        writeInt(total)
        // The count prefix tells the creator how many stages to read; an empty list writes 0 and
        // reads back as an empty list.
        writeInt(stages.size)
        stages.forEach {
            it.writeToParcel(out, flags)
        }
        writeInt(threshold)
        // Stored by enum name, so ProjectType.valueOf in the creator throws
        // IllegalArgumentException if the name no longer matches a constant.
        writeString(type.name)
        writeString(description)
        writeString(notice)
        writeString(connection)
    }

    class ProjectCreator : Parcelable.Creator<Project0015030>
    {
        /**
         * Each argument is read in the order writeToParcel wrote it and matches the constructor by
         * position, so the first read fills firstStage rather than stages.
         */
        override fun createFromParcel(parcel: Parcel) = Project0015030(
            StageDetail.CREATOR.createFromParcel(parcel),
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            mutableListOf<StageDetail>().apply {
                (0 until parcel.readInt()).forEach { _ ->
                    this.add(StageDetail.CREATOR.createFromParcel(parcel))
                }
            },
            parcel.readInt(),
            ProjectType.valueOf(parcel.readString()!!),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int): Array<Project0015030?> {
            return arrayOfNulls(size)
        }
    }
}

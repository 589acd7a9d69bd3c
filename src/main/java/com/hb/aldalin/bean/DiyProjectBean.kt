/*
 * Holds a user's custom electrical stimulation scheme, parsed from JSON by Gson and Parcelable so
 * it can be passed between Android components. The JSON keys riseTime, platformTime, fallTime and
 * breakTime land in upTime, platTime, downTime and relaxTime. toProject turns the scheme into a
 * two-stage AbstractProject: a settings stage, then a run stage that carries the duration and
 * timing values.
 */
package com.hb.aldalin.bean

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.hb.aldalin.R
import com.hb.aldalin.main.project.AbstractProject
import com.hb.aldalin.main.project.StageDetail
import com.hb.aldalin.main.project.ProjectType
import com.hb.aldalin.main.project.StageType
import kotlinx.parcelize.Parcelize

/**
 * Diy定制方案
 */

@Parcelize
data class DiyProjectBean(
    val frequency : Int = 0,
    val channel : Int = 0,
    val id : Int = 0,
    val name : String = "",
    val pulseWidth : Int = 0,
    val treatmentDuration : Int = 0,
    val treatType : Int = 0,
    val delayTime : Int? = 0,
    val createdAt : String = "",
    val latestUseSchemeTime : String? = null,
    @field:SerializedName("riseTime") val upTime : Int? = 0,
    @field:SerializedName("platformTime") val platTime : Int? = 0,
    @field:SerializedName("fallTime") val downTime : Int? = 0,
    @field:SerializedName("breakTime") val relaxTime : Int? = 0
) : Parcelable {

    /**
     * Builds the project from this bean's fields alone, together with fixed stage names, texts and
     * HTML content.
     */
    fun toProject() : AbstractProject {
        // Maps the channel code to output channels: 2 gives [2] and 3 gives [1, 2]. Any other
        // value, including the default 0, falls back to [1].
        val channelList = when(channel){
            2->{
                listOf(2)
            }
            3->{
                listOf(1, 2)
            }
            else->{
                listOf(1)
            }
        }
        // LinkedHashMap keeps keys in channelList order. Both stages receive these same map
        // instances, so editing a list through one stage also changes it for the other.
        val pulseMap = LinkedHashMap<Int, MutableList<Double>>()
        val freqMap = LinkedHashMap<Int, MutableList<Double>>()
        // Every active channel gets a one-element list holding the same value. For example,
        // channel=3 and pulseWidth=200 gives {1=[200.0], 2=[200.0]}.
        channelList.forEach {
            pulseMap[it] = mutableListOf(pulseWidth.toDouble())
            freqMap[it] = mutableListOf(frequency.toDouble())
        }
        // The timing maps are always keyed 1 and 2, whatever channelList holds, and a null timing
        // field becomes 0. The project's channel count is channelList.size, so it is 2 only for
        // channel code 3.
        return AbstractProject(
            name = name,
            detail = arrayListOf(
                StageDetail(name = "阶段一 ：神经肌肉电刺激设置", stageId = 1,
                    width = pulseMap, frequency = freqMap,
                    channel = channelList, title = "阶段一 ：神经肌肉电刺激设置",
                    type = StageType.ELECTRICSET, isPicture = false, tips = "",
                    fragment = R.id.electricSetFragment, firstButtonShowText = "", secondButtonShowText = ""),
                StageDetail(name = "阶段一 ：神经肌肉电刺激", stageId = 2,
                    width = pulseMap, frequency = freqMap,
                    channel = channelList, time = treatmentDuration, title = "阶段一 ：神经肌肉电刺激",
                    type = StageType.ELECTRIC, isPicture = false, tips = "",
                    fragment = 2131362197, firstButtonShowText = "暂停", secondButtonShowText = "结束",
                    delayTime = mapOf(1 to (delayTime?:0), 2 to (delayTime?:0)),
                    upTime = mapOf(1 to (upTime?:0), 2 to (upTime?:0)),
                    platformTime = mapOf(1 to (platTime?:0), 2 to (platTime?:0)),
                    downTime = mapOf(1 to (downTime?:0), 2 to (downTime?:0)),
                    relaxTime = mapOf(1 to (relaxTime?:0), 2 to (relaxTime?:0))),
            ),
            type = ProjectType.ELECTRIC, time = treatmentDuration, channel = channelList.size, actionCount = 1,
            userSchemeId = id,
            electrodePosition = "<font color=\"black\">带上一次性薄膜手套，使用前先用清水冲洗阴道球囊，卧位并保持放松状态，缓慢将球囊放置入阴道内中部位置，充气后感受阴道壁的贴合度。</font>",
            notice = "<font color=\"black\">1.评估前先排空膀胱尿量<br>2.评估中避免产生腹压、臀部及大腿肌肉的力量参与<br>3.建议平时避免重体力活动，以免加重盆底肌的损伤<br><b>特殊禁忌：<br>急性阴道炎，急性尿道感染，盆腔疼痛及痉挛，阴道内用药期间，对管腔内探头材料过敏的。",
            description = "<font color=\"black\"><b>评估目的：</b></font><br><font color=\"black\">通过盆底压力评估了解盆底肌功能损伤程度，分析盆底一类纤维肌及二类肌纤维的肌力。</font><br><font color=\"black\"><b>评估次数：</b></font><br><font color=\"black\">治疗前、治疗后分别进行盆底肌评估，特殊可根据盆底中心医生建议。</font><br><font color=\"black\"><b>评估时间：</b></font><br><font color=\"black\">3.5分钟。</font><br><font color=\"black\"><b>适应症：</b></font><br><font color=\"black\">用于产后及妇科盆底功能障碍的女性，因怀孕、分娩导致的盆底肌肉损伤，引起不同程度的症状，如咳嗽时产生尿失禁、脏器脱垂、阴道松弛、性功能障碍等问题。</font>",
            createdAt = createdAt,
            latestUseSchemeTime = latestUseSchemeTime,
        )
    }
}

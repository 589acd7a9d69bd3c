/*
 * A treatment project: its metadata, its list of stage details, total time, channel settings and
 * an optional source bean, passed between screens as a Parcelable. It can be built from named
 * arguments, through the bean-style secondary constructor, or rebuilt from a Parcel. Read-only
 * aliases expose fields under the names the session screens read. filterActionType narrows a
 * project in place to one channel type, dropping emptied stages and renumbering the rest. The
 * Parcel constructor reads fields in exactly the order writeToParcel writes them, so any field
 * added, removed or reordered must change in both places.
 */
package com.hb.aldalin.main.project

import android.os.Parcel
import android.os.Parcelable
import com.hb.aldalin.bean.ProjectsBean

/**
 * 项目相关的信息
 */


data class AbstractProject(
    private val bean: ProjectsBean? = null,
    val name: String = "",
    var detail: MutableList<StageDetail> = ArrayList(),
    var time: Int = 0,  //项目总时间
    var type: ProjectType = ProjectType.NONE,  //项目类型
    var channel: Int = 0,  //  通道 1 / 2
    var channels:Int = 0,

    var actionCount: Int = 0, // 包含行动数量
    val tick: Int = 50, //刻度 ： 1刻度为：x秒
    var netId:Int = 0,  //  用来区分网络请求的项目
    var userSchemeId: Int = -1, //  个人方案id
    var treatmentType: Int = 0,  //  刺激类型 ： 0 全部  1 运动  2 感觉
    val contraindication: String = "",  //禁忌
    val indication: String = "",//    适应症
    val connection: String = "",//    连接
    val electrodePosition: String = "",//    电极位置
    val notice: String = "",//    注意事项
    val description: String = "",//    说明
    val video: String = "",//    视频
    val videoCover: String = "", //视频封面
    val icon: String = "",//    图标
    val cover: String = "",//    展示图片
    val diseaseType: String? = "",//    病类型 12,13,42
    var totalScore: Int = 0,//    总分
    val showType: Int = 2,//    1 方案阶段弹出界面 (放图片)  2 方案阶段弹出界面( 普通方案)
    var unit: String = "μV",//    单位 ，单极会显示V
    val createdAt: String = "",//    创建时间
    val latestUseSchemeTime: String? = "",//最近使用时间
    var showLineType:Int = 3//1代表通道1  2代表通道2  3代表通道1和2
) : Parcelable {
    /** Built from a scheme bean (NetInfoBean.getProject) under the bean's own field names. */
    constructor(name: String, time: Int, channel: Int, treatmentType: Int, method: String, electrode: String, attention: String, describe: String,
                videoUrl: String, videoCoverUrl: String, videoImgUrl: String, imgUrl: String, disease: String) : this(
        name = name, time = time, channel = channel, treatmentType = treatmentType, connection = method, electrodePosition = electrode,
        notice = attention, description = describe, video = videoUrl, videoCover = videoCoverUrl, icon = videoImgUrl, cover = imgUrl, diseaseType = disease)

    // Read by the session screens under other names.
    val duration get() = time
    val schemeName get() = name
    val treatType get() = treatmentType
    val schemeId get() = netId
    /**
     * Uses the bean's id when a bean is present and falls back to netId otherwise, so a project
     * built without a bean reports its network id here.
     */
    val templateId get() = bean?.id ?: netId
    val checkLevel get() = actionCount
    fun stages() = detail

    /**
     * Maps the channel count to a display label: 1 gives the single-channel text, 2 the
     * dual-channel text, and any other value an empty string.
     */
    val channelLabel get() = when(channel){
        1 -> "单通道"
        2 -> "双通道"
        else -> ""
    }

    /**
     * Keeps only the channel entries equal to filterType in each stage, drops stages left with
     * none, forces channel to 1, renumbers the survivors from 1 and recomputes time. Example:
     * stages 1:[1,2] time 10, 2:[2] time 5, 3:[1] time 8, filtered by 1, become 1:[1] time 10 and
     * 2:[1] time 8, with a total of 18.
     */
    fun filterActionType(filterType:Int){//过滤，保留当前类型行动
        val list = arrayListOf<Int>() // 需要删除的阶段id
        detail.forEach { stage ->
            val channelList = arrayListOf<Int>()
            stage.channel.forEach { channel ->
                if (channel == filterType){
                    channelList.add(channel)
                }
            }
            stage.channel = channelList
            if (stage.channel.isEmpty()){
                // Stages are removed by the ids collected here, so any other stage that shares an
                // id with an emptied stage is removed as well.
                list.add(stage.id)
            }
        }
        channel = 1
        detail = detail.filter { list.contains(it.id).not() }.toMutableList()
        // The total is rebuilt from the remaining stages below, so it is cleared first.
        time = 0
        detail.forEachIndexed { index, stageDetail ->
            stageDetail.id = index + 1
            // Only positive stage times count toward the total; zero or negative ones are skipped.
            if (stageDetail.time > 0){
                time += stageDetail.time
            }
        }
    }

    //region  parcelable
    constructor(parcel: Parcel) : this(
        parcel.readInt().let { if (it == 0) null else ProjectsBean.CREATOR.createFromParcel(parcel) },
        parcel.readString()!!,
        arrayListOf<StageDetail>().apply {
            // The stage list is stored as a count followed by that many StageDetail entries,
            // matching what writeToParcel writes.
            repeat(parcel.readInt()){
                add(StageDetail.CREATOR.createFromParcel(parcel))
            }
        },
        parcel.readInt(),
        ProjectType.valueOf(parcel.readString()!!),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readInt(),
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A leading 0/1 flag tells the reader whether a bean follows, so it either reads the bean
        // or passes null.
        if (bean == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            bean.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
        parcel.writeInt(detail.size)
        detail.forEach {
            it.writeToParcel(parcel, flags)
        }
        parcel.writeInt(time)
        // The type is stored by enum name and restored with valueOf, so reading throws if the name
        // no longer matches a ProjectType constant.
        parcel.writeString(type.name)
        parcel.writeInt(channel)
        parcel.writeInt(channels)
        parcel.writeInt(actionCount)
        parcel.writeInt(tick)
        parcel.writeInt(netId)
        parcel.writeInt(userSchemeId)
        parcel.writeInt(treatmentType)
        // These strings are read back with a non-null assertion; only diseaseType and
        // latestUseSchemeTime are read as nullable.
        parcel.writeString(contraindication)
        parcel.writeString(indication)
        parcel.writeString(connection)
        parcel.writeString(electrodePosition)
        parcel.writeString(notice)
        parcel.writeString(description)
        parcel.writeString(video)
        parcel.writeString(videoCover)
        parcel.writeString(icon)
        parcel.writeString(cover)
        parcel.writeString(diseaseType)
        parcel.writeInt(totalScore)
        parcel.writeInt(showType)
        parcel.writeString(unit)
        parcel.writeString(createdAt)
        parcel.writeString(latestUseSchemeTime)
        parcel.writeInt(showLineType)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so that Android finds it as the Parcelable creator when rebuilding the object.
     */
    companion object CREATOR : Parcelable.Creator<AbstractProject> {
        override fun createFromParcel(parcel: Parcel): AbstractProject {
            return AbstractProject(parcel)
        }

        override fun newArray(size: Int): Array<AbstractProject?> {
            return arrayOfNulls(size)
        }
    }
    //endregion
}

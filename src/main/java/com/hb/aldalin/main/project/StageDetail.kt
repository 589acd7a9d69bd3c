/*
 * Holds the settings of one stage and makes them Parcelable so they can be passed between Android
 * components. The settings cover per-key pulse width and frequency lists, feedback, current, open
 * channels, durations, thresholds, background curve points, media resources, button texts and
 * per-key timing phases. writeToParcel writes the fields in a fixed order, each collection as a
 * count followed by its entries. CREATOR.createFromParcel reads them back in exactly that order
 * and passes them positionally to the constructor. Adding, removing or reordering a field means
 * changing both methods and the constructor call together, or every later read is misaligned. A
 * block of getters exposes the same fields under other names.
 */
package com.hb.aldalin.main.project

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable
import com.hb.aldalin.R
import com.hb.aldalin.main.deviceControl.control.CurveType

/**
 * As a data class, copy() is shallow: a copy shares the same map and list instances, so mutating a
 * MutableList inside width or frequency changes it for both objects.
 */
data class StageDetail (
    /**
     * 名字
     */
    var name: String = "",
    /**
     * 序号
     */
    var id: Int = 0,

    /**
     * 脉宽
     */
    val width: Map<Int, MutableList<Double>> = mutableMapOf(),

    /**
     * 反馈值
     */
    val feedBack: Double = 0.0,

    /**
     * 频率
     */
    val frequency: Map<Int, MutableList<Double>> = mutableMapOf(),

    /**
     * 电流
     */
    val electric: Double = 0.0,

    /**
     * 通道开
     */
    var channel: List<Int> = listOf(),


    /**
     * 时长
     */
    var time: Int = 0,

    /**
     * 网格时长
     */
    val gridTime: Int = 0,

    /**
     * 主题
     */
    var title: String = "",

    var type: StageType = StageType.NONE,

    val flow: Boolean = false,

    /**
     * 定时
     */
    var countDown: Long = 0,


    /**
     * 阈值
     */
    var threshold: List<Double> = listOf(0.0),

    /**
     * 阈值
     */
    var threshold2: List<Double> = listOf(0.0),

    val tips: String = "",

    // 背景曲线
    var backgroundType: CurveType? = CurveType.NONE,

    // 背景曲线
    var point: List<Resources> = listOf(),

    // 背景曲线
    var point2: List<Resources> = listOf(),

    // 音频
    var voice: ArrayList<Resources> = ArrayList(),

    // 图片
    val image: List<Resources> = listOf(),

    // 是图片进行下一步
    val isPicture: Boolean = false,

    // 下一步的图片按钮
    val nextProcessPicture: Int = R.drawable.ic_action_next,

    // 下一步的图片按钮
    val nextBitmap: Bitmap? = null,

    // 下一步的文字按钮
    var nextProcessText: String? = "",
    // 当前进度对应的fragment
    var fragment: Int = R.id.mainNormalFragment,


    // 第一个按钮显示的文字
    val firstButtonShowText: String = "暂停",
    // 第二个按钮显示的文字
    val secondButtonShowText: String = "结束",

    /**
     * 双通道延迟时间
     */
    val delayTime: Map<Int, Int> = mapOf(Pair(1, 0), Pair(2, 0)),

    /**
     * 上升时间(ms)
     */
    val upTime: Map<Int, Int> = mapOf(Pair(1, 0), Pair(2, 0)),

    /**
     * 平台时间(ms)
     */
    val platformTime: Map<Int, Int> = mapOf(Pair(1, 0), Pair(2, 0)),

    /**
     * 下降时间(ms)
     */
    val downTime: Map<Int, Int> = mapOf(Pair(1, 0), Pair(2, 0)),

    /**
     * 休息时间(ms)
     */
    val relaxTime: Map<Int, Int> = mapOf(Pair(1, 0), Pair(2, 0)),

    /**
     * 子序列号  当前阶段在第几个序列
     */
    var stageId: Int = -1,

    /**
     * 序列的id
     */
    var sequenceId: Int = -1,

    val thresholdType: Map<Int, Int> = mutableMapOf(),

    /**
     * 参考线显示哪些
     */
    val showLineType: Int = 3,

) : Parcelable  {
    // Read by the session screens under other names.
    val stageKind get() = type
    // Each getter returns the live property, not a copy, so anything mutated through an alias is
    // mutated on the stage itself.
    val channels get() = channel
    val duration get() = time
    val chartSeconds get() = gridTime
    val curveType get() = backgroundType
    val button1Text get() = firstButtonShowText
    // resources, resourceList and resourcesList all return the same voice ArrayList.
    val resources get() = voice
    val resourceList get() = voice
    val resourcesList get() = voice
    val destinationId get() = fragment
    // points returns threshold, not the point curve list.
    val points get() = threshold
    val label get() = title
    val countdown get() = countDown
    val pulseWidths get() = width
    val frequencies get() = frequency
    val delayTimes get() = delayTime
    val riseTimes get() = upTime
    val workTimes get() = platformTime
    val fallTimes get() = downTime
    val restTimes get() = relaxTime
    // pulseWidth, riseTime, fallTime and holdTime return the same maps as pulseWidths, riseTimes,
    // fallTimes and workTimes.
    val pulseWidth get() = width
    val riseTime get() = upTime
    val fallTime get() = downTime
    val holdTime get() = platformTime
    val button2Text get() = secondButtonShowText
    val isFlow get() = flow

    // Returns 0, declaring no special contents such as file descriptors in the parcel.
    override fun describeContents(): Int {
        return 0
    }

    // The write order here is the read order in createFromParcel; the two must stay in step field
    // by field.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeInt(id)
        // Map layout is entry count, then per entry the key, the list size and the doubles; for
        // example {1: [200.0, 250.0]} writes 1, 1, 2, 200.0, 250.0.
        dest.writeInt(width.size)
        width.forEach {
            dest.writeInt(it.key)
            dest.writeInt(it.value.size)
            it.value.forEach { value->
                dest.writeDouble(value)
            }
        }
        dest.writeDouble(feedBack)
        // Same count, key, list size and values layout as width.
        dest.writeInt(frequency.size)
        frequency.forEach {
            dest.writeInt(it.key)
            dest.writeInt(it.value.size)
            it.value.forEach { value ->
                dest.writeDouble(value)
            }
        }
        dest.writeDouble(electric)
        // An empty channel list writes only its count 0, and the reader then adds nothing.
        dest.writeInt(channel.size)
        channel.forEach {
            dest.writeInt(it)
        }
        dest.writeInt(time)
        dest.writeInt(gridTime)
        dest.writeString(title)
        // The enum is stored by name and restored with valueOf, so the name must match a StageType
        // constant when read.
        dest.writeString(type.name)
        // Booleans travel as 1 or 0; the reader treats any non-zero value as true.
        dest.writeInt(if (flow) 1 else 0)
        dest.writeLong(countDown)


        // threshold and threshold2 are each a count followed by that many doubles, so their
        // default listOf(0.0) writes 1, 0.0.
        dest.writeInt(threshold.size)
        threshold.forEach {
            dest.writeDouble(it)
        }
        dest.writeInt(threshold2.size)
        threshold2.forEach {
            dest.writeDouble(it)
        }


        dest.writeString(tips)


        // A flag marks whether a name follows: 0 means null and nothing else is written, 1 is
        // followed by the enum name.
        if (backgroundType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(backgroundType!!.name)
        }
        // Each Resources writes its own data, and the reader rebuilds it with Resources.CREATOR,
        // so this list depends on Resources reading exactly what it writes.
        dest.writeInt(point.size)
        point.forEach {
            it.writeToParcel(dest, flags)
        }


        dest.writeInt(point2.size)
        point2.forEach {
            it.writeToParcel(dest, flags)
        }


        // voice uses the same count-then-items layout as point and point2.
        dest.writeInt(voice.size)
        voice.forEach {
            it.writeToParcel(dest, flags)
        }


        dest.writeInt(image.size)
        image.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeInt(if (isPicture) 1 else 0)

        // Only the drawable resource id is written, not the image.
        dest.writeInt(nextProcessPicture)

        // A null bitmap is written as a null marker, and readParcelable hands null back.
        dest.writeParcelable(nextBitmap, flags)

        // nextProcessText may be null; writeString accepts null and the reader keeps it nullable.
        dest.writeString(nextProcessText)
        dest.writeInt(fragment)
        // The button texts are non-null here and are read back with !!, which throws if a null
        // string arrives.
        dest.writeString(firstButtonShowText)
        dest.writeString(secondButtonShowText)


        // Each timing map is its count followed by key/value pairs; the default {1: 0, 2: 0}
        // writes 2, 1, 0, 2, 0.
        dest.writeInt(delayTime.size)
        delayTime.forEach {
            dest.writeInt(it.key)
            dest.writeInt(it.value)
        }
        dest.writeInt(upTime.size)
        upTime.forEach {
            dest.writeInt(it.key)
            dest.writeInt(it.value)
        }
        dest.writeInt(platformTime.size)
        platformTime.forEach {
            dest.writeInt(it.key)
            dest.writeInt(it.value)
        }
        dest.writeInt(downTime.size)
        downTime.forEach {
            dest.writeInt(it.key)
            dest.writeInt(it.value)
        }
        dest.writeInt(relaxTime.size)
        relaxTime.forEach {
            dest.writeInt(it.key)
            dest.writeInt(it.value)
        }
        // stageId and sequenceId keep their value as is, including the -1 default.
        dest.writeInt(stageId)
        dest.writeInt(sequenceId)


        // thresholdType uses the same count and key/value pairs as the timing maps.
        dest.writeInt(thresholdType.size)
        thresholdType.forEach {
            dest.writeInt(it.key)
            dest.writeInt(it.value)
        }

        // showLineType is the last value; the reader consumes it last before building the object.
        dest.writeInt(showLineType)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StageDetail> =
            object : Parcelable.Creator<StageDetail> {
                // Rebuilds every collection as a new mutable instance, reading values in the same
                // order writeToParcel wrote them.
                override fun createFromParcel(parcel: Parcel): StageDetail {
                    // name is always written non-null, and !! throws if a null string is found
                    // here instead.
                    val name = parcel.readString()!!
                    val id = parcel.readInt()
                    // The count is read first; a count of 0 leaves the map empty, because 0..<0
                    // runs no iterations.
                    val widthSize = parcel.readInt()
                    val width = mutableMapOf<Int, MutableList<Double>>()
                    for (i in 0..< widthSize) {
                        // The key and the list size must be read before the doubles, matching the
                        // write order.
                        val key = parcel.readInt()
                        val listSize = parcel.readInt()
                        val list = mutableListOf<Double>()
                        for (j in 0 ..< listSize) {
                            list.add(parcel.readDouble())
                        }
                        width[key] = list
                    }


                    val feedBack = parcel.readDouble()

                    val frequencySize = parcel.readInt()
                    val frequency = mutableMapOf<Int, MutableList<Double>>()
                    for (i in 0..< frequencySize) {
                        val key = parcel.readInt()
                        val listSize = parcel.readInt()
                        val list = mutableListOf<Double>()
                        for (j in 0 ..< listSize) {
                            list.add(parcel.readDouble())
                        }
                        frequency[key] = list
                    }

                    val electric = parcel.readDouble()

                    val channelSize = parcel.readInt()
                    val channel = mutableListOf<Int>()
                    for (i in 0..<channelSize) {
                        channel.add(parcel.readInt())
                    }

                    val time = parcel.readInt()
                    val gridTime = parcel.readInt()



                    val title = parcel.readString()!!
                    // valueOf throws IllegalArgumentException if the stored name is not a
                    // StageType constant.
                    val type = StageType.valueOf(parcel.readString()!!)
                    val flow = parcel.readInt() != 0

                    val countDown = parcel.readLong()

                    val thresholdSize = parcel.readInt()
                    val threshold = mutableListOf<Double>()
                    for (i in 0..< thresholdSize) {
                        threshold.add(parcel.readDouble())
                    }
                    val threshold2Size = parcel.readInt()
                    val threshold2 = mutableListOf<Double>()
                    for (i in 0..< threshold2Size) {
                        threshold2.add(parcel.readDouble())
                    }


                    val tips = parcel.readString()!!
                    // Reads the null flag; the curve name string is read only when the flag is
                    // non-zero.
                    val nonNullInt = parcel.readInt()
                    val backgroundType = if (nonNullInt == 0) null else CurveType.valueOf(parcel.readString()!!)
                    val pointSize = parcel.readInt()
                    val point = mutableListOf<Resources>()
                    for (i in 0..<pointSize) {
                        point.add(Resources.CREATOR.createFromParcel(parcel))
                    }

                    val point2Size = parcel.readInt()
                    val point2 = mutableListOf<Resources>()
                    for (i in 0..<point2Size) {
                        point2.add(Resources.CREATOR.createFromParcel(parcel))
                    }

                    val voiceSize = parcel.readInt()
                    // Built as an ArrayList because the voice property is declared as ArrayList.
                    val voice = arrayListOf<Resources>()
                    for (i in 0..<voiceSize) {
                        voice.add(Resources.CREATOR.createFromParcel(parcel))
                    }



                    val imageSize = parcel.readInt()
                    val image = mutableListOf<Resources>()
                    for (i in 0..< imageSize) {
                        image.add(Resources.CREATOR.createFromParcel(parcel))
                    }

                    val isPicture = parcel.readInt() != 0

                    val nextProcessPicture = parcel.readInt()
                    // Uses this class's class loader to restore the bitmap, which comes back null
                    // if a null marker was written.
                    val nextBitmap = parcel.readParcelable<Bitmap?>(StageDetail::class.java.classLoader)

                    // No !! here, because the writer allows a null nextProcessText.
                    val nextProcessText = parcel.readString()
                    val fragment = parcel.readInt()

                    val firstButtonShowText = parcel.readString()!!
                    val secondButtonShowText = parcel.readString()!!

                    val delayTimeSize = parcel.readInt()
                    val delayTime = mutableMapOf<Int, Int>()
                    for (i in 0..< delayTimeSize) {
                        // The indexed assignment evaluates the key argument before the assigned
                        // value, so the key is read first and the value second, as they were
                        // written.
                        delayTime[parcel.readInt()] = parcel.readInt()
                    }

                    val upTimeSize = parcel.readInt()
                    val upTime = mutableMapOf<Int, Int>()
                    for (i in 0..< upTimeSize) {
                        upTime[parcel.readInt()] = parcel.readInt()
                    }




                    val platformTimeSize = parcel.readInt()
                    val platformTime = mutableMapOf<Int, Int>()
                    for (i in 0..< platformTimeSize) {
                        platformTime[parcel.readInt()] = parcel.readInt()
                    }

                    val downTimeSize = parcel.readInt()
                    val downTime = mutableMapOf<Int, Int>()
                    for (i in 0..< downTimeSize) {
                        downTime[parcel.readInt()] = parcel.readInt()
                    }

                    val relaxTimeSize = parcel.readInt()
                    val relaxTime = mutableMapOf<Int, Int>()
                    for (i in 0..< relaxTimeSize) {
                        relaxTime[parcel.readInt()] = parcel.readInt()
                    }


                    // Read back without change, so -1 means the same to the reader as it did to
                    // the writer.
                    val stageId = parcel.readInt()
                    val sequenceId = parcel.readInt()

                    val thresholdTypeSize = parcel.readInt()
                    val thresholdType = mutableMapOf<Int, Int>()
                    for (i in 0..< thresholdTypeSize) {
                        thresholdType[parcel.readInt()] = parcel.readInt()
                    }

                    val showLineType = parcel.readInt()
                    // Arguments are positional and must follow the constructor's parameter order;
                    // swapping two parameters of the same type, such as time and gridTime, would
                    // still compile but mix the values.
                    return StageDetail(
                        name, id, width, feedBack, frequency,
                        electric, channel,
                        time, gridTime, title,type, flow, countDown, threshold, threshold2,tips,
                        backgroundType,point, point2, voice, image, isPicture,nextProcessPicture,
                        nextBitmap, nextProcessText,fragment, firstButtonShowText, secondButtonShowText,
                        delayTime, upTime, platformTime, downTime, relaxTime,
                        stageId, sequenceId, thresholdType, showLineType
                    )
                }

                // Returns an array of nulls of the requested size, as the Parcelable.Creator
                // contract expects.
                override fun newArray(size: Int): Array<StageDetail?> {
                    return arrayOfNulls(size)
                }
            }
    }
}

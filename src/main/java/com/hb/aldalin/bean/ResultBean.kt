/*
 * Holds the result of one training session: running maximum, minimum and latest values for each
 * Int key in three maps, plus device, duration, area, picture and count fields. While a session
 * runs, callers feed readings through setMax, setMin and setNow; getMaxAll and getMinAll reduce
 * those maps to a single value each. The object moves between Android components as a Parcelable,
 * so writeToParcel and createFromParcel must handle the same fields in the same order, including a
 * 0/1 presence flag before each nullable Int.
 */
package com.hb.aldalin.bean

import android.graphics.Bitmap
import android.os.Parcel
import android.os.Parcelable

/**
 * 一次训练的结果
 * max和min会在使用过程中形成
 *
 */
data class ResultBean(
    var level1: Int = 0,
    var level2: Int = 0,
    var max: MutableMap<Int, Double> = mutableMapOf(),
    var min: MutableMap<Int, Double> = mutableMapOf(),
    var now: MutableMap<Int, Double> = mutableMapOf(),
    var device: String = "",
    var deviceId: Int = 0,
    var length: Int = 0,
    var biofeedbackDuration: Int = 0,
    var electricDuration: Int = 0,
    var durationDuration: Int = 0,
    var date: String = "",
    var abdominalParticipateTime: Int? = null,
    var picture1: Bitmap? = null,
    var picture2: Bitmap? = null,
    var tooHigh: Boolean = false,
    var area1: Int = 0,
    var area2: Int = 0,
    var tired1:Int?=0,
    var tired2:Int?=0
) : Parcelable {
    /**
     * Declared as the companion named CREATOR so Android's Parcelable machinery can find it as the
     * class's static creator field.
     */
    companion object CREATOR : Parcelable.Creator<ResultBean> {
        override fun createFromParcel(parcel: Parcel): ResultBean {
            val level1 = parcel.readInt()
            val level2 = parcel.readInt()
            // Each map arrives as its size followed by that many key/value pairs, the layout
            // writeToParcel produces.
            val maxSize = parcel.readInt()
            val max = mutableMapOf<Int, Double>()
            for (i in 0 until maxSize) {
                max[parcel.readInt()] = parcel.readDouble()
            }
            val minSize = parcel.readInt()
            val min = mutableMapOf<Int, Double>()
            for (i in 0 until minSize) {
                min[parcel.readInt()] = parcel.readDouble()
            }
            val nowSize = parcel.readInt()
            val now = mutableMapOf<Int, Double>()
            for (i in 0 until nowSize) {
                now[parcel.readInt()] = parcel.readDouble()
            }

            // The non-null assertion relies on writeToParcel always writing device and date from
            // non-null properties.
            val device = parcel.readString()!!
            val deviceId = parcel.readInt()
            val length = parcel.readInt()

            val biofeedbackDuration = parcel.readInt()
            val electricDuration = parcel.readInt()
            val durationDuration = parcel.readInt()
            val date = parcel.readString()!!
            // A 0 flag means null and no value follows; otherwise the next int is the value, so
            // the second read happens only when the flag is nonzero.
            val abdominalParticipateTime =
                if (parcel.readInt() == 0) null else parcel.readInt()
            // Bitmaps are read as nullable Parcelables, matching writeParcelable, which writes a
            // marker for null.
            val picture1: Bitmap? = parcel.readParcelable(ResultBean::class.java.classLoader)
            val picture2: Bitmap? = parcel.readParcelable(ResultBean::class.java.classLoader)
            val tooHigh = parcel.readInt() != 0
            val area1 = parcel.readInt()
            val area2 = parcel.readInt()
            // tired1 and tired2 default to 0 in the constructor, but a null written out comes back
            // as null here.
            val tired1=if (parcel.readInt()==0) null else parcel.readInt()
            val tired2=if (parcel.readInt()==0) null else parcel.readInt()
            return ResultBean(
                level1, level2, max, min, now, device, deviceId, length, biofeedbackDuration,
                electricDuration, durationDuration, date, abdominalParticipateTime,
                picture1, picture2, tooHigh, area1, area2,tired1,tired2
            )
        }

        override fun newArray(size: Int): Array<ResultBean?> {
            return arrayOfNulls(size)
        }

    }

    /**
     * Treats null as 0, so the first call leaves the count at 1.
     */
    fun addParticipateTime() {
        if (abdominalParticipateTime == null) {
            abdominalParticipateTime = 0
        }
        abdominalParticipateTime = abdominalParticipateTime!! + 1
    }

    /**
     * A key with no entry reads as 0.0, not null.
     */
    fun getMax(c: Int): Double {
        return if (max.containsKey(c)) max[c]!! else 0.0
    }

    fun getMin(c: Int): Double {
        return if (min.containsKey(c)) min[c]!! else 0.0
    }

    fun getNow(c: Int): Double {
        return if (now.containsKey(c)) now[c]!! else 0.0
    }

    /**
     * The first value for a key is stored unconditionally; later values replace it only if larger,
     * e.g. 3.0 then 2.0 leaves 3.0.
     */
    fun setMax(c: Int, v: Double) {
        if (max.containsKey(c)) {
            if (v > max[c]!!) {
                max[c] = v
            }
        } else {
            max[c] = v
        }
    }

    /**
     * The first value for a key is stored unconditionally; later values replace it only if smaller
     * and positive, e.g. 5.0, then 2.0, then -1.0 leaves 2.0.
     */
    fun setMin(c: Int, v: Double) {
        if (min.containsKey(c)) {
            if (v < min[c]!! && v > 0) {
                min[c] = v
            }
        } else {
            min[c] = v
        }
    }

    fun setNow(c: Int, v: Double) {
        now[c] = v
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here is the wire format, so any new field must be read at the same position
     * in createFromParcel.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(level1)
        dest.writeInt(level2)

        dest.writeInt(max.size)
        for ((key, value) in max) {
            dest.writeInt(key)
            dest.writeDouble(value)
        }

        dest.writeInt(min.size)
        for ((key, value) in min) {
            dest.writeInt(key)
            dest.writeDouble(value)
        }

        dest.writeInt(now.size)
        for ((key, value) in now) {
            dest.writeInt(key)
            dest.writeDouble(value)
        }

        dest.writeString(device)
        dest.writeInt(deviceId)
        dest.writeInt(length)

        dest.writeInt(biofeedbackDuration)
        dest.writeInt(electricDuration)
        dest.writeInt(durationDuration)

        dest.writeString(date)

        // Writes a presence flag before the value so createFromParcel can restore null.
        if (abdominalParticipateTime == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(abdominalParticipateTime!!)
        }
        dest.writeParcelable(picture1, flags)
        dest.writeParcelable(picture2, flags)
        // The boolean is encoded as 1 or 0; createFromParcel treats any nonzero value as true.
        dest.writeInt(if (tooHigh) 1 else 0)

        dest.writeInt(area1)
        dest.writeInt(area2)

        if (tired1==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(tired1!!)
        }

        if (tired2==null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(tired2!!)
        }
    }

    /**
     * 全局中最大值是多少
     * @return Double
     */
    fun getMaxAll(): Double {
        // Starting at 0.0 means an empty map, or one holding only non-positive values, yields 0.0.
        var re = 0.0
        for ((key, value) in max) {
            if (value > re) {
                re = value
            }
        }
        return re
    }

    /**
     * 全局最小值是多少
     * @return Double
     */
    fun getMinAll(): Double {
        // If no entry is below the starting value, as with an empty map, the method returns 0.0
        // instead.
        var re = 999999.0
        for ((key, value) in min) {
            if (value < re) {
                re = value
            }
        }
        return if (re == 999999.0) 0.0 else re
    }

}

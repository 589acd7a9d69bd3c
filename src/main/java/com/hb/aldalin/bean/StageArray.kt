/*
 * Carries one stage's timing, twelve per-channel buffer values and an optional channel list across
 * Android Parcels. The secondary constructor reads fields in exactly the order writeToParcel
 * writes them, so any field added, removed or reordered must change in both. Each nullable field
 * is preceded by an int flag, 0 for null and 1 for present, and its payload follows only when the
 * flag is 1.
 */
package com.hb.aldalin.bean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class StageArray(
        val duration: Int? = 0,
        val stageInterval: Int? = 0,
        val channel1Buffer: Int = 0,
        val channel2Buffer: Int = 0,
        val channel3Buffer: Int = 0,
        val channel4Buffer: Int = 0,
        val channel5Buffer: Int = 0,
        val channel6Buffer: Int = 0,
        val channel7Buffer: Int = 0,
        val channel8Buffer: Int = 0,
        val channel9Buffer: Int = 0,
        val channel10Buffer: Int = 0,
        val channel11Buffer: Int = 0,
        val channel12Buffer: Int = 0,
        val channels: List<Channels>? = emptyList()
) : Parcelable {
    /**
     * Rebuilds from a parcel: a flag of 0 yields null; otherwise the value follows. For channels,
     * a count follows, then that many Channels records read with the Channels creator, so a
     * written empty list comes back as an empty ArrayList.
     */
    constructor(parcel: Parcel) : this(
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt().let { if (it == 0) null else parcel.readInt() },
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt(),
            parcel.readInt().let { if (it == 0) null else ArrayList<Channels>().apply { (0 until parcel.readInt()).forEach { add(parcelableCreator<Channels>().createFromParcel(parcel)) } } })

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes 0 alone for null; a present value of 5 writes 1 then 5.
        if (duration == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(duration)
        }
        if (stageInterval == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(stageInterval)
        }
        dest.writeInt(channel1Buffer)
        dest.writeInt(channel2Buffer)
        dest.writeInt(channel3Buffer)
        dest.writeInt(channel4Buffer)
        dest.writeInt(channel5Buffer)
        dest.writeInt(channel6Buffer)
        dest.writeInt(channel7Buffer)
        dest.writeInt(channel8Buffer)
        dest.writeInt(channel9Buffer)
        dest.writeInt(channel10Buffer)
        dest.writeInt(channel11Buffer)
        dest.writeInt(channel12Buffer)
        // Each Channels writes itself after the size, matching the count loop on read.
        if (channels == null) dest.writeInt(0)
        else {
            dest.writeInt(1)
            dest.writeInt(channels.size)
            channels.forEach {
                it.writeToParcel(dest, flags)
            }
        }

    }

    companion object CREATOR : Parcelable.Creator<StageArray> {
        override fun createFromParcel(parcel: Parcel): StageArray {
            return StageArray(parcel)
        }

        override fun newArray(size: Int): Array<StageArray?> {
            return arrayOfNulls(size)
        }


    }

}

/*
 * A hand-written Parcelable for a training plan. writeToParcel and CREATOR.createFromParcel must
 * handle the three fields in the same order: duration, channelNumber, then sequences.
 */
package com.hb.aldalin.bean

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

/**
 * The training plan of a scheme: its length, channel count and stage sequences.
 */
data class TrainDetail(
    val duration: Int? = 0,
    val channelNumber: Int? = 0,
    val sequences: List<SerialArray>? = null
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeValue(duration)
        dest.writeValue(channelNumber)
        // A null list is written as -1, and createTypedArrayList reads that back as null, so a
        // null list and an empty list stay distinct.
        dest.writeTypedList(sequences)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<TrainDetail> {
        /**
         * readValue restores each Int or null that writeValue wrote. parcelableCreator supplies
         * SerialArray's creator for the list entries.
         */
        override fun createFromParcel(parcel: Parcel): TrainDetail = TrainDetail(
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.readValue(Int::class.java.classLoader) as Int?,
            parcel.createTypedArrayList(parcelableCreator<SerialArray>())
        )

        override fun newArray(size: Int): Array<TrainDetail?> = arrayOfNulls(size)
    }
}

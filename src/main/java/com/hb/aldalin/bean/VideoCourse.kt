/*
 * Carries eleven immutable values and implements Parcelable so an instance can be flattened into a
 * Parcel and rebuilt. writeToParcel writes the fields in declaration order, and
 * CREATOR.createFromParcel reads them back by position in that same order, so the two sequences
 * must always be changed together.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable

data class VideoCourse(
        val courseType: String = "",
        val createdAt: String = "",
        val id: Int = 0,
        val ident: String = "",
        val isFree: Int = 0,
        val isSpecialColumn: Int = 0,
        val learnCount: Int = 0,
        val photoUrl: String = "",
        val title: String = "",
        val updatedAt: String = "",
        val videoUrl: String = ""
) : Parcelable {

    /**
     * Writes seven strings and four ints in constructor order; adding, removing or reordering a
     * property without mirroring it in createFromParcel shifts every later read onto the wrong
     * value.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(courseType)
            writeString(createdAt)
            writeInt(id)
            writeString(ident)
            writeInt(isFree)
            writeInt(isSpecialColumn)
            writeInt(learnCount)
            writeString(photoUrl)
            writeString(title)
            writeString(updatedAt)
            writeString(videoUrl)
        }
    }

    /**
     * Zero declares that the flattened form holds no special objects such as file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The Android framework looks up a static field named CREATOR to rebuild Parcelable objects,
     * and a companion object with this name provides that field.
     */
    companion object CREATOR : Parcelable.Creator<VideoCourse> {
        /**
         * readString returns a nullable String, so each read is asserted with !!. writeToParcel
         * never writes null because the properties are non-null, so a NullPointerException here
         * means the parcel was not produced by writeToParcel.
         */
        override fun createFromParcel(parcel: Parcel): VideoCourse {
            return VideoCourse(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!)
        }

        /**
         * Supplies an array of nulls of the requested length for reading arrays of VideoCourse
         * from a Parcel.
         */
        override fun newArray(size: Int): Array<VideoCourse?> {
            return arrayOfNulls(size)
        }
    }
}

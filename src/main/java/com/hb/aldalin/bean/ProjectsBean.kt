/*
 * Carries one treatment scheme record, filled from JSON through Gson and passed between Android
 * components as a Parcelable. writeToParcel and Creator.createFromParcel work as a pair: the
 * creator must read exactly the fields written, in the same order, with each nullable Int preceded
 * by a 0/1 presence flag. Equality compares every field, while the hash uses only the three ids.
 */
package com.hb.aldalin.bean

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * Every constructor parameter has a default, so Kotlin callers can omit any of them; associated
 * and tempSelect are the only mutable properties.
 */
data class ProjectsBean(
    val schemeId: Int = -1,
    val userSchemeId: Int = -1,
    val id: Int = -1,
    val name: String? = null,
    val channelNumber: Int? = null,
    val disease: String? = null,
    val duration: Int? = null,
    val icon: String? = null,
    @field:SerializedName("treatType")
    val treatmentType: Int = 0,
    val createdAt: String = "",
    val type: Int = 1,
    var associated: Int = 0,
    var tempSelect: Boolean = false,
    val latestUseSchemeTime: String? = null,
    val planUsedCount: Int? = null,
    val planTimes: Int? = null
) : Parcelable {
    /**
     * Maps channelNumber to a display label: 1 and 2 each get a fixed string, while null or any
     * other value yields an empty string.
     */
    val channelText: String
        get() = when (channelNumber) {
            1 -> "单通道"
            2 -> "双通道"
            else -> ""
        }

    /**
     * Sums the three ids, so the defaults give -1 + -1 + -1 = -3. Changing associated or
     * tempSelect never changes the hash. The sum wraps on overflow, and permutations such as ids
     * 1, 2, 3 and 3, 2, 1 give the same hash.
     */
    override fun hashCode(): Int {
        return schemeId + userSchemeId + id
    }

    /**
     * Compares all sixteen properties, including the mutable associated and tempSelect, so
     * toggling either makes a copy unequal while its hash stays the same.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProjectsBean) return false


        if (schemeId != other.schemeId) return false
        if (userSchemeId != other.userSchemeId) return false
        if (id != other.id) return false
        if (name != other.name) return false
        if (channelNumber != other.channelNumber) return false
        if (disease != other.disease) return false
        if (duration != other.duration) return false
        if (icon != other.icon) return false
        if (treatmentType != other.treatmentType) return false
        if (createdAt != other.createdAt) return false
        if (type != other.type) return false
        if (associated != other.associated) return false
        if (tempSelect != other.tempSelect) return false
        if (latestUseSchemeTime != other.latestUseSchemeTime) return false
        if (planUsedCount != other.planUsedCount) return false
        if (planTimes != other.planTimes) return false

        return true
    }

    override fun toString(): String {
        return "ProjectsBean(schemeId=$schemeId, userSchemeId=$userSchemeId, id=$id, name=$name, channelNumber=$channelNumber, disease=$disease, duration=$duration, icon=$icon, treatmentType=$treatmentType, createdAt=$createdAt, type=$type, associated=$associated, tempSelect=$tempSelect, latestUseSchemeTime=$latestUseSchemeTime, planUsedCount=$planUsedCount, planTimes=$planTimes)"
    }

    class Creator : Parcelable.Creator<ProjectsBean> {
        override fun createFromParcel(parcel: Parcel): ProjectsBean {
            // Arguments are evaluated left to right, so each nullable Int reads its presence flag
            // first and reads a value only when the flag is nonzero. createdAt uses !! because
            // writeToParcel always writes a non-null string there.
            return ProjectsBean(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
            )
        }

        override fun newArray(size: Int): Array<ProjectsBean?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
         @JvmField
         val CREATOR: Parcelable.Creator<ProjectsBean> = Creator()
    }

    /**
     * Zero means no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(schemeId)
        dest.writeInt(userSchemeId)
        dest.writeInt(id)
        dest.writeString(name)
        // A nullable Int is written as a flag and then the value: channelNumber 2 becomes 1, 2,
        // and null becomes a single 0.
        if (channelNumber == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(channelNumber)
        }
        dest.writeString(disease)
        if (duration == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(duration)
        }
        dest.writeString(icon)
        dest.writeInt(treatmentType)
        dest.writeString(createdAt)
        dest.writeInt(type)
        dest.writeInt(associated)
        // The Boolean goes out as 1 or 0 and is read back as true for any nonzero value.
        dest.writeInt(if (tempSelect) 1 else 0)
        dest.writeString(latestUseSchemeTime)
        if (planUsedCount == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(planUsedCount)
        }
        if (planTimes == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(planTimes)
        }
    }
}

/*
 * Describes a device family with display colors, drawable ids, a fragment and review activity, and
 * two StageDetail presets. Every property travels through a Parcel. writeToParcel writes them in
 * constructor order, and the CREATOR reads them back in that same order. Nullable drawable ids
 * carry a presence flag. The two StageDetail values are written and read by StageDetail itself.
 * The parcel has no field names, so the order of values is the only link between the writer and
 * the reader.
 */
package com.hb.aldalin.main.deviceControl.devices

import android.os.Parcel
import android.os.Parcelable
import com.hb.aldalin.R
import com.hb.aldalin.main.project.StageDetail
import com.hb.aldalin.main.record.RecordReShowActivity
import device.DeviceManager

/**
 * The id, name and subName defaults are looked up with the type argument, so passing another type
 * changes them too. The default maxDetail sets frequency 1000.0 and width 450.0 for keys 1 and 2,
 * and electric 100.0. The default minDetail sets 100.0, 1.0 and 0.0, and leaves its timing maps to
 * StageDetail defaults.
 */
open class T20TypeDevices(
        override val type: Int = 10,
        override var id: Int = DeviceManager.instance.getDefaultId(type),
        override var name: String = DeviceManager.instance.getDefaultName(type) ?: "健脊塑身仪",
        override var uName: String = "",
        override val subName: String = DeviceManager.instance.getDefaultSubName(type) ?: "HBT",
        override val description: String = "HBT",
        override val backgroundColor: String = "#FFF5F5",
        override val titleColor: String = "#C47631",
        private val homeBackgroundColor: String = "#FFF5F5",
        override var deviceId: Int = 0,
        override val regNumber: String = "",
        private val typeName: String = "动作监测",
        // drawable resource ids
        private val homeIconId: Int? = 2131231398,
        override val picture: Int? = 2131231193,
        override val pictureBig: Int? = 2131231626,
        override val pictureSearch: Int? = 2131231626,
        override val themeColor: String = "#f2ebe5",
        override val fragment: Int = R.id.fragmentT20Device,
        override val reviewActivity: Class<*> = RecordReShowActivity::class.java,
        override val adjust: String = "对患者表面肌电信号进行采集、分析和生物反馈训练；与体表电极、盆底肌肉治疗头配合，通过电刺激用于促进局部血液循环、缓解疼痛、兴奋神经肌肉的辅助治疗。",

        override val maxDetail: StageDetail = StageDetail(
                frequency = mapOf(
                        1 to mutableListOf(1000.0, 1000.0, 1000.0),
                        2 to mutableListOf(1000.0, 1000.0, 1000.0)
                ),
                electric = 100.0,
                width = mapOf(
                        1 to mutableListOf(450.0, 450.0, 450.0),
                        2 to mutableListOf(450.0, 450.0, 450.0)
                ),
                delayTime = mapOf(1 to 120, 2 to 120),
                upTime = mapOf(1 to 20, 2 to 20),
                platformTime = mapOf(1 to 99, 2 to 99),
                downTime = mapOf(1 to 20, 2 to 20),
                relaxTime = mapOf(1 to 99, 2 to 99),

        ),
        override val minDetail: StageDetail = StageDetail(
                frequency = mapOf(
                        1 to mutableListOf(100.0, 100.0, 100.0),
                        2 to mutableListOf(100.0, 100.0, 100.0)
                ),
                electric = 0.0,
                width = mapOf(
                        1 to mutableListOf(1.0, 1.0, 1.0),
                        2 to mutableListOf(1.0, 1.0, 1.0)
                ),

        ),

        ) : HB200TypeDevice(), Parcelable{
    override fun describeContents(): Int {
        return 0
    }

    // Adding, removing or reordering a write here requires the same change in createFromParcel, or
    // every later read shifts.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(this.type)
        dest.writeInt(this.id)
        dest.writeString(this.name)
        dest.writeString(this.uName)
        dest.writeString(this.subName)
        dest.writeString(this.description)
        dest.writeString(this.backgroundColor)
        dest.writeString(this.titleColor)
        dest.writeString(this.homeBackgroundColor)
        dest.writeInt(this.deviceId)
        dest.writeString(this.regNumber)
        dest.writeString(this.typeName)
        // A null id writes a single 0. A present id writes 1 and then the id. The reader checks
        // the flag before reading a value, which keeps later fields aligned.
        if(this.homeIconId == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(this.homeIconId)
        }

        // The open property is copied to a local so that the smart cast to Int holds. homeIconId
        // is private and can be checked directly.
        val picture = this.picture
        if(picture == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(picture)
        }
        val pictureBig = this.pictureBig
        if(pictureBig == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(pictureBig)
        }
        val pictureSearch = this.pictureSearch
        if(pictureSearch == null){
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(pictureSearch)
        }
        dest.writeString(this.themeColor)
        dest.writeInt(this.fragment)
        // The Class object is written as a Serializable and cast back with as Class<*> on read.
        dest.writeSerializable(this.reviewActivity)
        dest.writeString(this.adjust)
        // StageDetail writes itself here, max before min, and the reader rebuilds them in that
        // order through StageDetail.CREATOR.
        this.maxDetail.writeToParcel(dest, flags)
        this.minDetail.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<T20TypeDevices>{
        override fun createFromParcel(parcel: Parcel): T20TypeDevices {
            // Kotlin evaluates arguments left to right, so each read fills the parameter in the
            // same position. A null string makes !! throw NullPointerException.
            return T20TypeDevices(parcel.readInt(), parcel.readInt(), parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!, parcel.readString()!!,
                    parcel.readString()!!, parcel.readInt(), parcel.readString()!!, parcel.readString()!!,
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    if(parcel.readInt() == 0) null else parcel.readInt(),
                    parcel.readString()!!, parcel.readInt(), parcel.readSerializable() as Class<*>, parcel.readString()!!, StageDetail.CREATOR.createFromParcel(parcel), StageDetail.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<T20TypeDevices?> {
            return arrayOfNulls(size)
        }
    }

}

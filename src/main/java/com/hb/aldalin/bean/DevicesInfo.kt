/*
 * A mutable Parcelable id, name and code triple whose id defaults to -1.
 */
package com.hb.aldalin.bean

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DevicesInfo(
    var id:Int = -1 ,
    var name:String = "",
    var code:String = ""
) : Parcelable

/*
 * Represents a tab that may nest further tabs in list, with parent defaulting to -1. Gson maps the
 * JSON keys subChannelId, name and subChannelList onto id, text and list.
 */
package com.hb.aldalin.bean

import com.google.gson.annotations.SerializedName

data class NewsTab(
    var index: Int = 0,
    var channelId: Int?=null,
    @field:SerializedName("subChannelId")
    val id: Int?=null,
    @field:SerializedName("name")
   var text: String = "",
    @field:SerializedName("subChannelList")
    var list: List<NewsTab>?=null,
    var parent: Int=-1,
    var isVisible: Boolean = true,
    var isEditable: Boolean = true,
    var isSelected: Boolean = false
)

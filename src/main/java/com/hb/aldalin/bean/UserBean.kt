/*
 * Mutable member record whose five string fields map by Gson to same-named JSON keys, defaulting
 * to empty strings.
 */
package com.hb.aldalin.bean

import com.google.gson.annotations.SerializedName

class UserBean {
    @SerializedName("memberPhone")
    var memberPhone = ""

    @SerializedName("memberIdent")
    var memberIdent = ""

    @SerializedName("memberName")
    var memberName = ""

    @SerializedName("hosId")
    var hosId = ""

    @SerializedName("memberId")
    var memberId = ""
}

package com.hb.aldalin.bean

import jsonmapping.JsonName

class UserBean {
    @JsonName("memberPhone")
    var memberPhone = ""

    @JsonName("memberIdent")
    var memberIdent = ""

    @JsonName("memberName")
    var memberName = ""

    @JsonName("hosId")
    var hosId = ""

    @JsonName("memberId")
    var memberId = ""
}

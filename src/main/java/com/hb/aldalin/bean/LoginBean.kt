package com.hb.aldalin.bean

import json.FieldName

/**
 * Properties start empty and are var so they can be filled after construction.
 */
class LoginBean {
    @FieldName("access_token")
    var Authorization = ""
    @FieldName("token_type")
    var type = ""
    @FieldName("refresh_token")
    var refreshToken = ""
}

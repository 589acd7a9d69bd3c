/*
 * Holds the login token reply; Gson fills each field from its snake_case JSON key.
 */
package com.hb.aldalin.bean

import com.google.gson.annotations.SerializedName

class LoginBean {
    @SerializedName("access_token")
    var authorization = ""
    @SerializedName("token_type")
    var type = ""
    @SerializedName("refresh_token")
    var refreshToken = ""
}

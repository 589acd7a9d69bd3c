/*
 * Request body for logout: a validation code and an optional phone, null by default.
 */
package com.hb.aldalin.bean

data class LogoutBean(
    val validateCode:String = "",
    val phone:String? = null
)

/*
 * Wraps a status and a payload. onAction calls the success action only when status is "0" and the
 * error action for any other status.
 */
package com.hb.aldalin.bean

open class BaiduResponseBean<T>{
    var status: String = ""
    var result: T? = null
    fun onAction(successAction: (T?) -> Unit, errorAction: (String, String) -> Unit) {
        if (status == "0"){
            successAction(result)
        }else{
            errorAction("0","请求失败")
        }
    }


}

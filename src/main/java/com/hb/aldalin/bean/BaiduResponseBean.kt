package com.hb.aldalin.bean

import H3.SuccessCallback
import H3.SuspendFunction2

open class BaiduResponseBean<T>{
    var status: String = ""
    var result: T? = null
    fun onAction(successAction: SuccessCallback,errorAction: SuspendFunction2) {
        // Only status "0" counts as success, and result may still be null.
        if (status == "0"){
            successAction.onSuccess(result)
        }else{
            errorAction.onError("0","请求失败")
        }
    }


}

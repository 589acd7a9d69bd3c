/*
 * Wraps a response's data, code and message. onAction passes data to successAction only for code
 * "00000"; for any other code it runs a side effect, then calls errorAction with the code and
 * message.
 */
package com.hb.aldalin.bean

import androidx.annotation.Keep
import com.hb.aldalin.common.SessionStore
import com.aldalin.util.ToastUtils
import com.hb.aldalin.common.ScreenAwakeManager

@Keep
open class BaseResponseBean<T> {
    var data: T? = null
    /**
     * If code is never set, "0" matches only the else branch, so onAction shows the message as a
     * toast and reports an error.
     */
    var code: String = "0" // Default to "0"
    var message: String? = ""

    fun onAction(
        successAction: (T?) -> Unit,
        errorAction: (String, String?) -> Unit
    ) {
        when (code) {
            "00000" -> successAction(data)
            "A0301" -> {
                SessionStore.logout()
                ScreenAwakeManager.notifyLogout(message.toString())
                errorAction(code, message)
            }
            "404" -> {
                ToastUtils.show("服务器更新中，请稍后再试！$message")
                errorAction(code, message)
            }
            else -> {
                ToastUtils.show(message)
                errorAction(code, message)
            }
        }
    }
}

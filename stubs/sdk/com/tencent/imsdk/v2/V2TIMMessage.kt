// Stand-in for Tencent IM's V2TIMMessage and V2TIMValueCallback (com.tencent.imsdk.v2), not served
// here: a message wrapper whose inner Message is set by the app's chat model (by reflection).
package com.tencent.imsdk.v2

import com.tencent.imsdk.message.Message

class V2TIMMessage {
    private var inner: Message? = null

    @Suppress("unused") // set by reflection (getDeclaredMethod("setMessage", Message))
    private fun setMessage(message: Message) {
        inner = message
    }

    fun getMessage(): Message? = inner
}

interface V2TIMValueCallback<T> {
    fun onSuccess(t: T)

    fun onError(code: Int, desc: String) {}
}

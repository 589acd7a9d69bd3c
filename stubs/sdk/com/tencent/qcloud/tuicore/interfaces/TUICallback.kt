// Stand-in for Tencent TUIKit's TUICallback (com.tencent.qcloud.tuicore.interfaces), not served here.
package com.tencent.qcloud.tuicore.interfaces

abstract class TUICallback {
    abstract fun onSuccess()

    abstract fun onError(errorCode: Int, errorMessage: String)
}

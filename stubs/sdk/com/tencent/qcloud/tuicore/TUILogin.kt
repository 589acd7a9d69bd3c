// Stand-in for Tencent TUIKit's TUILogin (com.tencent.qcloud.tuicore), not served here. Chat sign-in
// is not rebuilt: login keeps the user and reports success when an app id, user id and signature
// are given, else an error, on the main thread.
package com.tencent.qcloud.tuicore

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.tencent.qcloud.tuicore.interfaces.TUICallback

object TUILogin {
    @JvmStatic
    var loginUser: String? = null
        private set

    @JvmStatic
    fun login(context: Context, sdkAppId: Int, userId: String?, userSig: String?, callback: TUICallback?) {
        Handler(Looper.getMainLooper()).post {
            if (sdkAppId == 0 || userId.isNullOrEmpty() || userSig.isNullOrEmpty()) {
                callback?.onError(6017, "invalid app id, user id or user sig")
            } else {
                loginUser = userId
                callback?.onSuccess()
            }
        }
    }
}

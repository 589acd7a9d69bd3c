/*
 * Sends account requests through the Retrofit service inside launchTryCatchFinally and reports
 * each outcome through a Boolean callback. Both methods read the response code the same way: "404"
 * shows a server-updating toast, "00000" counts as success, "A0301" clears the session through
 * SessionStore and passes the message to ScreenAwakeManager, and any other code shows the message
 * as a toast. Every branch except success calls back false.
 */
package com.hb.aldalin.main.home

import com.hb.aldalin.common.ScreenAwakeManager
import androidx.lifecycle.ViewModel
import app.api.RetrofitProvider
import com.hb.aldalin.bean.LogoutBean
import com.hb.aldalin.common.SessionStore
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.common.Logger

object AccountRepository : ViewModel() {
    /**
     * Returns the object itself, so callers using instance and callers using AccountRepository
     * directly reach the same single object.
     */
    val instance get() = this
    fun logout(code: String,cb: (Boolean) -> Unit) {
        // Only a try block is passed here, so no code in this method calls cb when the request
        // throws.
        launchTryCatchFinally({
            RetrofitProvider.getService().logout(LogoutBean(code)).let {
                when (it.code) {
                    "404" -> {
                        ToastUtils.show("服务器更新中，请稍后再试！${it.message}")
                        cb(false)
                    }

                    "00000" -> {
                        // A "00000" code alone is not enough: data must be exactly the string
                        // "true", so "false" or null still gives cb(false).
                        if (it.data == "true") {
                            cb(true)
                        } else {
                            cb(false)
                        }
                    }

                    "A0301" -> {
                        // The session is cleared before the logout notice is sent and before the
                        // callback runs.
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(it.message.toString())
                        cb(false)
                    }

                    else -> {
                        ToastUtils.show(it.message)
                        cb(false)
                    }
                }
            }
        })
    }
    fun verifyPhone(cb: (Boolean) -> Unit) {
        // When user info or its phone is null, the phone falls back to an empty string and the
        // request is still sent with it.
        launchTryCatchFinally(
            tryBlock = {
                var phone = HomeViewModel2.userInfoLiveData.value?.phone?:""
                RetrofitProvider.getService().sendLoginCodeAck(
                   phone
                ).let {
                    when (it.code) {
                        "404" -> {
                            ToastUtils.show("服务器更新中，请稍后再试！${it.message}")
                            cb(
                              false
                            )
                        }
                        "00000" -> {
                            // Unlike logout, success here depends only on the code and never looks
                            // at data.
                            cb(true)
                        }
                        "A0301" -> {
                            SessionStore.logout()
                            ScreenAwakeManager.notifyLogout(it.message.toString())
                            cb(false)
                        }
                        else -> {
                            ToastUtils.show(it.message)
                            cb(false)
                        }
                    }
                }
            }
        )
    }
}

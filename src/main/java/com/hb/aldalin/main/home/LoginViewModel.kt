/*
 * Runs the login screen's account requests (SMS code send, code login, WeChat bind and unbind, and
 * the phone-change call in logout) and reports each outcome to the view through one shared result
 * LiveData plus the tipMessage text. Every method follows the same path: call the service inside
 * launchTryCatchFinally, post a request-specific code on "00000", or else react to the server code
 * and post it. Because all requests share tipMessage and resultLiveData, an observer should read
 * tipMessage when a new result arrives, since a later request overwrites both.
 */
package com.hb.aldalin.main.home

import com.hb.aldalin.common.ScreenAwakeManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.RetrofitProvider
import com.hb.aldalin.bean.LogoutBean
import com.hb.aldalin.bean.WxBean
import com.hb.aldalin.common.SessionStore
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.common.Logger

class LoginViewModel : ViewModel() {
    /**
     * Text for the view to show with the latest result; on failure it holds the server message or
     * "" when that message is null.
     */
    var tipMessage = ""

    // Result code for the view: a fixed code per request on success, mostly the server's code on failure
    val resultLiveData: MutableLiveData<String> by lazy {
        createLiveData()
    }

    private fun createLiveData() = MutableLiveData<String>()

    //退出
    fun logout(phone: String, code: String) {
        // Sends LogoutBean(code, phone) to changePhone; success posts "00005" and leaves
        // tipMessage as it was.
        launchTryCatchFinally({
            val response = RetrofitProvider.getService().changePhone(LogoutBean(code, phone))
            if (response.code == "00000") {
                val data = response.data
                resultLiveData.postValue("00005")
            } else {
                // Failure handling shared by all requests: "404" toasts a fixed notice plus the
                // message, "A0301" clears the session and notifies ScreenAwakeManager without a
                // toast, and any other code toasts the raw message.
                when (response.code) {
                    "404" -> ToastUtils.show("服务器更新中，请稍后再试！${response.message}")
                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${response.message}")
                    }
                    else -> ToastUtils.show(response.message)
                }
                // Set before posting so an observer woken by the new code reads the matching
                // message.
                tipMessage = response.message ?: ""
                // postValue is used from inside the launched block; LiveData then delivers on the
                // main thread, and when two results are posted before delivery only the last is
                // seen.
                resultLiveData.postValue(response.code)
            }
        })
    }

    //绑定微信
    fun bindWx(bean: WxBean) {
        launchTryCatchFinally({
            val response = RetrofitProvider.getService().changeWechat(bean)
            if (response.code == "00000") {
                val data = response.data
                tipMessage = "微信绑定成功"
                // "00002" marks a successful WeChat bind, set together with its success tip.
                resultLiveData.postValue("00002")
            } else {
                when (response.code) {
                    "404" -> ToastUtils.show("服务器更新中，请稍后再试！${response.message}")
                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${response.message}")
                    }
                    else -> ToastUtils.show(response.message)
                }
                tipMessage = response.message ?: ""
                resultLiveData.postValue(response.code)
            }
        })
    }

    //发送验证码
    fun sendSmsCode(phone: String) {
        launchTryCatchFinally({
            val response = RetrofitProvider.getService().sendLoginCode(phone)
            if (response.code == "00000") {
                val data = response.data
                tipMessage = "验证码发送成功"
                // "00003" marks a sent SMS code.
                resultLiveData.postValue("00003")
            } else {
                when (response.code) {
                    "404" -> ToastUtils.show("服务器更新中，请稍后再试！${response.message}")
                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${response.message}")
                    }
                    else -> ToastUtils.show(response.message)

                }
                tipMessage = response.message ?: ""
                resultLiveData.postValue(response.code)
            }
        })
    }

    //验证码登录
    fun loginByPhone(phone: String, code: String) {
        launchTryCatchFinally({
            val response = RetrofitProvider.getService().validateLoginCode(phone, code)
            if (response.code == "00000") {
                val data = response.data
                // Success posts "00004"; as in logout, tipMessage is not updated here.
                resultLiveData.postValue("00004")
            } else {
                when (response.code) {
                    "404" -> ToastUtils.show("服务器更新中，请稍后再试！${response.message}")
                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${response.message}")
                    }
                    else -> ToastUtils.show(response.message)

                }
                tipMessage = response.message ?: ""
                resultLiveData.postValue(response.code)
            }
        })
    }


    //解绑微信
    fun unbindWx() {
        launchTryCatchFinally({
            val response = RetrofitProvider.getService().unbindWechat()
            if (response.code == "00000") {
                val data = response.data
                tipMessage = "微信解绑成功"
                // "00001" marks a successful WeChat unbind.
                resultLiveData.postValue("00001")
            } else {
                when (response.code) {
                    "404" -> ToastUtils.show("服务器更新中，请稍后再试！${response.message}")
                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${response.message}")

                    }
                    else -> ToastUtils.show(response.message)

                }
                tipMessage = response.message ?: ""
                resultLiveData.postValue(response.code)
            }
        })
    }


}

/*
 * Runs the app's login flows: requesting an SMS code, logging in by SMS, one-click phone login,
 * refreshing the token and logging in with WeChat. Each sends one Retrofit request inside
 * launchTryCatchFinally and branches on the response's string code. "00000" with data stores the
 * login through SessionStore, "A0301" clears the session and notifies ScreenAwakeManager, and
 * "404" or any other code shows a toast. Results go back through callbacks, except for one-click
 * login, which posts to loginState. SMS and WeChat logins also save the phone under
 * SP_KEY_LAST_LOGIN, which getLastLoginPhone reads back.
 */
package com.hb.aldalin.main.login

import com.hb.aldalin.common.ScreenAwakeManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import com.google.gson.reflect.TypeToken

import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally

import com.hb.aldalin.bean.MessageLoginBean
import com.hb.aldalin.bean.OneLoginBean
import com.hb.aldalin.bean.WxBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.main.home.HomeViewModel2

import app.api.PreferencesHolder
import app.api.RetrofitProvider

import com.hb.aldalin.common.Logger

class LoginViewModel : ViewModel() {

    /**
     * Null means there is no result yet. Only oneClickLogin posts to it: true on success with
     * data, false in every other branch. postValue lets it be set from a thread other than the
     * main one.
     */
    val loginState: MutableLiveData<Boolean?> = MutableLiveData(null)

    /**
     * Returns the phone saved by a successful loginByMessage or loginByWx, or an empty string if
     * no phone has been saved yet.
     */
    fun getLastLoginPhone(): String {
        return PreferencesHolder.preferences.getString(
            "SP_KEY_LAST_LOGIN",
            ""
        ) as String
    }

    /**
     * The callback gets false before the request is sent, so the caller sees false, then true on
     * "00000", or false a second time for any other code.
     */
    fun sendSmsCode(phone: String, cb: (Boolean?) -> Unit) {
        this.launchTryCatchFinally(
            tryBlock = {
                cb(false)
                val loginApiBaseResponseBean =
                    RetrofitProvider.getService().sendLoginCodeAck(phone)
                when (loginApiBaseResponseBean.code) {
                    "00000" -> {
                        cb(true)
                    }

                    // session expired: clear the stored login
                    "A0301" -> {
                        // "A0301" clears the stored session before the logout notice, which
                        // carries the server message as text.
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(loginApiBaseResponseBean.message.toString())
                        cb(false)
                    }

                    // server is being updated
                    "404" -> {
                        // The fixed "server updating" toast text has the server's own message
                        // appended to it.
                        ToastUtils.show("服务器更新中，请稍后再试！${loginApiBaseResponseBean.message}")
                        cb(false)
                    }

                    else -> {
                        ToastUtils.show(loginApiBaseResponseBean.message)
                        cb(false)
                    }
                }
            })
    }

    /**
     * cb(null) marks the request as pending before the network call. The callback then gets true
     * or false once the response code is handled.
     */
    fun loginByMessage(bean: MessageLoginBean, cb: (Boolean?) -> Unit) {
        this.launchTryCatchFinally(
            tryBlock = {
                cb(null)
                val loginApiBaseResponseBean =
                    RetrofitProvider.getService().loginWithSms(bean)
                when (loginApiBaseResponseBean.code) {
                    "00000" -> {
                        val loginBean = loginApiBaseResponseBean.data
                        if (loginBean != null) {
                            // Order on success: store the session, remember the phone, report
                            // true, then post true to HomeViewModel2.loadingLiveData. A "00000"
                            // response with null data reports false and stores nothing.
                            SessionStore.saveLogin(loginBean)
                            PreferencesHolder.putPairs(
                                "SP_KEY_LAST_LOGIN" to bean.phone
                            )
                            cb(true)
                            HomeViewModel2.loadingLiveData.postValue(true)
                        } else {
                            cb(false)
                        }
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(loginApiBaseResponseBean.message.toString())
                        cb(false)
                    }

                    "404" -> {
                        ToastUtils.show("服务器更新中，请稍后再试！${loginApiBaseResponseBean.message}")
                        cb(false)
                    }

                    else -> {
                        ToastUtils.show(loginApiBaseResponseBean.message)
                        cb(false)
                    }
                }
            })
    }

    /**
     * The token, processId and authcode go into a single OneLoginBean. Unlike the SMS and WeChat
     * paths, no phone is saved for getLastLoginPhone.
     */
    fun oneClickLogin(token: String, processId: String, authcode: String) {
        this.launchTryCatchFinally(
            tryBlock = {
                val oneLoginBean = OneLoginBean(token, processId, authcode)
                val loginApiBaseResponseBean =
                    RetrofitProvider.getService().loginWithPhone(oneLoginBean)
                when (loginApiBaseResponseBean.code) {
                    "00000" -> {
                        val loginBean = loginApiBaseResponseBean.data
                        if (loginBean != null) {
                            SessionStore.saveLogin(loginBean)
                            loginState.postValue(true)
                            HomeViewModel2.loadingLiveData.postValue(true)
                        } else {
                            loginState.postValue(false)
                        }
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(loginApiBaseResponseBean.message.toString())
                        loginState.postValue(false)
                    }

                    "404" -> {
                        ToastUtils.show("服务器更新中，请稍后再试！${loginApiBaseResponseBean.message}")
                        loginState.postValue(false)
                    }

                    else -> {
                        ToastUtils.show(loginApiBaseResponseBean.message)
                        loginState.postValue(false)
                    }
                }
            })
    }

    /**
     * The callback runs in every branch, so the caller always goes on whether or not the refresh
     * succeeds. With no stored authorization it is called at once and no request is made.
     */
    fun checkToken(cb: () -> Unit) {
        if (SessionStore.getAuthorization().isNullOrEmpty()) {
            cb()
            return
        }
        // The request sends the refresh token and the authorization with its "Bearer " prefix
        // removed. For example, "Bearer abc" becomes "abc"; a null authorization becomes "".
        this.launchTryCatchFinally(
            tryBlock = {
                val loginApiBaseResponseBean =
                    RetrofitProvider.getService().refreshLogin(
                        SessionStore.refreshToken,
                        (SessionStore.getAuthorization() ?: "").replace("Bearer ", "")
                    )
                when (loginApiBaseResponseBean.code) {
                    "00000" -> {
                        val loginBean = loginApiBaseResponseBean.data
                        if (loginBean != null) {
                            // When a "00000" response has null data, the current session stays as
                            // it is and cb still runs.
                            SessionStore.saveLogin(loginBean)
                        }
                        cb()
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(loginApiBaseResponseBean.message.toString())
                        if (loginApiBaseResponseBean.code == "A0301") {
                            SessionStore.logout()
                        }
                        cb()
                    }

                    "404" -> {
                        ToastUtils.show("服务器更新中，请稍后再试！${loginApiBaseResponseBean.message}")
                        if (loginApiBaseResponseBean.code == "A0301") {
                            SessionStore.logout()
                        }
                        cb()
                    }

                    else -> {
                        ToastUtils.show(loginApiBaseResponseBean.message)
                        if (loginApiBaseResponseBean.code == "A0301") {
                            SessionStore.logout()
                        }
                        cb()
                    }
                }
            })
    }

    /**
     * The callback gets a code string instead of a boolean: "00000" on success, "unknown" when a
     * success response has no data, and otherwise the server's own code, such as "A0301" or "404".
     */
    fun loginByWx(bean: WxBean, cb: (String?) -> Unit) {
        this.launchTryCatchFinally(
            tryBlock = {
                val loginApiBaseResponseBean =
                    RetrofitProvider.getService().loginWithWechat(bean)
                when (loginApiBaseResponseBean.code) {
                    "00000" -> {
                        val loginBean = loginApiBaseResponseBean.data
                        if (loginBean != null) {
                            SessionStore.saveLogin(loginBean)
                            // This stores bean.phone, so the phone comes from the request bean and
                            // not from the server's response.
                            PreferencesHolder.putPairs(
                                "SP_KEY_LAST_LOGIN" to bean.phone
                            )
                            cb("00000")
                            HomeViewModel2.loadingLiveData.postValue(true)
                        } else {
                            cb("unknown")
                        }
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(loginApiBaseResponseBean.message.toString())
                        cb(loginApiBaseResponseBean.code)
                    }

                    "404" -> {
                        ToastUtils.show("服务器更新中，请稍后再试！${loginApiBaseResponseBean.message}")
                        cb(loginApiBaseResponseBean.code)
                    }

                    else -> {
                        ToastUtils.show(loginApiBaseResponseBean.message)
                        cb(loginApiBaseResponseBean.code)
                    }
                }
            })
    }

    companion object {
        /**
         * Subclassing TypeToken keeps the String? type argument at runtime, so Gson can read that
         * generic type through reflection.
         */
        class StringTypeToken : TypeToken<String?>()
    }
}

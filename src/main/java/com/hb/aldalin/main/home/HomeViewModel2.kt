/*
 * Holds the home screen's state in one shared ViewModel: user info, a channel list, weight info
 * and a loading flag, each exposed as LiveData and filled from Retrofit calls. A forever observer
 * on the session's auth state drives it: each change calls refresh, and a non-empty token also
 * uploads a login log. Every request runs inside launchTryCatchFinally and branches on the
 * response code the same way: "00000" uses the data, "A0301" logs out and notifies
 * ScreenAwakeManager, and "404" or any other code shows a toast. Values are set with postValue, so
 * they can be set from a non-main thread.
 */
package com.hb.aldalin.main.home

import com.hb.aldalin.common.ScreenAwakeManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import app.api.RetrofitProvider
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.bean.LoginUploadBean
import com.hb.aldalin.bean.UserInfoBean
import com.hb.aldalin.bean.WeightInfoBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.common.Logger

/**
 * Being an object, one instance and its LiveData are shared by all callers, and init runs on first
 * access.
 */
object HomeViewModel2 : ViewModel() {
    val userInfoLiveData: MutableLiveData<UserInfoBean?> by lazy { MutableLiveData<UserInfoBean?>(null) }
    val listLiveData: MutableLiveData<List<*>?> by lazy { MutableLiveData<List<*>?>(null) }
    val weightLiveData: MutableLiveData<WeightInfoBean?> by lazy { MutableLiveData<WeightInfoBean?>(null) }

    /**
     * Starts at false; in this code only a successful login with data writes it, and it sets it
     * back to false.
     */
    val loadingLiveData: MutableLiveData<Boolean?> by lazy { MutableLiveData<Boolean?>(false) }
    
    private val loginStateObserver = LoginStateObserver()

    init {
        // 监听登录态，变化时刷新首页数据
        SessionStore.getAuthState().observeForever(loginStateObserver)
    }

    override fun onCleared() {
        // 移除登录态监听
        SessionStore.getAuthState().removeObserver(loginStateObserver)
        super.onCleared()
    }

    // 登录态变化观察者
    class LoginStateObserver : Observer<String?> {
        override fun onChanged(token: String?) {
            refresh()
            // A null or empty token only refreshes, which takes the logged-out branch.
            if (!token.isNullOrEmpty())
                uploadLogin()
        }
    }

    fun refresh() {
        // When logged out, a default-constructed UserInfoBean is posted instead of null, and no
        // request is made; the list and weight LiveData keep their last values.
        if (SessionStore.getAuthState().value.isNullOrEmpty()) {
            userInfoLiveData.postValue(UserInfoBean())
        } else {
            // 获取用户基本信息
            launchTryCatchFinally({
                val userInfoBean = RetrofitProvider.getService().getUserInfo()
                when (userInfoBean.code) {
                    "00000" -> {
                        // A "00000" response with null data posts nothing, so observers keep the
                        // previous user info.
                        userInfoBean.data?.let {
                            userInfoLiveData.postValue(it)
                        }
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${userInfoBean.message}")
                    }

                    "404" -> {
                        ToastUtils.showToast("服务器更新中，请稍后再试！" + userInfoBean.message)
                    }

                    else -> {
                        ToastUtils.showToast(userInfoBean.message)
                    }
                }
            })

            launchTryCatchFinally({
                val listBean = RetrofitProvider.getService().getSelfScienceChannels()
                when (listBean.code) {
                    "00000" -> {
                        listBean.data?.let {
                            listLiveData.postValue(it)
                        }
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${listBean.message}")
                    }

                    "404" -> {
                        ToastUtils.showToast("服务器更新中，请稍后再试！" + listBean.message)
                    }

                    else -> {
                        ToastUtils.showToast(listBean.message)
                    }
                }
            })

            // Weight is only fetched while logged in; it reuses loadWeight, which uploadWeight
            // also calls.
            loadWeight()
        }
    }

    fun loadWeight() {
        launchTryCatchFinally({
            val weightInfo = RetrofitProvider.getService().getWeightInfoDetail()
            when (weightInfo.code) {
                "00000" -> {
                    // Unlike the other success branches, this has no null check, so a success
                    // without data posts null and clears weightLiveData.
                    weightInfo.data.let {
                        weightLiveData.postValue(it)
                    }
                }

                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout("${weightInfo.message}")
                }

                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！" + weightInfo.message)
                }

                else -> {
                    ToastUtils.showToast(weightInfo.message)
                }
            }
        })
    }

    /**
     * Sends the map s to refreshUserInfo; on success the returned user info replaces the current
     * one.
     */
    fun login(s: Map<String, String>, cb: (() -> Unit)? = null){
        launchTryCatchFinally({
                val bean = RetrofitProvider.getService().refreshUserInfo(s)
                when (bean.code) {
                    "00000" -> {
                        bean.data?.let {
                            //更新用户信息
                            userInfoLiveData.postValue(it)
                            // Loading is reset and cb is called only for "00000" with non-null
                            // data; every other outcome leaves both untouched.
                            loadingLiveData.postValue(false)
                            cb?.invoke()
                        }
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${bean.message}")
                    }

                    "404" -> {
                        ToastUtils.showToast("服务器更新中，请稍后再试！" + bean.message)
                    }

                    else -> {
                        ToastUtils.showToast(bean.message)
                    }
                }
            })
    }

    fun uploadWeight(bean: WeightInfoBean){
        launchTryCatchFinally({
            val dataResponse = RetrofitProvider.getService().saveWeightInfo(bean)
            when (dataResponse.code) {
                "00000" -> {
                    // On success the weight is fetched again from the server instead of posting
                    // the uploaded bean. This happens even when data is null.
                    dataResponse.data.let {
                        // 上传成功后重新加载体重数据
                        loadWeight()
                    }
                }

                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout("${dataResponse.message}")
                }

                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！" + dataResponse.message)
                }

                else -> {
                    ToastUtils.showToast(dataResponse.message)
                }
            }
        })
    }

    fun uploadLogin(){
        launchTryCatchFinally({
            // This inner catch absorbs any Throwable from the upload or its branches, so a failed
            // login-log upload never reaches launchTryCatchFinally's own handling.
            try {
                val bean = RetrofitProvider.getService().saveLoginLog(LoginUploadBean())
                when (bean.code) {
                    "00000" -> bean.data

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${bean.message}")
                    }

                    "404" -> {
                        ToastUtils.showToast("服务器更新中，请稍后再试！" + bean.message)
                    }

                    else -> {
                        ToastUtils.showToast(bean.message)
                    }
                }
            }catch (e: Throwable) {
                // 登录日志上传失败时忽略
            }
        })
    }
}

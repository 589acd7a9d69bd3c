/*
 * Submits a doctor application and loads a page of doctor records through the Retrofit service,
 * turning response codes into toasts and callbacks. The applying flag guards against re-entry: a
 * second applyDoctor call while one is pending only shows a toast, and each response branch and
 * the catch block clear the flag again. In both calls, code A0301 logs the session out and passes
 * the server message to ScreenAwakeManager.
 */
package com.hb.aldalin.main.home

import com.hb.aldalin.common.ScreenAwakeManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import app.api.RetrofitProvider
import com.hb.aldalin.bean.DoctorBean
import com.hb.aldalin.common.SessionStore
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.common.Logger

class DoctorApplyViewModel : ViewModel() {
    /**
     * Observed by the view. It is set with postValue, which may be called from a background
     * thread.
     */
    val errorMessage = MutableLiveData<String>()
    var applying = false

    /**
     * cb runs after every handled response code, success or not. When the request throws, cb does
     * not run, and catchBlock only clears applying.
     */
    fun applyDoctor(s: DoctorBean, cb: () -> Unit) {
        if(applying){
            ToastUtils.showInfo("正在申请，请耐心等候")
            return
        }
        applying = true

        launchTryCatchFinally(tryBlock = {
            val result = RetrofitProvider.getService().saveDoctor(s)
            when (result.code) {
                "00000" -> {
                    applying = false
                    cb()
                    ToastUtils.showInfo("申请成功")
                }
                "404" -> {
                    ToastUtils.showError("服务器更新中，请稍后再试！${result.message}")
                    val message = result.message
                    applying = false
                    cb()
                    if (result.code == "B0400" && message != null) {
                        errorMessage.postValue(message)
                    }
                }
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout("${result.message}")
                    val message = result.message
                    applying = false
                    cb()
                    if (result.code == "B0400" && message != null) {
                        errorMessage.postValue(message)
                    }
                }

                else -> {
                    ToastUtils.showError(result.message)
                    val message = result.message
                    applying = false
                    cb()
                    // Only a B0400 response hands its message to the view
                    if (result.code == "B0400" && message != null) {
                        errorMessage.postValue(message)
                    }
                }
            }
        }, catchBlock = { applying = false })
    }

    /**
     * cb receives the records only for code 00000 when both data and records are non-null. Every
     * other outcome gives the caller no callback.
     */
    fun loadPages(cb: (List<DoctorBean>) -> Unit) {
        launchTryCatchFinally(tryBlock = {
            val result = RetrofitProvider.getService().getDoctorPage()

            when (result.code) {
                "00000" -> {
                    result.data?.records?.apply { cb(this) }
                }
                "404" -> {
                    ToastUtils.showError("服务器更新中，请稍后再试！${result.message}")
                }
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout("${result.message}")
                }
                else -> {
                    ToastUtils.showError(result.message)
                }
            }
        })
    }
}

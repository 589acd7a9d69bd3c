/*
 * Wraps three coach service calls: submitting an application, searching pages by keyword and
 * removing an entry. Each call runs through launchTryCatchFinally on this ViewModel and branches
 * on the response code. "00000" is success, "A0301" logs the session out and passes the message to
 * ScreenAwakeManager, and "404" or any other code shows an error toast. Search results reach
 * observers through pagesLiveData, and the applying flag stops a second application from starting
 * while one is pending.
 */
package com.hb.aldalin.main.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.RetrofitProvider
import com.hb.aldalin.bean.DoctorBean
import com.hb.aldalin.bean.PagesBean
import com.hb.aldalin.common.SessionStore
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.common.ScreenAwakeManager

class HomeViewModel3 : ViewModel() {
    /**
     * Guards applyDoctor against overlapping submissions. It is set before the request starts and
     * cleared in every response branch and in the catch block, so a failed request does not leave
     * it stuck at true.
     */
    var applying = false

    /**
     * Created on first access. searchPages posts record lists here, and postValue lets the value
     * be set from a background thread.
     */
    val pagesLiveData by lazy {
        newLiveData()
    }

    val errorMessage = MutableLiveData<String>()

    private fun newLiveData(): MutableLiveData<List<Any>> {
        val liveData = MutableLiveData<List<Any>>()
        return liveData
    }

    /**
     * Calls cb after any server response, whatever its code, so the caller can reset its own
     * state. If the request throws, only applying is reset and cb is not called.
     */
    fun applyDoctor(s: DoctorBean, cb: () -> Unit){
        if (applying) {
            ToastUtils.show("正在申请，请耐心等候")
            return
        }
        applying = true
        launchTryCatchFinally(this, tryBlock = {
            val bean = RetrofitProvider.getService().saveCoach(s)
            when (bean.code) {
                "00000" -> {
                    var list = bean.data
                    applying = false
                    cb()
                    ToastUtils.show("申请成功")
                }

                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(bean.message.toString())
                    applying = false
                    cb()
                    if ("B0400" == bean.code && bean.message != null) {
                        errorMessage.postValue(bean.message!!)
                    }
                }

                "404" -> {
                    ToastUtils.showError("服务器更新中，请稍后再试！" + bean.message)
                    applying = false
                    cb()
                    if ("B0400" == bean.code && bean.message != null) {
                        errorMessage.postValue(bean.message!!)
                    }
                }

                else -> {
                    ToastUtils.showError(bean.message)
                    applying = false
                    cb()
                    if ("B0400" == bean.code && bean.message != null) {
                        errorMessage.postValue(bean.message!!)
                    }
                }
            }
        }, catchBlock = { applying = false })
    }

    /**
     * Only a "00000" response with non-null records replaces the list in pagesLiveData. Every
     * other outcome leaves observers with the previous list.
     */
    fun searchPages(keyword: String) {
        launchTryCatchFinally(this, tryBlock = {
            val bean = RetrofitProvider.getService().getCoachPage(keyword)

            when (bean.code) {
                "00000" -> {
                    var list = (bean.data as PagesBean<Any>?)?.records
                    if (list != null) {
                        pagesLiveData.postValue(list)
                    }
                }

                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(bean.message.toString())
                }

                "404" -> {
                    ToastUtils.showError("服务器更新中，请稍后再试！" + bean.message)
                }

                else -> {
                    ToastUtils.showError(bean.message)
                }
            }
        })
    }

    /**
     * Unlike applyDoctor, this runs cb only on the "00000" code, so callers react only to a
     * successful removal.
     */
    fun deleteItem(id: Int, cb: () -> Unit){
        launchTryCatchFinally(this, tryBlock = {
            val bean = RetrofitProvider.getService().removeCoach(id)
            when (bean.code) {
                "00000" -> {
                    val data = bean.data
                    cb()
                }

                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(bean.message.toString())
                }

                "404" -> {
                    ToastUtils.showError("服务器更新中，请稍后再试！" + bean.message)
                }

                else -> {
                    ToastUtils.showError(bean.message)
                }
            }
        })
    }
}

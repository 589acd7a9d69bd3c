/*
 * Singleton view model that syncs user profile data with the server as question pages change.
 * Entering page info1, info2 or info3 fetches the profile and publishes it as a flat string map on
 * stateLiveData. Leaving one of those pages sends whatever map dataLiveData holds. Both requests
 * share the same response-code handling: success, a forced logout, a server-update toast, or a
 * toast of the server message.
 */
package com.hb.aldalin.ques

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.RetrofitProvider
import com.hb.aldalin.common.SessionStore
import com.aldalin.util.GsonUtils
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.common.ScreenAwakeManager

object QuesViewModel : ViewModel() {
    val dataLiveData: MutableLiveData<Map<String, String>> by lazy {
        MutableLiveData<Map<String, String>>()
    }
    val stateLiveData: MutableLiveData<Map<String, String>> by lazy {
        MutableLiveData<Map<String, String>>()
    }

    /**
     * These page ids match the QuesBean ids; any other id is ignored.
     */
    fun onPageChanged(pageInfo: String) {
        when (pageInfo) {
            "info1" -> submitBasic()
            "info2" -> submitBasic()
            "info3" -> submitBasic()
        }
    }

    fun submitBasic() {
        launchTryCatchFinally {
            val response = RetrofitProvider.getService().getUserInfo()
            when(response.code){
                "00000"->{
                    // Gson round-trips data into a string map, then q1 to q6 from qusBasic are
                    // added, overriding keys with the same names and using an empty string when
                    // qusBasic or a field is null.
                    response.data?.let { data ->
                        (GsonUtils.fromJson(GsonUtils.toJson(data), HashMap<String, String>().javaClass) as Map<String, String>)
                            .toMutableMap()
                            .plus("q1" to (data.qusBasic?.q1 ?: ""))
                            .plus("q2" to (data.qusBasic?.q2 ?: ""))
                            .plus("q3" to (data.qusBasic?.q3 ?: ""))
                            .plus("q4" to (data.qusBasic?.q4 ?: ""))
                            .plus("q5" to (data.qusBasic?.q5 ?: ""))
                            .plus("q6" to (data.qusBasic?.q6 ?: ""))
                            .also {
                                stateLiveData.value = it
                            }
                    }
                }
                "A0301"->{
                    // Code A0301 ends the session and passes the server message on as the logout
                    // reason.
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(response.message.toString())
                }
                "404"->{
                    ToastUtils.showToast("服务器更新中，请稍后再试！${response.message}")
                }
                else->{
                    ToastUtils.showToast(response.message)
                }
            }
        }
    }

    /**
     * Leaving a page sends the collected answers, for the same page ids as onPageChanged.
     */
    fun onPageExited(pageInfo: String) {
        when (pageInfo) {
            "info1" -> submitMap()
            "info2" -> submitMap()
            "info3" -> submitMap()
        }
    }

    fun submitMap() {
        launchTryCatchFinally {
            // With no map collected yet, the coroutine block returns before any request is made.
            val p = dataLiveData.value ?: return@launchTryCatchFinally
            val response = RetrofitProvider.getService().refreshUserInfo(p)

            when(response.code){
                "00000"->{
                    response.data?.let { data ->
                    }
                }
                "A0301"->{
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(response.message.toString())
                }
                "404"->{
                    ToastUtils.showToast("服务器更新中，请稍后再试！${response.message}")
                }
                else->{
                    ToastUtils.showToast(response.message)
                }
            }
        }
    }
}

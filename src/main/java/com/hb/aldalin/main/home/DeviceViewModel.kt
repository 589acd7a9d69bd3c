/*
 * Loads, saves and removes the user's devices through RetrofitProvider's service, publishing the
 * list in devices and reporting save and removal results through callbacks. Each call runs inside
 * launchTryCatchFinally and branches on the response code the same way: A0301 logs out via
 * SessionStore and notifies ScreenAwakeManager, 00000 is success, and 404 or any other code shows
 * an error toast.
 */
package com.hb.aldalin.main.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.RetrofitProvider
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.bean.DeviceBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.common.ScreenAwakeManager

class DeviceViewModel: ViewModel() {
    /**
     * Holds the last list loadDevices produced; a logout or error response leaves the previous
     * value in place.
     */
    val devices by lazy { MutableLiveData<List<DeviceBean>>() }

    fun loadDevices() {
        // No request is made without an authorization token; a null or empty token publishes an
        // empty list at once.
        if(SessionStore.getAuthorization().isNullOrEmpty()) {
            devices.value = listOf()
            return
        }
        launchTryCatchFinally {
            val res = RetrofitProvider.getService().getUsedDevices()
            when (res.code) {
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(res.message.toString())
                }
                "00000" -> {
                    devices.value =res.data
                }
                "404" -> {
                    ToastUtils.showError("服务器更新中，请稍后再试！${res.message}")
                }
                else -> {
                    ToastUtils.showError(res.message)
                }
            }
        }
    }

    /**
     * Sends the bean to be saved; the callback gets the saved bean and two empty strings on
     * success, or null with the server message and code otherwise.
     */
    fun updateDevice(bean: DeviceBean, cb: (DeviceBean?, String, String) -> Unit) {
        launchTryCatchFinally {
            val res = RetrofitProvider.getService().saveUsedDevice(bean)
            when (res.code) {
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(res.message.toString())
                    cb(null,res.message.orEmpty(),res.code.orEmpty())
                }
                "00000" -> {
                   res.data?.let {
                       // Copies the saved id into the device held by
                       // DeviceScanViewModel.deviceLive, if it holds one; a null id becomes 0.
                       DeviceScanViewModel.deviceLive.value?.deviceId = it.id ?: 0
                       cb(it,"","")
                   }
                }
                "404" -> {
                    ToastUtils.showError("服务器更新中，请稍后再试！${res.message}")
                    cb(null,res.message.orEmpty(),res.code.orEmpty())
                }
                else -> {
                    ToastUtils.showError(res.message)
                    cb(null,res.message.orEmpty(),res.code.orEmpty())
                }
            }
        }
    }

    /**
     * Asks the server to remove the device with this id, passing true to the callback and then
     * reloading devices on success, or false on any other code.
     */
    fun fetchDevice(id:Int,cb: (Boolean) -> Unit){
        launchTryCatchFinally {
            val res = RetrofitProvider.getService().removeUsedDevice(id.toString())
            when (res.code) {
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(res.message.toString())
                    cb(false)
                }
                "00000" -> {
                    res.data.let {
                        cb(true)
                        loadDevices()
                    }
                }
                "404" -> {
                    ToastUtils.showError("服务器更新中，请稍后再试！${res.message}")
                    cb(false)
                }
                else -> {
                    ToastUtils.showError(res.message)
                    cb(false)
                }
            }
        }

    }

}

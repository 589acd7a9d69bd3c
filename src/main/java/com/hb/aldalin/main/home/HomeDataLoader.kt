/*
 * Fetches the device specification list for an id and branches on the response code. Success with
 * data calls cb, the session-expiry code logs the user out and reports it to ScreenAwakeManager,
 * and the other codes show a toast. cb runs at most once, and not at all on failure or null data.
 */
package com.hb.aldalin.main.home

import androidx.lifecycle.ViewModel
import app.api.RetrofitProvider
import com.hb.aldalin.bean.HelpsBean
import com.hb.aldalin.common.SessionStore
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.common.ScreenAwakeManager

object HomeDataLoader : ViewModel() {

    /**
     * 按 id 请求列表数据
     * @param id 请求参数
     * @param cb 数据回调处理
     */
    fun loadData(id: Int, cb: (List<HelpsBean>) -> Unit) {

        // 异常统一处理
        launchTryCatchFinally {

            // 网络请求
            val result = RetrofitProvider.getService().getDeviceSpecification(id)

            // 根据返回码处理业务逻辑
            when (result.code) {
                "00000" -> when (val data = result.data) {
                    // This returns from the lambda only, so cb is skipped and the caller gets no
                    // call.
                    null -> return@launchTryCatchFinally // 数据为空直接返回
                    else -> cb(data) // 成功获取数据，执行回调
                }

                "A0301" -> {
                    // 退出登录
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(result.message.toString())
                }

                "404" -> {
                    // 服务器更新中
                    ToastUtils.show("服务器更新中，请稍后再试！${result.message}")
                }

                else -> {
                    // 其他错误统一提示
                    ToastUtils.show(result.message)
                }
            }
        }
    }
}

/*
 * A singleton that holds friend-list state and wraps four server calls, each run inside
 * launchTryCatchFinally and sharing one pattern of response codes. "00000" handles the data,
 * "A0301" logs out through SessionStore, and "404" or any other code shows a toast. Friend lists
 * go to friendsLiveData, while IM credentials and chat-history records go to caller callbacks.
 * Chat paging uses accountId and friendAccountId, which setAccountIds must set first. An observer
 * registered at init on CustomChat.needUpdate runs loadPages with CustomChat's callback and
 * timestamp each time it emits true.
 */
package com.hb.aldalin.main.ask

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.RetrofitProvider
import com.hb.aldalin.bean.FriendBean
import com.hb.aldalin.bean.TxImBean
import com.hb.aldalin.common.SessionStore
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.tencent.qcloud.tuikit.tuichat.model.CustomChat
import com.tencent.qcloud.tuikit.tuichat.model.SuccessCallback
import com.hb.aldalin.common.Logger

/**
 * As an object, init runs once on first access, and the forever-observer it registers lives as
 * long as the process.
 */
object FriendViewModel : ViewModel() {
    /**
     * Nullable, so a success response with null data is pushed to observers as-is.
     */
    val friendsLiveData = MutableLiveData<List<FriendBean>?>()

    /**
     * 加载好友列表
     */
    fun loadFriends() {
        launchTryCatchFinally({
            val result = RetrofitProvider.getService().getFriendList()
            when (result.code) {
                // 当接口返回为 404（服务器更新中）时提示用户稍后再试
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！" + result.message)
                }

                // 当接口返回为 00000（请求成功）时处理获取到的数据
                "00000" -> {
                    // 通过 LiveData 通知UI显示好友列表
                    friendsLiveData.value = result.data
                }

                "A0301" -> {
                    SessionStore.logout()
                    Logger.log(result.message.toString())
                }

                // 当接口返回其他错误码时显示服务器返回的错误信息
                else -> {
                    ToastUtils.showToast(result.message)
                }
            }
        })
    }

    /**
     * 加载腾讯云IM用户签名
     */
    fun fetchImConfig(cb: (TxImBean) -> Unit) {
        launchTryCatchFinally({
            val result = RetrofitProvider.getService().getUserSign()
            when (result.code) {
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！" + result.message)
                }

                "00000" -> {
                    // cb runs only on a success code with non-null data; on any other outcome the
                    // caller gets no callback.
                    val data: TxImBean? = result.data
                    if (data != null) {
                        cb.invoke(data)
                    }

                }

                "A0301" -> {
                    SessionStore.logout()
                    Logger.log(result.message.toString())
                }

                else -> {
                    ToastUtils.showToast(result.message)
                }
            }
        })
    }

    /**
     * 加载聊天记录
     *
     * @param cb 回调函数
     * @param timestamp 时间戳
     */
    fun loadPages(cb: SuccessCallback?, timestamp: Long) {
        // loadPending is set to 1 and then passed as the first request argument. As a result,
        // every call sends 1 there, together with pageSize 20 and the stored ids.
        loadPending = 1
        launchTryCatchFinally({
            val result = RetrofitProvider.getService().getChatMessages(loadPending, pageSize, accountId, friendAccountId, timestamp)
            when (result.code) {
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！" + result.message)
                }

                "00000" -> {
                    var data = result.data
                    // A null callback skips delivery, and null records are delivered as an empty
                    // list.
                    if (data != null&&cb!=null) {
                        cb.invoke(data.records ?: emptyList())
                    }

                }

                "A0301" -> {
                    SessionStore.logout()
                    Logger.log(result.message.toString())
                }

                else -> {
                    ToastUtils.showToast(result.message)
                }
            }

        })
    }

    /**
     * 标记所有未读消息
     */
    fun refreshFriends() {
        launchTryCatchFinally({
            val result = RetrofitProvider.getService().markAllMessagesRead()
            when (result.code) {
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！" + result.message)
                }

                "00000" -> {
                    result.data
                    // The list is reloaded only after a success code, so the badges reflect the
                    // server's state after the call.
                    loadFriends()
                }

                "A0301" -> {
                    SessionStore.logout()
                    Logger.log(result.message.toString())
                }

                else -> {
                    ToastUtils.showToast(result.message)
                }
            }
        })
    }


    /**
     * 设置账号ID
     */
    fun setAccountIds(newAccountId: Int, newFriendAccountId: Int) {
        accountId = newAccountId
        friendAccountId = newFriendAccountId
        // The 0 written here is replaced by 1 before loadPages uses it.
        loadPending=0
    }

    /**
     * The ids default to 1 until setAccountIds is called.
     */
    private var pageSize = 20
    var loadPending = 0
    private var accountId = 1
    private var friendAccountId = 1

    private fun handleNeedUpdate(b: Boolean?) {
        // Null and false emissions are ignored; only true triggers a page load.
        if (b == true) {
            loadPages(CustomChat.cb, CustomChat.timestamp)
        }
    }

    init {
        // observeForever has no lifecycle owner, so this observer stays active whether or not any
        // screen is shown.
        CustomChat.needUpdate.observeForever(::handleNeedUpdate)
    }
}

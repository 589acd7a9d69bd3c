package com.hb.aldalin.main.message

import com.hb.aldalin.common.ScreenAwakeManager

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData

import app.api.RetrofitProvider

import cn.jpush.android.api.JPushInterface

import com.hb.aldalin.bean.EntranceBean
import com.hb.aldalin.bean.jiguangBean
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.common.SessionStore
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally

/**
 * Paging state for the notification list. currentPage and totalPages both start at 1, so no
 * further page is requested until a response has reported the real page count.
 */
class MessageViewModel : ViewModel(), MessageDetailFragment.LoadMoreListener {

    val pages: MutableLiveData<List<Any>> by lazy { createPagesList() }

    private var totalPages = 1

    private var currentPage = 1

    var type = 0

    private val pageSize = 20

    override fun onLoadMore() {
        // Stops once the last page has been requested. With 3 pages the calls load pages 2 and 3,
        // and further calls do nothing.
        if (currentPage < totalPages) {
            currentPage++
            requestPages(currentPage, pageSize, type)
        }
    }

    private fun createPagesList(): MutableLiveData<List<Any>> {
        return MutableLiveData()
    }
    val entrances: MutableLiveData<List<EntranceBean>> by lazy { createEntrancesList() }
    private fun createEntrancesList(): MutableLiveData<List<EntranceBean>> {
        return MutableLiveData()
    }

    fun loadEntrances(cb: (List<EntranceBean>?) -> Unit) {
        val token = SessionStore.getAuthorization()
        // Without a token no request is made, and an empty list is published so observers still
        // get a value.
        if (token.isNullOrEmpty()) {
            entrances.postValue(emptyList())
            return
        }

        launchTryCatchFinally({
            val bean = RetrofitProvider.getService().getMessageEntrances()
            when (bean.code) {
                "00000" -> {
                    val data = bean.data
                    // The callback runs even when data is null, and before the badge and the list
                    // are updated.
                    cb(data)
                    data?.let {
                        // Null unread counts add nothing. For counts 2, null and 5 the badge shows
                        // 7.
                        var totalUnread = 0
                        it.forEach { item ->
                            totalUnread += item.unreadCount ?: 0
                        }
                        //  显示在角标上
                        JPushInterface.setBadgeNumber(MyApp.instance, totalUnread)
                        entrances.postValue(it)
                    }
                }
                "A0301" -> {
                    // "A0301" clears the stored session and sends the user to login with the
                    // server's message.
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(bean.message.toString())
                }
                "404" -> ToastUtils.show("服务器更新中，请稍后再试！" + bean.message)
                else -> ToastUtils.show(bean.message)
            }
        })
    }

    /**
     * Entrances are only reloaded after this call succeeds. The empty callback means results reach
     * observers only through entrances.
     */
    fun fetchCategories() {
        launchTryCatchFinally({
            val bean = RetrofitProvider.getService().updateTime()
            when (bean.code) {
                "00000" -> loadEntrances { }
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(bean.message.toString())
                }
                "404" -> ToastUtils.show("服务器更新中，请稍后再试！" + bean.message)
                else -> ToastUtils.show(bean.message)
            }
        })
    }

    fun markRead(id: Int) {
        launchTryCatchFinally({
            val bean = RetrofitProvider.getService().markMessageRead(id)
            when (bean.code) {
                "00000" -> { }
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(bean.message.toString())
                }
                "404" -> ToastUtils.show("服务器更新中，请稍后再试！" + bean.message)
                else -> ToastUtils.show(bean.message)
            }
        })
    }

    fun handlePush(pushBean: jiguangBean) {
        val token = SessionStore.getAuthorization()
        if (token.isNullOrEmpty()) {
            return
        }
        launchTryCatchFinally({
            val bean = RetrofitProvider.getService().saveJpushInfo(pushBean)
            when (bean.code) {
                "00000" -> { }
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(bean.message.toString())
                }
                "404" -> ToastUtils.show("服务器更新中，请稍后再试！" + bean.message)
                else -> ToastUtils.show(bean.message)
            }
        })
    }

    fun refresh() {
        // Both counters are reset so that onLoadMore pages forward again from page 1.
        currentPage = 1
        totalPages = 1
        requestPages(1, pageSize, type)
    }

    private fun requestPages(current: Int, size: Int, type: Int) {
        launchTryCatchFinally({
            val bean = RetrofitProvider.getService().getUserNotifications(current.toString(), size.toString(), type.toString())
            when (bean.code) {
                "00000" -> {
                    val data = bean.data
                    // The page count is taken from every successful response, even when records is
                    // null.
                    data?.let { totalPages = it.pages }
                    data?.records?.let {
                        // New records go after those already held. The first response starts the
                        // list.
                        val current = pages.value
                        if (current == null) {
                            pages.postValue(it)
                        } else {
                            pages.postValue(current + it)
                        }
                    }
                }
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(bean.message.toString())
                }
                "404" -> ToastUtils.show("服务器更新中，请稍后再试！" + bean.message)
                else -> ToastUtils.show(bean.message)
            }
        })
    }
}

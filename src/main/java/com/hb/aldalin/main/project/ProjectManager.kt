/*
 * Keeps one shared bucket configuration, fetched from the server and published through bucket().
 * Creating the object subscribes it to the session's auth state. Each non-empty token then
 * triggers queryBucket, whose response code decides whether to store the bucket, log out and
 * notify, or show a toast.
 */
package com.hb.aldalin.main.project

import com.hb.aldalin.common.ScreenAwakeManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.RetrofitProvider
import com.hb.aldalin.bean.BucketBean
import com.hb.aldalin.common.SessionStore
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.common.Logger

//项目管理者
internal object ProjectManager : ViewModel() {

    private val firstListData by lazy { emptyListData() }

    private val secondListData by lazy { emptyListDataAlt() }

    private val bucketLiveData by lazy { bucketData() }


    init {
        // observeForever has no lifecycle owner, so this subscription lasts as long as the object,
        // and a token that is already set is delivered at once.
        SessionStore.getAuthState().observeForever { onTokenChanged(it) }
    }

    private fun onTokenChanged(token: String?) {

        // A null or empty token makes no request, so the current bucket value is left as it is.
        if (!token.isNullOrEmpty()) {
            queryBucket()
        }
    }

    fun bucket(): MutableLiveData<BucketBean> = bucketLiveData


    /**
     * 查询桶
     */
    fun queryBucket() {
        launchTryCatchFinally({
            val bucketRsp = RetrofitProvider.getService().getCosBucket()
            when (bucketRsp.code) {
                "00000" -> {
                    // When the data field is null, null is stored and observers receive it like
                    // any other value.
                    bucketLiveData.value = bucketRsp.data as BucketBean?
                }
                // 成员token过期，请重新登录
                "A0301" -> {
                    // The session is cleared before the logout notification passes on the server
                    // message.
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout( bucketRsp.message.toString())
                }
                "404" -> {
                    ToastUtils.showToast("服务器更新中，请稍后再试！${bucketRsp.message}")
                }
                else -> {
                    ToastUtils.showToast(bucketRsp.message)
                }
            }
        })
    }

    private fun emptyListData(): MutableLiveData<List<Any>> = MutableLiveData(listOf<Any>())

    private fun emptyListDataAlt(): MutableLiveData<List<Any>> = MutableLiveData(listOf<Any>())

    private fun bucketData() = MutableLiveData<BucketBean>()
}

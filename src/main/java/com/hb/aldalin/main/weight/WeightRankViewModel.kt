/*
 * Loads weight-loss leaderboards from a remote service and sends like requests for entries,
 * publishing each period's list through its own LiveData. fetchRanks records the project id,
 * requests the ranks, and on success stores the returned rank type and date. likeUser and likeRank
 * reuse those stored values and run fetchRanks again after a successful call, so the shown list
 * refreshes. All three requests run inside launchTryCatchFinally and handle response codes the
 * same way: "00000" is success, "A0301" ends the session, and "404" or any other code shows a
 * toast.
 */
package com.hb.aldalin.main.weight

import com.hb.aldalin.common.ScreenAwakeManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.RetrofitProvider
import com.hb.aldalin.bean.BaseResponseBean
import com.hb.aldalin.bean.WeightRankBean
import com.hb.aldalin.bean.WeightRankLikeBean
import com.hb.aldalin.bean.WeightRankOutBean
import com.hb.aldalin.common.SessionStore
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.common.Logger

class WeightRankViewModel : ViewModel() {
    /**
     * Set only from a successful fetchRanks response, so both stay null until the first one
     * arrives.
     */
    var rankType: Int? = null
    var rankDate: String? = null
    /**
     * Can be read from outside, but only fetchRanks writes it.
     */
    var projectId: Int? = null
        private set
    /**
     * Each list starts empty rather than null, so the first observer callback gets a usable list.
     */
    val dailyRanks by lazy { MutableLiveData<List<WeightRankBean>>(emptyList()) }
    val weeklyRanks by lazy { MutableLiveData<List<WeightRankBean>>(emptyList()) }
    val monthlyRanks by lazy { MutableLiveData<List<WeightRankBean>>(emptyList()) }


    /**
     * Sends the given id to removeWeightRankLike, then refetches the current ranks on success.
     */
    fun likeRank(rankLikeId: Int) {
        launchTryCatchFinally ({
            val rep: BaseResponseBean<Boolean> = RetrofitProvider.getService().removeWeightRankLike(rankLikeId)
            when(rep.code) {
                "00000" -> {
                    // No refetch happens while rankType is still null, for example when no fetch
                    // has succeeded yet.
                    rankType?.let { fetchRanks(it, projectId) }
                }

                "A0301" -> {
                    // The local session is cleared first, and then the server message is passed on
                    // with the logout notice.
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout("${rep.message}")
                }

                "404" -> ToastUtils.show("服务器更新中，请稍后再试！${rep.message}")

                else -> {
                    ToastUtils.show(rep.message)
                }
            }
        })
    }
    fun likeUser(userId: Int) {
        launchTryCatchFinally ({
            // The date and type in the request come from the last successful fetch, so they are
            // null if none has completed.
            val rep: BaseResponseBean<Boolean> = RetrofitProvider.getService().saveWeightRankLike(WeightRankLikeBean(rankDate, rankType, userId))
            when(rep.code) {
                "00000" -> {
                    rankType?.let { fetchRanks(it, projectId) }
                }

                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout("${rep.message}")
                }

                "404" -> ToastUtils.show("服务器更新中，请稍后再试！${rep.message}")

                else -> {
                    ToastUtils.show(rep.message)
                }
            }
        })
    }

    fun fetchRanks(rankType: Int, projectId: Int?) {
        // Stored before the request starts, so later like-triggered refreshes reuse this project
        // id even if this request fails.
        this@WeightRankViewModel.projectId = projectId
        launchTryCatchFinally ({
            val rep: BaseResponseBean<WeightRankOutBean> = RetrofitProvider.getService().getWeightRank(rankType, projectId)
            when(rep.code) {
                "00000" -> {
                    val data = rep.data
                    // If data is null, both fields become null and no list is posted, which also
                    // stops later like refreshes.
                    this@WeightRankViewModel.rankType = data?.rankType
                    this@WeightRankViewModel.rankDate = data?.rankDate
                    // The list is chosen by the response's rankType, not by the argument: 1 goes
                    // to daily, 2 to weekly and 3 to monthly, and any other value posts nothing.
                    // postValue can be called off the main thread.
                    when(data?.rankType) {
                        1 -> dailyRanks.postValue(data.ranks)
                        2 -> weeklyRanks.postValue(data.ranks)
                        3 -> monthlyRanks.postValue(data.ranks)
                    }
                }

                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout("${rep.message}")
                }

                "404" -> ToastUtils.show("服务器更新中，请稍后再试！${rep.message}")

                else -> {
                    ToastUtils.show(rep.message)
                }
            }
        })
    }
}

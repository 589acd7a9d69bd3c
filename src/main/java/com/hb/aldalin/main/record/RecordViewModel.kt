/*
 * Base view model for the record screens. It holds the LiveData that the record fragments observe
 * and loads the device summary, whose first entry it publishes to dayLive. It also keeps the
 * paging state for the record list. The open hooks here have empty bodies, so subclasses supply
 * the record, summary and day requests and the fragment binding. The one fetch implemented here,
 * loadSummary, runs its request through launchTryCatchFinally. Paging starts with reload and moves
 * forward through loadNextPage, which ScrollListener triggers when the list is scrolled to its
 * end.
 */
package com.hb.aldalin.main.record

import com.hb.aldalin.common.ScreenAwakeManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.api.RetrofitProvider

import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally

import com.hb.aldalin.common.Logger
import com.hb.aldalin.bean.BaseResponseBean
import com.hb.aldalin.bean.CheckBean
import com.hb.aldalin.bean.RecordsList
import com.hb.aldalin.bean.sumVO
import com.hb.aldalin.bean.summarys

open class RecordViewModel : ViewModel() {
    var deviceId: Int? = null;
    var device: AbstractDevice? = null;


    /**
     * reload sets this to an empty list, not null, before the first page is requested again.
     */
    val lazyState by lazy { MutableLiveData<List<RecordsList>?>(null) }
    val summaryLive = MutableLiveData<sumVO?>()
    val recordsLive = MutableLiveData<List<summarys>?>()

    val dayLive = MutableLiveData<Any?>()
    val dateLive = MutableLiveData<List<String>?>()
    val totalLive = MutableLiveData<CheckBean?>()


    /**
     * pageNumber is the page bound that loadNextPage checks and currentPage is the last page
     * requested. reload sets both to 1, so no next page loads until something raises pageNumber.
     */
    var pageNumber: Int = 1;
    var currentPage: Int = 1;
    var pageSize: Int = 20;
    var hasMore: Boolean = true;

    /**
     * Branches on the response code. "404" and unmatched codes show a toast. "A0301" logs the
     * session out and sends a logout notice. "00000" treats data as a list and posts its first
     * element to dayLive, so a null or empty list leaves dayLive unchanged.
     */
    open fun loadSummary(type: Int? = null) {
        launchTryCatchFinally(tryBlock = {
            val result =
                RetrofitProvider.getService().getDeviceSummary(type);
            when (result.code) {
                "404" -> {
                    ToastUtils.show("服务器更新中，请稍后再试！" + result.message);
                    result.code;
                    result.message;
                }

                "A0301" -> {
                    //session过期
                    SessionStore.logout();
                    ScreenAwakeManager.notifyLogout("${result.message}");
                    result.code;
                    result.message;
                }

                "00000" -> {
                    val data = result.data as List<*>?;
                    if (data != null && data.isNotEmpty()) {
                        dayLive.value = data[0];
                    }
                }

                else -> {
                    ToastUtils.show(result.message);
                    result.code;
                    result.message;
                }
            }
        });
    }

    /**
     * Hook with an empty body; deviceId defaults to the current device's id and stays null when no
     * device is set.
     */
    open fun getAllRecord(page: String? = null, limit: String? = null, day: String? = null, deviceId: Int? = device?.id) {

    }

    open fun getSummary(deviceId: Int? = device?.id, day: String? = null) {

    }

    open fun onPageChanged(newState: Int) {

    }

    open fun onRefresh() {

    }

    open fun getDays(deviceId: Int? = device?.id) {

    }

    /** Hands a "00000" response to [onData]; other codes go the common way of [BaseResponseBean.onAction]. */
    fun <T> processBean(bean: BaseResponseBean<T>, onData: (BaseResponseBean<T>) -> Unit) {
        bean.onAction({ onData(bean) }, { _, _ -> })
    }

    open fun bindDetail(fragment: DetailFragment) {
    }

    open fun bindDevices(fragment: DevicesFragment) {
    }

    open fun bindDate(fragment: RecordDateFragment) {
    }

    /**
     * Resets paging and then requests page "1" with the page size, for example "1" and "20".
     */
    final fun reload() {
        currentPage = 1;
        pageNumber = 1;
        lazyState.value = listOf();
        getAllRecord(currentPage.toString(), pageSize.toString(), deviceId = device?.id);
    }


    /**
     * With currentPage 1 and pageNumber 3, this requests page "2"; once currentPage reaches
     * pageNumber it does nothing.
     */
    fun loadNextPage() {
        if (currentPage < pageNumber) {
            currentPage++;
            getAllRecord(currentPage.toString(), pageSize.toString(), deviceId = device?.id);
        }
    }

    inner class ScrollListener(private val category: Int) : RecyclerView.OnScrollListener() {
        private var lastLoadTime = 0L

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Only LinearLayoutManager can report the last visible position, so any other layout
            // manager ends the check.
            val layoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            try {
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                val totalItemCount: Int? =
                    recyclerView.adapter?.itemCount

                // With 20 items, a last visible index of 19 gives 20 >= 20 and loads. An empty
                // adapter gives -1 + 1 >= 0 and also loads.
                if (totalItemCount != null && lastVisibleItem + 1 >= totalItemCount) {
                    val currentTime = System.currentTimeMillis()
                    // Allows at most one load per second per listener, because scroll state
                    // changes can fire several times at the list end.
                    if (lastLoadTime + 1000 < currentTime) {
                        lastLoadTime = currentTime;
                        loadNextPage();
                    }
                }
            } catch (e: Throwable) {
            }
        }
    }
}

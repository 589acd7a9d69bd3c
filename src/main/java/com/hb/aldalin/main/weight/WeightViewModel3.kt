/*
 * Holds the state for an exercise log screen and fetches its data through RetrofitProvider. It
 * loads weekly statistics and records for startDate, a year-by-year history list, sport search
 * results and favorites. It also keeps a local list of pending records that is uploaded in one
 * batch. Every request runs inside launchTryCatchFinally and branches on the response code the
 * same way: "00000" publishes the data, "A0301" calls SessionStore.logout and passes the message
 * to ScreenAwakeManager.notifyLogout, and "404" or any other code shows a toast. prepareRecord
 * needs sport to be set first, which loadSportById does; updateRecordInList then stages the result
 * and submitRecords sends it. History paging starts with resetYear, and loadPreviousYear runs
 * again when LoadMoreScrollListener sees the end of the list.
 */
package com.hb.aldalin.main.weight

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.RetrofitProvider
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.bean.BatchRemoveCalorieBean
import com.hb.aldalin.bean.SportBean
import com.hb.aldalin.bean.SportRecordBean
import com.hb.aldalin.bean.SportUploadBean
import com.hb.aldalin.bean.WeeklySportBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.common.ScreenAwakeManager
import java.text.DecimalFormat
import java.util.Date

class WeightViewModel3 : ViewModel() {

    /**
     * Record being composed or edited; prepareRecord sets it, and updateRecordInList and
     * removeEditingFromList match recordList entries against its sportId and recordDate.
     */
    val selectedRecord = MutableLiveData<SportRecordBean?>()

    val summaries = MutableLiveData<List<com.hb.aldalin.bean.SportListBean>?>()
    val weeklyList = MutableLiveData<List<SportRecordBean>?>()
    /**
     * Staged records not yet sent, keyed by sportId plus recordDate; submitRecords uploads the
     * whole list.
     */
    val recordList = MutableLiveData<MutableList<SportRecordBean>>(ArrayList())
    private var selectedPosition: Int = -1
    /**
     * Date sent with the weekly stat and weekly record requests, and the default date of a
     * prepared record.
     */
    var startDate: String = "2025-01-01"
    val calorieFormat = DecimalFormat("0.##")
    /**
     * Sport whose duration and calories drive prepareRecord; loadSportById replaces it.
     */
    var sport = SportBean()
    var pendingIntake: Double = 0.0
    val weeklyData = MutableLiveData<WeeklySportBean?>()      // 本周数据
    val pagedRecords = MutableLiveData<List<WeeklySportBean>>() // 累积历史
    /**
     * Next history year to request; loadPreviousYear lowers it before each load.
     */
    var year = 2025
    /**
     * Earliest year reported by the server; paging stops once it exceeds year or is null.
     */
    var minYear: Int? = 2025
    /**
     * Last search key, rerun after a favorite is added or removed.
     */
    var searchKey = ""
    /**
     * When it has an id, prepareRecord copies that id into the new record.
     */
    var editingRecord: SportRecordBean? = null

    // 刷新本周数据
    fun loadWeeklyData() {
        launchTryCatchFinally(
            tryBlock = {
                val res = RetrofitProvider.getService().getWeeklySportStat(startDate)
                when (res.code) {
                    "00000" -> weeklyData.postValue(res.data)
                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${res.message}")
                    }

                    "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
                    else -> ToastUtils.showToast(res.message)
                }
            }
        )
    }

    // 加载年份列表（历史数据）
    fun loadYearRecords() {
        launchTryCatchFinally(
            tryBlock = {
                val res = RetrofitProvider.getService().getWeeklySportList(year.toString())
                when (res.code) {
                    "00000" -> {
                        val list = res.data
                        // When data is null or non-empty, minYear comes from the first item, and
                        // null data sets it to null. If that first item has no completionRate, the
                        // call returns without merging. An empty list skips this block and merges
                        // nothing.
                        if (list == null || list.isNotEmpty()) {
                            minYear = list?.get(0)?.minYear
                            list?.get(0)?.completionRate ?: return@launchTryCatchFinally
                        }
                        // Appends this year's items to the pages already held; pagedRecords needs
                        // a list value first, which resetYear sets, otherwise merged is empty.
                        val merged = pagedRecords.value?.plus(list ?: emptyList()) ?: emptyList()
                        pagedRecords.value = merged

                        // Chains back year by year until 20 items are held or the minYear check
                        // stops it, e.g. 8 items for 2025 plus 9 for 2024 give 17, so 2023 is
                        // requested.
                        if (merged.size < 20) loadPreviousYear() // 数据不足 20 条，加载前年
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${res.message}")
                    }

                    "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
                    else -> ToastUtils.showToast(res.message)
                }
            }
        )
    }

    // 加载前年
    fun loadPreviousYear() {
        // With minYear 2023, a call while year is 2023 still goes on to load 2022, while a call at
        // year 2022 returns.
        if ((minYear ?: return) > year) return // 已到最早年份
        // Decrement comes before the load, so after resetYear the first request is for the current
        // calendar year.
        year--
        loadYearRecords() // 加载前年数据
    }

    // 刷新
    fun refreshAll() {
        // Reloads both weekly views for startDate as two separate requests.
        loadWeeklyData()
        loadWeeklyList()
    }

    // 按时长换算卡路里并生成记录
    fun prepareRecord(intake: Double, date: String = startDate) {
        // Scales the sport's calories by intake over its duration and rounds through format then
        // parse, e.g. intake 20, duration 30, calories 100 gives 66.666…, stored as 66.67.
        val cal = calorieFormat.format(intake / sport.duration * sport.calories)
        val record = SportRecordBean(
            null,
            date,
            sport.id,
            intake,
            calorieFormat.parse(cal).toDouble(),
            sport.photo,
            sport.name
        ).apply {
            // A fresh record has a null id; an edited one keeps the id of editingRecord.
            if (editingRecord?.id != null) id = editingRecord!!.id
        }
        selectedRecord.setValue(record)
        selectedRecord.postValue(record)
    }

    /** 根据 id 查询运动详情 */
    fun loadSportById(id: Int) {
        launchTryCatchFinally(
            tryBlock = {
                val res = RetrofitProvider.getService().getSport(id)
                when (res.code) {
                    "00000" -> {
                        res.data?.let {
                            sport = it
                            // Recomputes calories of the selected record with the new sport's
                            // figures; the date falls back to startDate because only intake is
                            // passed.
                            selectedRecord.value?.let { prepareRecord(it.intake) } // 重新生成 calorie
                        }
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${res.message}")
                    }

                    "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
                    else -> ToastUtils.showToast(res.message)
                }
            }
        )
    }

    // 批量提交当前列表
    fun submitRecords(cb: () -> Unit) {
        launchTryCatchFinally(
            tryBlock = {
                val req = SportUploadBean(list = recordList.value ?: emptyList())
                val res = RetrofitProvider.getService().saveSportRecords(req)
                when (res.code) {
                    "00000" -> {
                        val data = res.data
                        // On success the staged list and selection are cleared, the weekly views
                        // reload and cb runs; cb is not called for any other code.
                        recordList.postValue(ArrayList())                        // 清掉已提交
                        selectedRecord.setValue(null)
                        ToastUtils.showToast("更新成功")
                        refreshAll()
                        cb()
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${res.message}")
                    }

                    "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
                    else -> ToastUtils.showToast(res.message)
                }
            }
        )
    }

    fun clearRecords() {
        recordList.postValue(ArrayList())
        selectedRecord.postValue(null)
    }

    // 添加收藏
    fun addSportRecords(sportId: Int) {
        launchTryCatchFinally(
            tryBlock = {
                val req = mapOf("sportId" to sportId)
                val res = RetrofitProvider.getService().saveSportFavorites(req)
                when (res.code) {
                    "00000" -> {
                        res.data
                        // Reloads this sport and reruns the last search with searchKey.
                        loadSportById(sportId)
                        search(searchKey)
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${res.message}")
                    }

                    "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
                    else -> ToastUtils.showToast(res.message)
                }
            }
        )
    }


    /** 用已保存的结果替换 recordList 中同一运动+同一天的条目；找不到就追加 */
    fun updateRecordInList() {
        // Nothing to stage without a selected record.
        if (selectedRecord.value == null) return
        var replaced = false
        // Every entry with the same sportId and recordDate is replaced, not only the first; the
        // list is changed in place and posted again so observers are notified.
        for (i in (recordList.value ?: emptyList()).indices) {
            val item = recordList.value?.get(i) ?: continue
            if (item.sportId == selectedRecord.value?.sportId &&
                item.recordDate == selectedRecord.value?.recordDate
            ) {
                recordList.value!![i] = selectedRecord.value!!          // 替换
                replaced = true
            }
        }
        // 若是新增条目，直接追加到列表
        if (!replaced) {
            // A record with a new key is appended at the end.
            selectedRecord.value?.let { newRec -> recordList.value?.add(newRec) }
        }
        recordList.postValue(recordList.value)
    }

    fun resetYear() {
        // Date.year counts from 1900, so adding 1901 gives next year, e.g. 125 + 1901 = 2026;
        // loadPreviousYear lowers it to 2025 before loading.
        year = Date().year + 1901
        // A low minYear lets paging start before any response reports the real earliest year.
        minYear = 1900
        // Empties accumulated pages so loadYearRecords has a list to append to.
        pagedRecords.setValue(emptyList())
    }

    // 取消收藏
    fun deleteSportRecords(id: Int) {
        launchTryCatchFinally(
            tryBlock = {
                val req = mapOf("sportId" to id)
                val res = RetrofitProvider.getService().removeSportFavorites(req)
                when (res.code) {
                    "00000" -> {
                        val data = res.data
                        loadSportById(id)
                        search(searchKey)
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${res.message}")
                    }

                    "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
                    else -> ToastUtils.showToast(res.message)
                }
            }
        )
    }

    fun removeEditingFromList() {
        val newList = mutableListOf<SportRecordBean>()
        for (rec in recordList.value ?: emptyList()) {
            // 保留“不是正在编辑的那条”即可
            if (!(rec.sportId == selectedRecord.value?.sportId &&
                        rec.recordDate == selectedRecord.value?.recordDate)
            ) {
                newList.add(rec)
            }
        }
        recordList.postValue(newList)
        editingRecord = null            // 清理状态
    }

    fun upsertRecord(rec: SportRecordBean?) {
        val newList = mutableListOf<SportRecordBean>()

        /* 把同键条目过滤掉 */
        for (old in recordList.value ?: emptyList()) {
            // Removes entries sharing rec's sportId and recordDate; rec itself is not added. A
            // null rec removes only entries whose sportId and recordDate are both null.
            if (!(old.sportId == rec?.sportId &&
                        old.recordDate == rec?.recordDate)
            ) {
                newList.add(old)              // 只保留不同键的
            }
        }

        recordList.setValue(newList)
        recordList.postValue(newList)
    }
    // 删除指定运动记录
    fun deleteRecord(id: Int) {
        launchTryCatchFinally(
            tryBlock = {
                val req = BatchRemoveCalorieBean(recordUserSportIdArray = listOf(id))
                val res = RetrofitProvider.getService().removeSportRecords(req)
                when (res.code) {
                    "00000" -> {
                        val data = res.data
                        refreshAll()
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${res.message}")
                    }

                    "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
                    else -> ToastUtils.showToast(res.message)
                }
            }
        )
    }

    // 切换收藏状态
    fun syncRecord(isFav: Boolean, id: Int) {
        // isFav true means the sport is already a favorite, so it is removed; otherwise it is
        // added.
        if (isFav) deleteSportRecords(id)
        else addSportRecords(id)
    }

    fun loadWeeklyList() {
        launchTryCatchFinally(
            tryBlock = {
                val res = RetrofitProvider.getService().getSportRecords(startDate)
                when (res.code) {
                    "00000" -> {
                        val data = res.data
                        weeklyList.postValue(data)
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${res.message}")
                    }

                    "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
                    else -> ToastUtils.showToast(res.message)
                }
            }
        )
    }

    // 运动检索
    fun search(key: String) {
        // Stored before the request, so later favorite changes rerun the same query.
        searchKey = key
        launchTryCatchFinally(
            tryBlock = {
                val res = RetrofitProvider.getService().getSportList(key)
                when (res.code) {
                    "00000" -> {
                        val data = res.data
                        summaries.postValue(data)
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout("${res.message}")
                    }

                    "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！" + res.message)
                    else -> ToastUtils.showToast(res.message)
                }
            }
        )
    }

    /**
     * Inner class so it can call the enclosing ViewModel's loadPreviousYear.
     */
    inner class LoadMoreScrollListener(
        private val threshold: Int
    ) : RecyclerView.OnScrollListener() {

        /**
         * Time of the last paging trigger in milliseconds, used to throttle.
         */
        private var lastLoadTime = 0L

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            val lm = recyclerView.layoutManager
            if (lm !is LinearLayoutManager) return
            // Any exception from the layout manager or adapter is swallowed by runCatching.
            runCatching {
                val last = lm.findLastVisibleItemPosition()
                val total = recyclerView.adapter?.itemCount ?: return

                // Fires when the last item is visible, e.g. 20 items with last visible position 19
                // gives 20 >= 20.
                if (last + 1 >= total) {
                    // With the last load at 5000 ms, a trigger at 5800 returns because 6000 >=
                    // 5800, while one at 6100 proceeds.
                    val now = System.currentTimeMillis()
                    // 1 秒内连续滑动，也只执行一次
                    if (lastLoadTime + 1_000 >= now) return
                    lastLoadTime = now

                    loadPreviousYear()
                }
            }
        }
    }
}

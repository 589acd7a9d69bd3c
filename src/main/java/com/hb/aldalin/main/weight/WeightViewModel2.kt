/*
 * Holds the state for logging meals on a chosen date and meal slot. That state covers paged food
 * search results per tab, a pending list of meal entries built before upload, nutrition detail for
 * the selected item, daily calorie totals and per-day calendar data written into RecordCache.
 * Every request runs inside launchTryCatchFinally, and its response passes through the private
 * with extension, which calls the success block only for code "00000". All tabs share one pair of
 * paging counters. selectTab and submitKeyword reset them before refreshCurrentTab asks for the
 * next page, and the scroll listener asks for later pages. Editing goes in this order: calorieData
 * is loaded, updateEditingRecord builds editingRecord, mergeEditingRecord folds it into
 * mealRecords, and uploadMeals sends the list.
 */
package com.hb.aldalin.main.weight

import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.RetrofitProvider
import com.hb.aldalin.bean.BaseResponseBean
import com.hb.aldalin.bean.BatchRemoveCalorieBean
import com.hb.aldalin.bean.CalorieBean
import com.hb.aldalin.bean.CalorieTotalBean
import com.hb.aldalin.bean.MealRecordBean
import com.hb.aldalin.bean.MealRecordType
import com.hb.aldalin.bean.MealUploadBean
import com.hb.aldalin.bean.OutMealRecordBean
import com.hb.aldalin.bean.PagesBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.main.home.HomeViewModel2
import com.hb.aldalin.main.record.RecordCache
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.common.ScreenAwakeManager
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class WeightViewModel2 : ViewModel() {
    /* -------------------- 确认录入的饮食记录 -------------------- */
    var mealType: MealRecordType = MealRecordType.BREAKFAST   // 目前的餐段
    /**
     * Must be in yyyy-MM-dd form, because refreshCalendarMonth parses it with that pattern and the
     * record and total requests send it as is.
     */
    var date: String = "2025-01-01"                // 当前选中的记录日期

    /* -------------------- 选中状态 -------------------- */
    var tabIndex: Int = 1                                      // 当前 tab
    /**
     * Sent as the id to getDish in loadCalorieDetail and to getFood in submitCalorieRecord.
     */
    var selectedIndex: Int = -1                                      // 查询详情用的 id
    /**
     * Its foodId or dishesId overrides the type chosen in refreshCalorieTotal, and
     * updateEditingRecord copies its id into the rebuilt entry; removeEditingFromList sets it back
     * to null.
     */
    var selectedRecord: MealRecordBean? = null                      // 当前选中的饮食记录

    /** last page loaded */
    var currentPage = 0
        /**
         * Changes only in appendPage, selectTab and submitKeyword; 0 means nothing is loaded yet,
         * so the paged loaders ask for page 1 next.
         */
        private set
    /**
     * Taken from the server's page data; the scroll listener stops requesting once currentPage
     * reaches it.
     */
    var totalPages       = 1           // 总页数
        private set

    /** 所选日期的饮食记录 */
    val pagedRecords = MutableLiveData<List<OutMealRecordBean>>()

    /** 多餐待录入 */
    val mealRecords = MutableLiveData<List<MealRecordBean>>(arrayListOf())

    /** 分页搜索结果 */
    val pageRecords = MutableLiveData<List<CalorieBean>>()

    /** 当前操作的营养数据 */
    val calorieData       = MutableLiveData<CalorieBean>()

    /** 正在编辑的餐 */
    val editingRecord = MutableLiveData<MealRecordBean?>()                    // 当前行

    /** 日历数据刷新后翻转，用于通知界面 */
    val loading      = MutableLiveData(false)

    /**
     * loadTodayTotals fills this for the selected date, and loadTodaySummary fills it for the
     * device's current day.
     */
    val dailyTotal = MutableLiveData<CalorieTotalBean?>()                   // 热量汇总
    /**
     * Set only by loadTodaySummary, so it always describes the device's current day.
     */
    val selectedTotal = MutableLiveData<CalorieTotalBean?>()                   // 今日的热量汇总

    /** 食物列表 */
    val foodList = MutableLiveData<List<Any>>()

    /**
     * The last keyword from submitKeyword; every later refreshCurrentTab call reuses it, so scroll
     * paging stays on the same search.
     */
    private var foodKey = ""

    private val extraState = MutableLiveData<Any?>()

    /* ---------- 滚动到底加载下一页 ---------- */
    inner class WeightScrollListener(
        private val threshold: Int
    ) : RecyclerView.OnScrollListener() {

        // Time of the last triggered load, used to ignore bottom hits that come within one second
        // of it.
        private var lastLoadTime = 0L

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Any layout manager other than LinearLayoutManager makes the listener do nothing.
            val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
            runCatching {

                // ① 找到当前可见的最后一个索引
                val lastVisible = lm.findLastVisibleItemPosition()
                // ② 取总数
                val total = recyclerView.adapter?.itemCount ?: return
                // With 20 items, a last visible index of 19 gives 19 + 1 >= 20, which counts as
                // reaching the bottom.
                if (lastVisible + 1 >= total) {                      // 已经看到最底了

                    // ③ 超过 1 s 且还有下一页才加载
                    val now = System.currentTimeMillis()
                    // With currentPage 2, totalPages 5 and the last load 1.5 s ago, a load starts;
                    // at currentPage 5 of 5, or within 1000 ms of the last load, nothing is
                    // requested.
                    if (lastLoadTime + 1_000 < now && currentPage < totalPages) {
                        lastLoadTime = now
                        refreshCurrentTab()          // 会在内部完成 append
                    }
                }
            }
        }
    }

    /** 按返回码处理接口结果，成功时回调 onData */
    private inline fun <T> BaseResponseBean<T>.with(onData: (BaseResponseBean<T>) -> Unit) {
        // "A0301" ends the session through SessionStore and passes the message to
        // ScreenAwakeManager; "404" shows a fixed notice with the message appended; any other
        // non-success code shows the message alone.
        when (code) {
            "00000" -> onData(this)
            "404" -> ToastUtils.showToast("服务器更新中，请稍后再试！" + message)
            "A0301" -> {
                SessionStore.logout()
                ScreenAwakeManager.notifyLogout(message.toString())
            }
            else -> ToastUtils.showToast(message)
        }
    }

    /* ---------- 合并分页数据 ---------- */
    fun appendPage(pages: PagesBean<CalorieBean>?) {
        // A null page body is ignored and leaves both counters unchanged.
        pages?.let {
            // A response whose page number equals the stored one is dropped, so two replies for
            // the same page are merged only once.
            if (currentPage != it.current) {    // 防重
                currentPage = it.current
                totalPages = it.total
                // Page 1 replaces the result list; any later page is concatenated onto the list
                // already held.
                if (currentPage == 1) pageRecords.postValue(it.records)
                else pageRecords.postValue(pageRecords.value?.let { list -> list + it.records!! })
            }
        }
    }

    /* ---------- 切换tab数集合 ---------- */
    fun selectTab(index: Int) {
        // Re-selecting the current tab keeps its page counter, while switching tabs makes the next
        // refresh start from page 1.
        if (index != tabIndex) currentPage = 0   // 新 tab 从头来
        tabIndex = index
    }

    /**
     * Reloads only the month's calendar data; the day's records and totals are not fetched here,
     * which refreshAll covers.
     */
    fun changeDate(d: String) {
        date = d
        refreshCalendarMonth()
    }

    fun loadFoodList() {
        launchTryCatchFinally(tryBlock = {
            RetrofitProvider.getService().getDietPlan().with(onData = {
                foodList.postValue(it.data)
            })
        })
    }

    /**
     * Sends only the key and no page number, so the page number in the server's reply decides
     * whether appendPage keeps the data.
     */
    fun loadFirstPage(key: String) {
        launchTryCatchFinally(tryBlock = {
            RetrofitProvider.getService().getCommonList(key).with(onData = {
                appendPage(it.data)
            })
        })
    }

    /**
     * Asks for currentPage + 1, so right after a reset to 0 this requests page 1.
     */
    fun loadPageByKey(key: String) {
        launchTryCatchFinally(tryBlock = {
            RetrofitProvider.getService().getFoodsList(key,currentPage + 1).with(onData = {
                appendPage(it.data)
            })
        })
    }

    /**
     * Like loadFirstPage, it sends no page number and relies on the reply's page number.
     */
    fun loadPageRecords(key: String) {
        launchTryCatchFinally(tryBlock = {
            RetrofitProvider.getService().getFavoriteList(key).with(onData = {
                appendPage(it.data)
            })
        })
    }

    fun loadMoreRecords(key: String) {
        launchTryCatchFinally(tryBlock = {
            RetrofitProvider.getService().getDishesList(key,currentPage + 1).with(onData = {
                appendPage(it.data)
            })
        })
    }

    /**
     * Tab 0 loads the common list, tab 1 the foods, tab 2 the dishes and tab 3 the favourites, all
     * with the stored keyword; any other index clears the results.
     */
    fun refreshCurrentTab() {
        when {
            tabIndex == 2 -> {
                loadMoreRecords(foodKey)
            }
            tabIndex == 1 -> {
                loadPageByKey(foodKey)
            }
            tabIndex == 0 -> {
                loadFirstPage(foodKey)
            }
            tabIndex == 3 -> {
                loadPageRecords(foodKey)
            }
            else -> {
                pageRecords.postValue(arrayListOf<CalorieBean>())
            }
        }
    }

    /** 更新正在编辑的营养数据 */
    val decimalFormat = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US))

    fun updateEditingRecord(quantity: Double, unitPos: Int, date: String) {
        val cal = calorieData.value ?: return
        // A zero or negative quantity is treated as 1.
        val weightG = if(quantity<=0)1.0 else quantity
        // A unit position past the end of the unit list leaves editingRecord untouched.
        if (cal.getUnit().size <= unitPos) return
        val u = cal.getUnit()[unitPos]

        // Quantity 1.5 with a unit value of 30 gives 45, so a calorie value of 200 becomes 200 ×
        // 0.45 = 90.
        val totalG = weightG * u.value
        // Type 1 fills foodId and type 2 fills dishesId; any other type leaves both null.
        val fId = if (cal.type == 1) cal.id else null
        val dId = if (cal.type == 2) cal.id else null

        val rec = MealRecordBean(
            dietTime      = mealType.ordinal,     // “早/中/晚”
            dishesId      = dId,
            foodId        = fId,
            recordDate    = date,
            num           = weightG,
            unit          = u.unit,
            unitIndex     = unitPos,
            /* --------- 营养数据按每 100g 折算 ---------- */
            intake       = weightG * u.value,
            calories       = decimalFormat.format(cal.calorie * (totalG/100.0)).toDouble(),
            carbohydrate   = decimalFormat.format(cal.carbohydrate * (totalG/100.0)).toDouble(),
            fat            = decimalFormat.format(cal.fat * (totalG/100.0)).toDouble(),
            protein        = decimalFormat.format(cal.protein * (totalG/100.0)).toDouble(),
            sodium         = decimalFormat.format(cal.na * (totalG/100.0)).toDouble(),
            photo          = cal.photo,
            name           = cal.name
        )

        // Carries the id of selectedRecord, if any, so the rebuilt entry keeps that primary key.
        selectedRecord?.id?.let { rec.id = it }            // 保持主键
        editingRecord.postValue(rec)
    }

    fun clearMealRecords() {
        mealRecords.postValue(arrayListOf())
        editingRecord.postValue(null)
    }


    /** 按类型加载营养数据 */
    fun refreshCalorieTotal(pointType: Int? = null) {
        // selectedRecord's dishesId wins over its foodId, which wins over pointType, and only then
        // is calorieData's own type used.
        var type = pointType ?: calorieData.value?.type
        if (selectedRecord?.foodId != null) {
            type = 1
        }
        if (selectedRecord?.dishesId != null) {
            type = 2
        }
        // Type 2 loads dish detail, type 1 loads food detail, and anything else posts an empty
        // CalorieBean.
        when (type) {
            2 -> loadCalorieDetail()

            1 -> submitCalorieRecord()

            else -> calorieData.postValue(CalorieBean())

        }
    }


    /** 查询营养记录详情信息 */
    fun loadCalorieDetail() {
        // The returned dish is tagged with type 2 so that updateEditingRecord and later type
        // lookups treat it as a dish.
        launchTryCatchFinally(tryBlock = {
            RetrofitProvider.getService().getDish(selectedIndex).with(onData = { data ->
                calorieData.postValue(data.data?.also { it.type = 2 })
            })
        })
    }

    /** 查询营养记录详情信息 */
    fun submitCalorieRecord() {
        // The food reply is posted as returned, so its type field is whatever the server sent.
        launchTryCatchFinally(tryBlock = {
            RetrofitProvider.getService().getFood(selectedIndex).with(onData = { data ->
                calorieData.postValue(data.data)
            })
        })
    }

    /** 同步所有数据集合 */
    fun refreshAll() {
        // The three requests start one after another, but nothing here makes them finish in that
        // order.
        fetchDailyRecords()
        refreshCalendarMonth()
        loadTodayTotals()
    }

    /** 刷新日历 */
    fun refreshCalendarMonth() {
        // The cache is emptied before the request, so old colours disappear even if the call
        // fails, and it is emptied again when the data arrives.
        RecordCache.texts.clear()
        RecordCache.doubles.clear()
        RecordCache.flags.clear()
        // For 2025-02-14 the range is 2025-02-01 to 2025-02-28: moving to day 1, forward a month
        // to March 1, then back one day lands on February's last day.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val cal = sdf.parse(date) ?: return
        val lastDayOfMonth = cal.clone() as Date
        lastDayOfMonth.date = 1
        lastDayOfMonth.month += 1
        lastDayOfMonth.date -= 1   // 退回到本月最后一天
        cal.date = 1
        val startDate = sdf.format(cal)
        val endDate = sdf.format(lastDayOfMonth)
        val params = listOf(startDate,endDate)
        launchTryCatchFinally({
            RetrofitProvider.getService().getDietSchedule(params).with(onData = {
                RecordCache.texts.clear()
                RecordCache.doubles.clear()
                RecordCache.flags.clear()
                it.data?.forEach { v ->
                    RecordCache.flags[v.recordDate] = true
                    // A missing completion rate counts as 0.
                    val rate = v.completionRate ?: 0.0
                    val c = HomeViewModel2.userInfoLiveData.value
                    // If the user has hidden intake reminders, the first colour is used.
                    // Otherwise, over 105 gets the second, under 100 the third, and 100 to 105
                    // inclusive the fourth; a rate of 103 falls in the last case.
                    if (c != null && c.isHiddenCalorieIntakeRemind == 1) {
                        RecordCache.texts[v.recordDate] = "#ffffff"
                    } else if (rate > 105) {
                        RecordCache.texts[v.recordDate] = "#E74C75"
                    } else if (rate < 100) {
                        RecordCache.texts[v.recordDate] = "#FFC700"
                    } else {
                        RecordCache.texts[v.recordDate] = "#23D96E"
                    }
                    // The rate is turned into arc degrees: 50 gives 180, and 120 gives 432, which
                    // is capped at 360.
                    val calorieFloat = rate / 100.0 * 360.0
                    RecordCache.doubles[v.recordDate] =
                        if (calorieFloat > 360.0) 360.0 else calorieFloat
                }
                loading.postValue(!loading.value!!)
            })
        })
    }

    /** 按日期获取饮食记录 */
    fun fetchDailyRecords() {
        launchTryCatchFinally(tryBlock = {
            RetrofitProvider.getService().getDietRecords(date).with(onData = {
                pagedRecords.postValue(it.data)
            })
        })
    }

    /** 查询所选日期的热量汇总 */
    fun loadTodayTotals() {
        launchTryCatchFinally({
            // The date is copied before the call, so the fallback bean names the date that was
            // actually requested.
            val today = date
            RetrofitProvider.getService().getDietSchedule(listOf(today, today)).with(onData = {
                dailyTotal.postValue(it.data?.getOrNull(0) ?: CalorieTotalBean(recordDate = today))
            })
        })
    }

    /** 查询今天的热量汇总 */
    fun loadTodaySummary() {
        // Uses the device's current day and ignores the selected date.
        val today = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        launchTryCatchFinally(tryBlock = {
            RetrofitProvider.getService().getDietSchedule(listOf(today, today)).with(onData = {
                dailyTotal.postValue(it.data?.getOrNull(0) ?: CalorieTotalBean(recordDate = today))
                selectedTotal.postValue(it.data?.getOrNull(0) ?: CalorieTotalBean(recordDate = today))
            })
        })
    }

    /**
     * A new keyword restarts paging, so the current tab fetches its first page for that key.
     */
    fun submitKeyword(key: String) {
        foodKey = key
        currentPage = 0
        refreshCurrentTab()
    }

    fun removeEditingFromList() {
        // Entries are matched on food, dish, meal slot and date, not on id; if editingRecord is
        // null, only entries with all four fields null are removed.
        val newList =
            mealRecords.value.orEmpty().filterNot { rec ->
                rec.foodId        == editingRecord.value?.foodId &&
                        rec.dishesId     == editingRecord.value?.dishesId &&
                        rec.dietTime     == editingRecord.value?.dietTime &&
                        rec.recordDate   == editingRecord.value?.recordDate
            }
        mealRecords.postValue(newList)     // 列表不再包含未确认的条目

        selectedRecord = null       // 释放引用
    }

    fun mergeEditingRecord() {
        // Without an entry being edited there is nothing to merge.
        val e = editingRecord.value ?: return

        // Changes the stored list in place, relying on it being a mutable list at runtime.
        @Suppress("UNCHECKED_CAST")
        val current = mealRecords.value as MutableList<MealRecordBean>?
        var replaced = false

        // Every entry matching on the four fields is replaced, not just the first one.
        current?.indices?.forEach { index ->
            val rec = current[index]
            val same =
                rec.foodId       == e.foodId &&
                        rec.dishesId     == e.dishesId &&
                        rec.dietTime     == e.dietTime &&
                        rec.recordDate   == e.recordDate

            if (same) {
                current[index] = e
                replaced = true
            }
        }

        // 没有找到同款就 add
        if (!replaced) current?.add(e)
        // Posts the same list instance again so observers see the change made in place.
        mealRecords.postValue(mealRecords.value)
        editingRecord.postValue(null)
    }


    /** 上传待录入的饮食记录 */
    fun uploadMeals(cb: () -> Unit) {
        // Sends the whole pending list. On success it clears the list, shows a notice, reloads
        // records, calendar and totals, then calls cb; on failure cb is not called.
        launchTryCatchFinally({
            RetrofitProvider.getService().saveMealRecords(
                MealUploadBean(mealRecords.value ?: emptyList())
            ).with(onData = {
                it.data
                mealRecords.postValue(arrayListOf())
                ToastUtils.showToast("更新成功")
                refreshAll()
                cb()
            })
        })
    }

    /** 按 pointType 选择调用的接口 */
    fun removeOrDelete(pointType: Boolean, foodId: Int?, dishesId: Int?) {
        // True calls removeFavoriteDiets and false calls saveFavoriteDiets. On success both reload
        // the current tab and refresh detail as a dish when foodId is null, otherwise as a food.
        if (pointType) {
            removeCalorieRecordRemote(dishesId, foodId)
        } else {
            deleteMealRecord(dishesId, foodId)
        }
    }

    /** 调用接口后刷新当前列表和营养数据 */
    fun removeCalorieRecordRemote(dishesId: Int?, foodId: Int?) {
        launchTryCatchFinally(tryBlock = {
            RetrofitProvider.getService().removeFavoriteDiets(
                BatchRemoveCalorieBean(dishesId = dishesId,foodId = foodId)).with(onData = {
                it.data
                refreshCurrentTab()
                refreshCalorieTotal(if(foodId == null) 2 else 1)
            })
        })
    }

    /** 调用接口后刷新当前列表和营养数据 */
    fun deleteMealRecord(dishesId: Int?, foodId: Int?) {
        launchTryCatchFinally(tryBlock = {
            RetrofitProvider.getService().saveFavoriteDiets(
                BatchRemoveCalorieBean(dishesId = dishesId,foodId = foodId)).with(onData = {
                it.data
                refreshCurrentTab()
                refreshCalorieTotal(if(foodId == null) 2 else 1)
            })
        })
    }

    /** 从 mealRecords 中移除 old（不依赖 id 字段） */
    fun removeRecord(old: MealRecordBean?) {
        // Matches on the same four fields as mergeEditingRecord; a null old matches only entries
        // whose four fields are all null.
        val list   = mealRecords.value.orEmpty()
        val result = list.filterNot { rec ->
                rec.foodId        == old?.foodId &&
                rec.dishesId     == old?.dishesId &&
                rec.dietTime     == old?.dietTime &&
                rec.recordDate   == old?.recordDate
        }
        // setValue updates the value at once and must be called on the main thread; the postValue
        // after it delivers the same list again later.
        mealRecords.setValue(result)
        mealRecords.postValue(result)
    }

    /** 按饮食记录 id 删除 */
    fun deleteRecordById(id: Int) {
        // On success it shows a notice and reloads the day's records, the calendar and the totals.
        launchTryCatchFinally({
            RetrofitProvider.getService().removeDietRecords(BatchRemoveCalorieBean(recordUserDietIdArray = listOf(id))).with(onData = {
                it.data
                ToastUtils.showToast("删除成功")
                refreshAll()
            })
        })
    }

}

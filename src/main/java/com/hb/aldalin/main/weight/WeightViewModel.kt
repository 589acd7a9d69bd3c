/*
 * Keeps the state behind a weight and body-temperature screen and fills it from the Retrofit
 * service: summary numbers, paged record lists, paged chart curves, advice strings, banners and
 * report data. Each request method runs its body through launchTryCatchFinally and branches on the
 * response code, so that results land either in LiveData fields that the screen observes or in
 * plain var fields that the screen reads after a refresh. Paging works in the same way throughout:
 * a page counter and a page total are checked, the counter is advanced, and then both are replaced
 * by the server's current and pages values. updateTemperatureState, updateWeightState and
 * refreshDisplayTexts turn the newest records into display strings. The weight strings are scaled
 * by the unitScale that all instances share through the companion object.
 */
package com.hb.aldalin.main.weight

import com.hb.aldalin.common.ScreenAwakeManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.RetrofitProvider
import com.hb.aldalin.R
import com.hb.aldalin.bean.TemperatureBean
import com.hb.aldalin.bean.WeightBean
import com.hb.aldalin.bean.WeightFunctionBean
import com.hb.aldalin.bean.XYBean
import com.hb.aldalin.bean.Banner
import com.hb.aldalin.bean.FillBean
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.common.TimeFormatter
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import java.math.RoundingMode
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import kotlin.math.abs

class WeightViewModel : ViewModel() {

    /**
     * Whole-number progress toward the target weight, written only by updateWeightState; when
     * initial and target weight are equal it keeps its previous value.
     */
    var progressPercent = 0
    /**
     * Page counter for the chart curves; loadTemperaturePage and loadWeightPage both read and
     * write this counter, and resetPaging clears it.
     */
    var temperaturePage = 0
    /**
     * Page counter for the temperature record list, checked against historyPageCount.
     */
    var historyPage = 0
    var weightPage = 0

    var latestWeight: Double = 0.0     //最新体重
    var weightChange: Double = 0.0  //体重变化

    /**
     * Set from the server by loadWeightInfo, which assigns it before updateWeightState reads it
     * for the remainder and progress.
     */
    var targetWeight: Double = 0.0
    var initialWeight: Double = 0.0
    var remainingWeight: Double = 0.0

    /**
     * Passed as pageIndex by both record-list requests.
     */
    var pointCount = 5
    /**
     * Total pages of temperature records; it starts at 1 so that the first load passes the page
     * guard.
     */
    var historyPageCount = 1

    /**
     * Accumulated temperature records; a first page clears it and later pages are appended.
     */
    val temperatureList = MutableLiveData<List<TemperatureBean>>()
    /**
     * Highest temperature text with the degree symbol added, posted by loadTemperatureSummary.
     */
    var maxTemperature = MutableLiveData<String>()

    /**
     * Set by updateTemperatureState to the newest reading plus the degree symbol, or to "-" when
     * the list is empty.
     */
    var latestTemperature = ""
    var previousTemperature = ""

    /**
     * Record total from the temperature summary, posted as text.
     */
    var temperatureTotal = MutableLiveData<String>()

    var temperatureChange = ""

    var latestRecordTime = ""

    /**
     * Total pages of weight records, taken from the server on each loaded page.
     */
    var weightPageCount = 1

    /**
     * Accumulated weight records, each carrying a weightString scaled at load time.
     */
    val weightRecords = MutableLiveData<List<WeightBean>>()
    /**
     * Flipped on every call to loadWeightInfo where the code is "00000", so observers receive a
     * new value each time.
     */
    val emptyFlag = MutableLiveData<Boolean>()

    // 体重界面显示变量
    var weightText: String = ""
    var weightChangeText: String = ""
    var targetWeightText: String = ""
    var initialWeightText: String = ""
    var remainingWeightText: String = ""
    var bmiText: String = ""
    var recordTimeText: String = ""

    /**
     * Points of whichever curve posted last, as both loadTemperaturePage and loadWeightPage write
     * here.
     */
    val chartPoints = MutableLiveData<List<XYBean>>(emptyList())
    val weightHistory = MutableLiveData<List<XYBean>>(emptyList())
    val temperatureHistory = MutableLiveData<List<XYBean>>(emptyList())
    /**
     * Nullable because loadWeightFunction posts the response data as it arrives.
     */
    val weightFunction = MutableLiveData<WeightFunctionBean?>()
    val recentRecords = MutableLiveData<List<FillBean>?>()
    /**
     * Created on first access, starting at null until loadWeightHistory posts report data.
     */
    val chartData by lazy { newNullableLiveData() }
    private fun newNullableLiveData() = MutableLiveData<List<Any>?>(null)

    /**
     * Total curve pages, shared by both curve loaders together with temperaturePage.
     */
    var temperaturePageCount = 1
    /**
     * Passed as pageNum by both curve requests.
     */
    var pageSize = 1

    /**
     * Loads the next page of the temperature curve, with count points per request (20 by default).
     */
    fun loadTemperaturePage(count: Int = 20) {
        // Stops once the last known page has been requested; with temperaturePage 0 and
        // temperaturePageCount 1 the first page is always allowed.
        if (temperaturePage >= temperaturePageCount) return

        // The counter moves before the request is sent, so the page number the server receives is
        // the one after the last loaded page.
        temperaturePage += 1

        launchTryCatchFinally(
            tryBlock = {
                val api = RetrofitProvider.getService()
                val baseResp =
                    api.getTemperatureCurve(pageNum = pageSize, pageIndex = temperaturePage, count = count)
                when (baseResp.code) {
                    "00000" -> {
                        baseResp.data?.let {
                            // When the server reports page 1 the existing points are dropped, so a
                            // reset load replaces the curve and does not append to it.
                            var currentList: List<XYBean> =
                                if (it.current == 1) {
                                    emptyList()
                                } else {
                                    temperatureHistory.value ?: emptyList()
                                }
                            // Server values replace the local counters; for example current 1 with
                            // pages 3 allows two more calls before the guard stops them.
                            temperaturePage = it.current
                            temperaturePageCount = it.pages
                            val newList = currentList + (it.records ?: emptyList())
                            temperatureHistory.postValue(newList)
                            // The same list goes to chartPoints, so the shared chart shows the
                            // temperature curve until a weight curve is posted.
                            chartPoints.postValue(newList)
                        }

                    }

                    "404" -> {
                        ToastUtils.showError("服务器更新中，请稍后再试！" + baseResp.message)
                    }

                    "A0301" -> {
                        // Code "A0301" clears the session and passes the server message to
                        // ScreenAwakeManager; every request method in this class handles that
                        // code, "404" and the other codes the same way.
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(baseResp.message.toString())
                    }

                    else -> {
                        ToastUtils.showError(baseResp.message)
                    }
                }
            })
    }

    /**
     * Saves one temperature record and, on "00000", reloads the temperature list, curve and
     * summary.
     */
    fun updateTemperature(bean: TemperatureBean) {
        launchTryCatchFinally(
            tryBlock = {
                val apiService = RetrofitProvider.getService()
                val baseResp = apiService.saveTemperature(bean)
                when (baseResp.code) {
                    "00000" -> {
                        baseResp.data
                        // resetTemperature clears the paging first, so the reloads begin again
                        // from page 1.
                        resetTemperature()
                        ToastUtils.showSuccess("更新成功")
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(baseResp.message.toString())
                    }

                    "404" -> {
                        ToastUtils.showError("服务器更新中，请稍后再试！" + baseResp.message)
                    }

                    else -> {
                        ToastUtils.showError(baseResp.message)
                    }
                }
            })
    }

    /**
     * Saves one weight record and, on "00000", reloads the weight list and curve through
     * resetWeight.
     */
    fun updateWeight(bean: WeightBean) {
        launchTryCatchFinally(
            tryBlock = {
                val apiService = RetrofitProvider.getService()
                val baseResp = apiService.saveWeight(bean)
                when (baseResp.code) {
                    "00000" -> {
                        baseResp.data
                        resetWeight()
                        ToastUtils.showSuccess("更新成功")
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(baseResp.message.toString())
                    }

                    "404" -> {
                        ToastUtils.showError("服务器更新中，请稍后再试！" + baseResp.message)
                    }

                    else -> {
                        ToastUtils.showError(baseResp.message)
                    }
                }
            })
    }

    /**
     * Fetches the maximum temperature and the record total and posts both as text.
     */
    fun loadTemperatureSummary() {
        launchTryCatchFinally(
            tryBlock = {
                val api = RetrofitProvider.getService()
                val baseResp =
                    api.getTemperatureSummary()
                when (baseResp.code) {
                    "00000" -> {
                        baseResp.data?.let {
                            maxTemperature.postValue(it.maxTemperature.toString() + MyApp.instance.getString(R.string.degree_symbol))
                            temperatureTotal.postValue(it.total.toString())
                        }

                    }

                    "404" -> {
                        ToastUtils.showError("服务器更新中，请稍后再试！" + baseResp.message)
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(baseResp.message.toString())
                    }

                    else -> {
                        ToastUtils.showError(baseResp.message)
                    }
                }
            })
    }

    /**
     * Loads the next page of temperature records; the WeightScrollListener with loadType 1 calls
     * it when the list reaches its end.
     */
    fun loadTemperatureRecords() {
        // With historyPage 0 and historyPageCount 1 the first page passes; after the server
        // reports pages 3, page 3 is the last one requested.
        if (historyPage >= historyPageCount) return

        historyPage += 1

        launchTryCatchFinally(
            tryBlock = {
                val api = RetrofitProvider.getService()
                val baseResp =
                    api.getTemperaturePage(pageNum = historyPage, pageIndex = pointCount)
                when (baseResp.code) {
                    "00000" -> {
                        baseResp.data?.let {
                            // Only the first page feeds updateTemperatureState, so the
                            // newest-reading texts come from the top of the list.
                            if (it.current == 1) {
                                temperatureList.value = emptyList()
                                updateTemperatureState(it.records ?: emptyList())
                            }
                            historyPage = it.current
                            historyPageCount = it.pages
                            // Appends to the list value that was just cleared for page 1, or to
                            // the earlier pages for later calls.
                            temperatureList.postValue(temperatureList.value?.plus(it.records ?: emptyList()))
                        }
                    }

                    "404" -> ToastUtils.showError("服务器更新中，请稍后再试！" + baseResp.message)
                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(baseResp.message.toString())
                    }

                    else -> ToastUtils.showError(baseResp.message)
                }
            })
    }

    /**
     * Loads the next page of weight records; the scroll listener with loadType 2 calls it.
     */
    fun loadWeightRecords() {
        if (weightPage >= weightPageCount) return
        weightPage += 1
        launchTryCatchFinally(
            tryBlock = {
                val api = RetrofitProvider.getService()
                val baseResp =
                    api.getWeightPage(pageNum = weightPage, pageIndex = pointCount)
                when (baseResp.code) {
                    "00000" -> {
                        baseResp.data?.let {
                            if (it.current == 1) {
                                weightRecords.value = emptyList()
                                updateWeightState(it.records ?: emptyList())
                            }
                            weightPage = it.current
                            weightPageCount = it.pages
                            // weightString uses the unitScale in force when the page arrives; a
                            // later unit switch does not rewrite records already loaded.
                            for (item in it.records ?: emptyList()) {
                                item.weightString = (item.weight * unitScale).toString()
                            }
                            // Page 1 appends to the emptied list, and later pages append to what
                            // is already held.
                            weightRecords.postValue(weightRecords.value?.plus(it.records ?: emptyList()))
                        }
                    }

                    "404" -> ToastUtils.showError("服务器更新中，请稍后再试！" + baseResp.message)
                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(baseResp.message.toString())
                    }

                    else -> ToastUtils.showError(baseResp.message)
                }
            })
    }

    /**
     * Loads the next page of the weight curve, using the same temperaturePage and
     * temperaturePageCount counters as the temperature curve.
     */
    fun loadWeightPage(count: Int = 20) {
        // Because the counters are shared, a call here after a full temperature curve load returns
        // early unless resetPaging has run in between.
        if (temperaturePage >= temperaturePageCount) return

        temperaturePage += 1

        launchTryCatchFinally(
            tryBlock = {
                val api = RetrofitProvider.getService()
                val baseResp =
                    api.getWeightCurve(pageNum = pageSize, pageIndex = temperaturePage, count = count)
                when (baseResp.code) {
                    "00000" -> {
                        baseResp.data?.let {
                            var currentList: List<XYBean> =
                                if (it.current == 1) {
                                    emptyList()
                                } else {
                                    weightHistory.value ?: emptyList()
                                }
                            temperaturePage = it.current
                            temperaturePageCount = it.pages
                            for (item in it.records ?: emptyList()) {
                                // Points are scaled in place before they are appended, e.g. y 65.0
                                // becomes 130.0 while unitScale is 2.
                                item.y = item.y * unitScale
                            }
                            val newList = currentList + (it.records ?: emptyList())
                            weightHistory.postValue(newList)
                            // Both weightHistory and the shared chartPoints receive the combined
                            // list.
                            chartPoints.postValue(newList)
                        }

                    }

                    "404" -> {
                        ToastUtils.showError("服务器更新中，请稍后再试！" + baseResp.message)
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(baseResp.message.toString())
                    }

                    else -> {
                        ToastUtils.showError(baseResp.message)
                    }
                }
            })
    }

    /**
     * Deletes one temperature record by id and then reloads the temperature data.
     */
    fun deleteTemperature(id: Int) {
        launchTryCatchFinally(
            tryBlock = {
                val apiService = RetrofitProvider.getService()
                val baseResp = apiService.deleteTemperature(id)
                when (baseResp.code) {
                    "00000" -> {
                        baseResp.data
                        ToastUtils.showError("删除成功")
                        // Clearing historyPage here is repeated by resetTemperature, which also
                        // resets historyPageCount.
                        historyPage = 0
                        resetTemperature()
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(baseResp.message.toString())
                    }

                    "404" -> {
                        ToastUtils.showError("服务器更新中，请稍后再试！" + baseResp.message)
                    }

                    else -> {
                        ToastUtils.showError(baseResp.message)
                    }
                }
            })
    }

    /**
     * Deletes one weight record by id and then reloads the weight list and curve.
     */
    fun deleteWeight(id: Int) {
        launchTryCatchFinally(
            tryBlock = {
                val apiService = RetrofitProvider.getService()
                val baseResp = apiService.deleteWeight(id)
                when (baseResp.code) {
                    "00000" -> {
                        baseResp.data
                        ToastUtils.showError("删除成功")
                        weightPage = 0
                        resetWeight()
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(baseResp.message.toString())
                    }

                    "404" -> {
                        ToastUtils.showError("服务器更新中，请稍后再试！" + baseResp.message)
                    }

                    else -> {
                        ToastUtils.showError(baseResp.message)
                    }
                }
            })
    }

    /**
     * Created on first access, with no value until loadRankList posts the banner list.
     */
    val rankList by lazy { newLiveData() }
    private fun newLiveData() = MutableLiveData<List<Banner>?>()

    /**
     * Inner class, so it calls the outer view model's loaders; loadType picks which list is paged.
     */
    inner class WeightScrollListener(
        private val threshold: Int,
        private val loadType: Int // 1: 体温记录, 2: 体重记录
    ) : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {

        // 防抖控制：记录上次加载时间戳
        private var lastLoadTime: Long = 0

        override fun onScrollStateChanged(recyclerView: androidx.recyclerview.widget.RecyclerView, newState: Int) {
            try {
                // 检查RecyclerView的LayoutManager是否为LinearLayoutManager类型
                val layoutManager = recyclerView.layoutManager as? androidx.recyclerview.widget.LinearLayoutManager ?: return

                // 获取最后一个可见item的位置
                val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

                // 获取适配器中item的总数
                val totalItemCount = recyclerView.adapter?.itemCount ?: return

                // 判断是否已滑动到最后一个item
                if ((lastVisibleItemPosition + 1) >= totalItemCount) {
                    // 防抖控制：确保两次加载之间至少间隔1000ms
                    val currentTime = System.currentTimeMillis()
                    // Loads only when more than 1000 ms have passed since the last load made
                    // through this listener instance.
                    if (currentTime - lastLoadTime > 1000) {
                        lastLoadTime = currentTime // 更新上次加载时间
                        // A loadType other than 1 or 2 updates the timestamp but loads nothing.
                        when (loadType) {
                            1 -> loadTemperatureRecords()
                            2 -> loadWeightRecords()
                        }
                    }
                }
            } catch (e: Throwable) {
                // 捕获所有异常（包括Error），避免崩溃导致页面卡死
            }
        }
    }

    /**
     * Locale.US keeps the decimal separator a dot, and "0.##" drops trailing zeros:
     * 0.2999999999999972 formats as "0.3".
     */
    val decimalFormat = DecimalFormat("0.##", DecimalFormatSymbols(Locale.US))


    /**
     * Builds the temperature texts from a list with the newest reading first: index 0 is the
     * latest and index 1 the one before it.
     */
    fun updateTemperatureState(list: List<TemperatureBean>) {
        val previous = list
        if (previous.size >= 2) {
            // The local is named latestTemp, but it holds the second entry, which becomes
            // previousTemperature.
            val latestTemp = previous[1].temperature
            previousTemperature =
                latestTemp.toString() + MyApp.instance.getString(R.string.degree_symbol)
            // For example 36.8 then 36.5 gives a difference of about 0.3, shown as "↑0.3"; equal
            // readings show "-".
            val temperatureChangeNum: Double = previous[0].temperature - previous[1].temperature
            temperatureChange = when {
                temperatureChangeNum == 0.0 -> "-"
                temperatureChangeNum > 0 -> "↑" + decimalFormat.format(abs(temperatureChangeNum))
                else -> "↓" + decimalFormat.format(abs(temperatureChangeNum))
            }
        } else {
            temperatureChange = "-"
        }
        // An empty list gives "-" for the reading and a blank record time.
        if (previous.isNotEmpty()) {
            val latest = previous.get(0).temperature
            latestTemperature = latest.toString() + MyApp.instance.getString(R.string.degree_symbol)
            latestRecordTime = TimeFormatter.formatRelativeTime(previous.get(0).recordTime)
        } else {
            latestTemperature = "-"
            latestRecordTime = ""
        }
    }


    /**
     * Builds weight state from a list with the newest record first, then refreshes every weight
     * text.
     */
    fun updateWeightState(list: List<WeightBean>) {
        val decimalFormat = DecimalFormat("0.##")
        if (list.size >= 2) {
            // Change is newest minus previous, e.g. 65.0 after 65.4 gives about -0.4; with fewer
            // than two records it is 0.0 and shows as "-".
            weightChange = list[0].weight - list[1].weight
        } else {
            weightChange = 0.0
        }
        // 最新体重
        if (list.isNotEmpty()) {
            latestWeight = list[0].weight
            recordTimeText = TimeFormatter.formatRelativeTime(list[0].recordTime)
            bmiText = list[0].getBmi()

            // The displayed remainder is clamped at 0. For example, target 60, initial 70 and
            // latest 65 give a remainder of 5 and progress of (70 - 65) / (70 - 60) * 100 = 50.
            val remainingWeightNum = list[0].weight - targetWeight
            remainingWeight = if (remainingWeightNum < 0) {
                0.0
            } else {
                remainingWeightNum
            }
            // Skips the percentage when target equals initial, as the division would otherwise be
            // by zero.
            if (targetWeight - initialWeight != 0.0) {
                val percentText =
                    DecimalFormat("0").apply { roundingMode = RoundingMode.HALF_UP }.format(((initialWeight - list[0].weight) / (initialWeight - targetWeight)) * 100)
                progressPercent = percentText.toInt()
            }
        } else {
            // With no records, every weight field falls back to zero or a blank, and progress is
            // reset to 0.
            latestWeight = 0.0
            recordTimeText = ""
            bmiText = "    -    "
            remainingWeight = 0.0
            progressPercent = 0
        }
        // Runs last, so the texts use the latestWeight, weightChange and remainingWeight set
        // above.
        refreshDisplayTexts()
    }

    /**
     * Switches to mode 2 with multiplier 2; a repeated call returns early without refreshing the
     * texts.
     */
    fun setImperialUnit() {
        if (unitMode == 2) return
        unitMode = 2
        unitScale = 2
        refreshDisplayTexts()
    }


    /**
     * Switches back to mode 1 with multiplier 1; loaded records and curve points keep the scale
     * they were loaded with.
     */
    fun setMetricUnit() {
        if (unitMode == 1) return
        unitMode = 1
        unitScale = 1
        refreshDisplayTexts()
    }

    /**
     * Recomputes the text fields from the stored values times unitScale; the stored values
     * themselves stay unscaled.
     */
    fun refreshDisplayTexts() {
        // Plain toString keeps the trailing ".0", e.g. 65.5 * 2 gives "131.0", unlike the
        // decimalFormat fields below.
        weightText = (latestWeight * unitScale).toString()
        targetWeightText = (targetWeight * unitScale).toString()
        initialWeightText = (initialWeight * unitScale).toString()
        weightChangeText = when {
            weightChange == 0.0 -> "-"
            // A change of -0.4 under unitScale 2 reads "↓0.8"; the arrow comes from the sign and
            // the number from the absolute value.
            weightChange > 0 -> "↑" + decimalFormat.format(abs(weightChange * unitScale))
            else -> "↓" + decimalFormat.format(abs(weightChange * unitScale))
        }
        // A remainder of 5.0 reads "5" in mode 1 and "10" in mode 2.
        remainingWeightText = decimalFormat.format(remainingWeight * (unitScale))
    }

    /**
     * Passes the response data string to cb on "00000"; for any other code cb is not called.
     */
    fun requestTemperatureAdvice(cb: (String?) -> Unit) {
        launchTryCatchFinally(
            tryBlock = {
                val api = RetrofitProvider.getService()
                val baseResp =
                    api.getReportWritePath()
                when (baseResp.code) {
                    "00000" -> {
                        // The data may be null, which is why the callback takes String?.
                        cb(baseResp.data)
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(baseResp.message.toString())
                    }

                    "404" -> {
                        ToastUtils.showError("服务器更新中，请稍后再试！" + baseResp.message)
                    }

                    else -> {
                        ToastUtils.showError(baseResp.message)
                    }
                }
            })
    }

    /**
     * Shared by every instance of this view model, so a unit switch made in one is seen by all the
     * others.
     */
    companion object Companion {
        var unitMode: Int = 1
        var unitScale: Int = 1
    }


    /**
     * Clears only the curve counters; the record-list counters are reset separately by
     * resetTemperature and resetWeight.
     */
    fun resetPaging() {
        //分页存储，用于请求
        temperaturePage = 0
        temperaturePageCount = 1
    }

    /**
     * Resets all temperature paging, then requests the first record page, the first curve page and
     * the summary.
     */
    fun resetTemperature() {
        resetPaging()
        historyPage = 0
        historyPageCount = 1
        // The counters must be cleared before these calls, or the page guards in the loaders would
        // return at once.
        loadTemperatureRecords()
        loadTemperaturePage() //刷新曲线
        loadTemperatureSummary() //刷新统计
    }

    /**
     * Resets the curve and weight-list paging, then loads the first list page and the first curve
     * page.
     */
    fun resetWeight() {
        resetPaging()
        weightPage = 0
        weightPageCount = 1
        loadWeightRecords() //加载体重列表
        loadWeightPage() //刷新曲线
    }

    /**
     * Loads the weight profile with recent temperature and weight records and rebuilds both
     * summaries.
     */
    fun loadWeightInfo() {
        launchTryCatchFinally(
            tryBlock = {
                val api = RetrofitProvider.getService()
                val baseResp =
                    api.getWeightInfo()
                when (baseResp.code) {
                    "00000" -> {
                        // Initial and target weight are stored before updateWeightState uses them
                        // for the remainder and progress.
                        initialWeight = baseResp.data?.initialWeight ?: 0.0
                        targetWeight = baseResp.data?.targetWeight ?: 0.0
                        // updateWeightState assigns latestWeight again, from the first recent
                        // record or 0.0 when there is none.
                        latestWeight = baseResp.data?.weight ?: 0.0
                        val data1 = baseResp.data?.recentTemperature ?: emptyList()
                        updateTemperatureState(data1)
                        val data2 = baseResp.data?.recentWeight ?: emptyList()
                        updateWeightState(data2)
                        // null or false becomes true and true becomes false, so each load posts a
                        // value that differs from the last.
                        emptyFlag.postValue(emptyFlag.value != true)
                    }

                    "404" -> {
                        ToastUtils.showError("服务器更新中，请稍后再试！" + baseResp.message)
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(baseResp.message.toString())
                    }

                    else -> {
                        ToastUtils.showError(baseResp.message)
                    }
                }
            })
    }

    /**
     * Like requestTemperatureAdvice, but it calls getReportWarning; cb receives the possibly null
     * data only on "00000".
     */
    fun requestWeightAdvice(cb: (String?) -> Unit) {
        launchTryCatchFinally(
            tryBlock = {
                val api = RetrofitProvider.getService()
                val baseResp =
                    api.getReportWarning()
                when (baseResp.code) {
                    "00000" -> {
                        cb(baseResp.data)
                    }

                    "404" -> {
                        ToastUtils.showError("服务器更新中，请稍后再试！" + baseResp.message)
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(baseResp.message.toString())
                    }

                    else -> {
                        ToastUtils.showError(baseResp.message)
                    }
                }
            })
    }

    /**
     * Fetches the weight function settings and posts them, nullable, to weightFunction.
     */
    fun loadWeightFunction() {
        // Without a stored authorization no request is sent and weightFunction keeps its current
        // value.
        if (SessionStore.getAuthorization().isNullOrEmpty()) return
        launchTryCatchFinally(
            tryBlock = {
                val api = RetrofitProvider.getService()
                val baseResp =
                    api.getWeightFunction()
                when (baseResp.code) {
                    "00000" -> {
                        weightFunction.postValue(baseResp.data)
                    }

                    "404" -> ToastUtils.showError("服务器更新中，请稍后再试！" + baseResp.message)
                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(baseResp.message.toString())
                    }

                    else -> {
                        ToastUtils.showError(baseResp.message)
                    }
                }
            })
    }

    /**
     * Posts the report list to the lazily created chartData.
     */
    fun loadWeightHistory() {
        launchTryCatchFinally(
            tryBlock = {
                val api = RetrofitProvider.getService()
                val baseResp = api.getNormalHealthReports()
                when (baseResp.code) {
                    "00000" -> {
                        chartData.postValue(baseResp.data)
                    }

                    "404" -> ToastUtils.showError("服务器更新中，请稍后再试！" + baseResp.message)
                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(baseResp.message.toString())
                    }

                    else -> ToastUtils.showError(baseResp.message)
                }
            })
    }

    /**
     * Fetches banners with the argument "3" and posts the list to rankList.
     */
    fun loadRankList() {
        launchTryCatchFinally(
            tryBlock = {
                val api = RetrofitProvider.getService()
                val baseResp = api.getBanners(3.toString())
                when (baseResp.code) {
                    "00000" -> {
                        rankList.postValue(baseResp.data)
                    }

                    "404" -> ToastUtils.showError("服务器更新中，请稍后再试！" + baseResp.message)
                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(baseResp.message.toString())
                    }

                    else -> ToastUtils.showError(baseResp.message)
                }
            })
    }

    /**
     * Posts the chart data response, possibly null, to recentRecords.
     */
    fun loadRecentRecords() {
        launchTryCatchFinally(
            tryBlock = {
                val api = RetrofitProvider.getService()
                val baseResp = api.getChartData()
                when (baseResp.code) {
                    "00000" -> {
                        recentRecords.postValue(baseResp.data)
                    }

                    "404" -> ToastUtils.showError("服务器更新中，请稍后再试！" + baseResp.message)
                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(baseResp.message.toString())
                    }

                    else -> ToastUtils.showError(baseResp.message)
                }
            })
    }


}

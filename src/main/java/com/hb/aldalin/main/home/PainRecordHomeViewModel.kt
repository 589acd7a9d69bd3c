/*
 * Holds the state of a pain map with a front and a back body atlas: a score for each tapped
 * region, the server site ids of the selected regions, and composite images drawn from per-region
 * overlay layers and posted through bitmapLiveData. Taps are hit-tested against reference
 * rectangles scaled to a canvasWidth by 2×canvasWidth image; a hit marks the region and redraws
 * it. uploadRecord turns the scores into a record with uploaded snapshots and site details sorted
 * by selection order, and saves it from a background thread that the uploading flag guards. The
 * class also pages saved records into a map keyed by date, appending each page as
 * PageScrollListener reaches the end, and it starts loading site names at construction. setContext
 * must be called before any drawing, network check or upload.
 */
package com.hb.aldalin.main.home

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.RetrofitProvider
import com.hb.aldalin.R
import com.hb.aldalin.bean.PagesBean
import com.hb.aldalin.bean.PainDateRecordListBean
import com.hb.aldalin.bean.PainBean
import com.hb.aldalin.bean.PainRecordBean
import com.hb.aldalin.bean.PainRecordDetailBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.main.record.RecordUploader
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.common.ScreenAwakeManager
import java.util.Date
import java.util.concurrent.atomic.AtomicInteger

class PainRecordHomeViewModel : ViewModel() {
    /**
     * 1-based page that loadRecordPage and loadRecordsByDate request; PageScrollListener raises it
     * by one while it is below totalPages.
     */
    private var currentPage = 1
    private var pageSize = 5
    private var totalPages = 1
    /**
     * Only loadRecordsByDate sets these two. Once pageFiltered is true, every later loadRecordPage
     * call sends pageDate and deviceTypeId for the pages that follow.
     */
    private var pageDate: String? = null
    private var pageFiltered = false

    fun getTotalPages(): Int {
        return totalPages
    }

    /**
     * Stays null until loadRegionsForDevice posts the list it fetched.
     */
    private val painListLiveData = MutableLiveData<List<String?>>(null)

    /**
     * Fetches all atlas sites and rebuilds both name maps, keyed by region index, by matching each
     * site id against the config id maps.
     */
    fun loadPainNames() {
        launchTryCatchFinally(this,
            tryBlock = {
                val data = RetrofitProvider.getService().getPainAtlasSites()
                when (data.code) {
                    "00000" -> {
                        // If the response has null data, the method returns here and the current
                        // name maps are kept unchanged.
                        val names2 = data.data as List<PainBean>? ?: return@launchTryCatchFinally
                        // Fresh maps replace the old ones, so no name from an earlier load
                        // survives. A caller still holding a map from getFrontSiteNames or
                        // getBackSiteNames will not see the new names.
                        setFrontSiteNames(mutableMapOf())
                        setBackSiteNames(mutableMapOf())
                        // Example: a site with id 8 matches front key 0, so its name is stored as
                        // frontSiteNames[0]. A site with id 14 matches back key 0.
                        for (name in names2) {
                            for (item in frontSiteConfigIds) {
                                if (item.value == name.id) {
                                    frontSiteNames[item.key] = name.name
                                }
                            }
                            for (item in backSiteConfigIds) {
                                if (item.value == name.id) {
                                    (backSiteNames)?.put(item.key, name.name)
                                }
                            }
                        }
                    }

                    "A0301" -> {
                        // For this code the session is ended and the logout is announced with the
                        // server message; no maps are changed.
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(data.message.toString())
                    }

                    "404" -> {
                        // For the "404" code, a server-updating notice is shown, followed by the
                        // server message.
                        ToastUtils.showShort("服务器更新中，请稍后再试！" + data.message)
                    }

                    else -> {
                        ToastUtils.showShort(data.message)
                    }
                }
            }
        )
    }

    fun getRecordsLiveData(): MutableLiveData<MutableMap<String, MutableList<Any>>?> {
        return recordsLiveData
    }

    /**
     * Maps each date string to that date's record items. It starts as an empty map so that
     * loadRecordPage can merge pages into it.
     */
    private val recordsLiveData = MutableLiveData<MutableMap<String, MutableList<Any>>?>(mutableMapOf())
    private val bitmapLiveData = MutableLiveData<Bitmap?>(null)

    /**
     * Server site ids in the order they were selected, with no duplicates. SiteIndexComparator
     * reads this order, and a successful upload or either reset clears the list.
     */
    private var selectedSiteIds: MutableList<Int> = mutableListOf()

    fun getSelectedSiteIds(): List<Int> {
        return selectedSiteIds
    }

    /**
     * Width of every published image; its height is always twice this. Default 500 gives a
     * 500×1000 image, and the hit regions are scaled to that size.
     */
    private var canvasWidth: Int = 500
    private var context: Context? = null
    /**
     * Sent with the filtered page query and the date query, and stored on every saved record.
     */
    private var deviceTypeId = 6
        private set

    /**
     * Maps a region index to its score. -1 marks a tapped region with no score yet: it is drawn as
     * on but skipped on upload. null marks a cleared region: it is drawn as off and also skipped.
     * Any key, even one whose value is null, makes uploadRecordTask build and upload that side's
     * image.
     */
    private val frontSelections = mutableMapOf<Int, Int?>()
    private val backSelections = mutableMapOf<Int, Int?>()

    /**
     * Set true by uploadRecord and reset to false on every failure path and on a successful save,
     * so that overlapping uploads are refused.
     */
    private var uploading = false

    /**
     * Region index to display name, filled by loadPainNames; the setters replace the whole map.
     */
    private var frontSiteNames = mutableMapOf<Int, String?>()
    private var backSiteNames = mutableMapOf<Int, String?>()

    fun setFrontSiteNames(frontSiteNames: MutableMap<Int, String?>) {
        this.frontSiteNames = frontSiteNames
    }

    fun setBackSiteNames(backSiteNames: MutableMap<Int, String?>) {
        this.backSiteNames = backSiteNames
    }

    /**
     * 正面疼痛配置ID
     * */
    private val frontSiteConfigIds = mapOf(
        0 to 8,
        1 to 9,
        2 to 6,
        3 to 7,
        4 to 4,
        5 to 5,
        6 to 3,
        7 to 1,
        8 to 2,
    )

    fun getFrontSiteConfigIds(): Map<Int, Int> {
        return frontSiteConfigIds
    }

    /**
     * 背面疼痛配置ID
     * */
    private val backSiteConfigIds = mapOf(
        0 to 14,
        1 to 13,
        2 to 15,
        3 to 12,
        4 to 11,
        5 to 10,
    )

    fun getBackSiteConfigIds(): Map<Int, Int> {
        return backSiteConfigIds
    }

    // After the name and config maps: an answer that comes back at once resumes inside init.
    init {
        loadPainNames()
    }

    /**
     * Last image built for each side. The snapshot loaders set it to the scaled image, and
     * uploadRecordTask rebuilds it at drawable size before uploading.
     */
    private var frontBitmap: Bitmap? = null
    private var backBitmap: Bitmap? = null

    /**
     * Pixel size of the front atlas in which the frontRegion rectangles are given. Hit testing
     * divides canvasWidth by these values to get the scale factors.
     */
    private val frontRefWidth = 826
    private val frontRefHeight = 1651
    private val frontSiteCount = 9

    /**
     * Overlay layers indexed by region index, in the same order as the frontRegion rectangles and
     * the frontSiteConfigIds keys. Each layer is drawn at 0,0 over the background.
     */
    private val frontImageOn = listOf(
        R.drawable.pain_record_site1_1,
        R.drawable.pain_record_site2_1,
        R.drawable.pain_record_site3_1,
        R.drawable.pain_record_site4_1,
        R.drawable.pain_record_site5_1,
        R.drawable.pain_record_site6_1,
        R.drawable.pain_record_site7_1,
        R.drawable.pain_record_site8_1,
        R.drawable.pain_record_site9_1
    )
    private val frontImageOff = listOf(
        R.drawable.pain_record_site1_2,
        R.drawable.pain_record_site2_2,
        R.drawable.pain_record_site3_2,
        R.drawable.pain_record_site4_2,
        R.drawable.pain_record_site5_2,
        R.drawable.pain_record_site6_2,
        R.drawable.pain_record_site7_2,
        R.drawable.pain_record_site8_2,
        R.drawable.pain_record_site9_2
    )

    /**
     * Tap rectangles in reference pixels, where index n belongs to region key n. Regions 4 and 6
     * overlap along y 898 to 906, and the lower index wins there.
     */
    private val frontRegion0 = RectF(454.23f, 1481.39f, 516.23f, 1567.39f)
    private val frontRegion1 = RectF(323.75f, 1481.7f, 385.75f, 1567.7f)
    private val frontRegion2 = RectF(438.5f, 1174.28f, 538.5f, 1276.28f)
    private val frontRegion3 = RectF(284.58f, 1174.97f, 386.58f, 1276.97f)
    private val frontRegion4 = RectF(421.38f, 898.42004f, 481.38f, 1164.42f)
    private val frontRegion5 = RectF(346.5f, 897.28f, 408.5f, 1165.28f)
    private val frontRegion6 = RectF(335.41f, 796.19f, 495.41f, 906.19f)
    private val frontRegion7 = RectF(682.91f, 758.97f, 750.91f, 824.97f)
    private val frontRegion8 = RectF(76.86f, 757.73f, 144.86f, 825.73f)

    /**
     * Reference size and region count for the back atlas, used just as the front values are.
     */
    private val backRefWidth = 809
    private val backRefHeight = 1645
    private val backSiteCount = 6

    private val backImageOn = listOf(
        R.drawable.pain_record_site10_1,
        R.drawable.pain_record_site11_1,
        R.drawable.pain_record_site12_1,
        R.drawable.pain_record_site13_1,
        R.drawable.pain_record_site14_1,
        R.drawable.pain_record_site15_1
    )
    private val backImageOff = listOf(
        R.drawable.pain_record_site10_2,
        R.drawable.pain_record_site11_2,
        R.drawable.pain_record_site12_2,
        R.drawable.pain_record_site13_2,
        R.drawable.pain_record_site14_2,
        R.drawable.pain_record_site15_2
    )

    /**
     * Back tap rectangles in reference pixels. Region 0 overlaps region 3 around x 453 to 508 and
     * y 832 to 849, and region 0 wins there.
     */
    private val backRegion0 = RectF(453.33002f, 832.27f, 573.33f, 960.27f)
    private val backRegion1 = RectF(236.92001f, 829.11f, 358.92f, 961.11f)
    private val backRegion2 = RectF(373.95f, 854.78f, 437.95f, 912.78f)
    private val backRegion3 = RectF(304.05f, 745.03f, 508.05f, 849.03f)
    private val backRegion4 = RectF(288.58f, 631.00f, 524.57996f, 735.00f)
    private val backRegion5 = RectF(277.66f, 304.50f, 531.66003f, 434.50f)

    /**
     * Loads the next page when a scroll state change finds the last item visible. It loads at most
     * once per 1000 ms, and only while currentPage is below totalPages.
     */
    inner class PageScrollListener(
        private val loadThreshold: Int
    ) : RecyclerView.OnScrollListener() {
        private var lastLoadTime = 0L

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            (recyclerView.layoutManager as? LinearLayoutManager)?.let { layoutManager ->
                runCatching {
                    // Adding 1 turns the position into a count. Example: with 10 items and last
                    // visible position 9, 10 >= 10 triggers a load. With no visible item, -1 + 1 =
                    // 0, so an empty adapter also counts as being at the end.
                    val lastVisible = layoutManager.findLastVisibleItemPosition() + 1
                    val total = recyclerView.adapter?.itemCount
                        ?: return

                    if (lastVisible >= total) {
                        val now = System.currentTimeMillis()
                        // currentPage is increased before loadRecordPage runs, so the request asks
                        // for the new page, and its results are appended to the existing map.
                        if (now > lastLoadTime + 1000 && currentPage < totalPages) {
                            lastLoadTime = now
                            currentPage++
                            loadRecordPage()
                        }
                    }
                }
            }
        }
    }

    /**
     * Draws the back atlas only when the user's "pain" preference equals "1". In every other case,
     * publishBlankFront's gray front image is posted instead.
     */
    fun loadBackSnapshot() {
        val userInfo = HomeViewModel2.userInfoLiveData.value
        // The key is "pain" followed by the user id. If there is no user info, the key ends in the
        // text "null".
        val status = SessionStore.getStringPref("pain"+userInfo?.id.toString())
        if (status != "1") {
            publishBlankFront()
            return
        }
        // Scaling to canvasWidth × 2·canvasWidth keeps the image in the same coordinate space as
        // findBackRegionAt's scaled rectangles. The result is null when no context is set.
        backBitmap = buildBackBitmap()?.let { original ->
            Bitmap.createScaledBitmap(
                original,
                canvasWidth,
                canvasWidth * 2,
                true
            )
        }
        // postValue lets the method run off the main thread; observers get the value on the main
        // thread later.
        bitmapLiveData.postValue(backBitmap)
    }

    /**
     * newSiteIndex is stored as the score that later becomes bean.score. Any value other than -1
     * is uploaded.
     */
    fun selectBackSite(index: Int, newSiteIndex: Int) {
        backSelections[index] = newSiteIndex
        // Appends the server site id for this region once, so removeBackSelection takes it out.
        backSiteConfigIds.get(index)?.let { if (!selectedSiteIds.contains(it)) selectedSiteIds.add(it) }
    }

    /**
     * Required by the bitmap builders, publishBlankFront, isNetworkAvailable and the upload.
     * Without it the builders return null and publishBlankFront posts nothing.
     */
    fun setContext(context: Context?) {
        this.context = context
    }

    /**
     * Neither loadRecordsByDate nor loadRecordPage resets the page, so callers set it before
     * starting a new listing.
     */
    fun setCurrentPage(page: Int) {
        this.currentPage = page
    }

    fun setDeviceTypeId(deviceTypeId: Int) {
        this.deviceTypeId = deviceTypeId
    }

    fun loadFrontSnapshot() {
        val userInfo = HomeViewModel2.userInfoLiveData.value
        val status = SessionStore.getStringPref("pain"+userInfo?.id.toString())
        if (status != "1") {
            publishBlankFront()
            return
        }

        frontBitmap = buildFrontBitmap()?.let { original ->
            Bitmap.createScaledBitmap(
                original,
                canvasWidth,
                canvasWidth * 2,
                true
            )
        }
        bitmapLiveData.postValue(frontBitmap)
    }

    /**
     * The front counterpart of selectBackSite: it stores the score and appends the region's site
     * id once.
     */
    fun selectFrontSite(index: Int, newSiteIndex: Int) {
        frontSelections[index] = newSiteIndex
        frontSiteConfigIds.get(index)?.let { if (!selectedSiteIds.contains(it)) selectedSiteIds.add(it) }
    }

    /**
     * Posts the front background with the gray layer and no per-region layers, scaled like the
     * other snapshots. Nothing is posted if context is null.
     */
    fun publishBlankFront() {
        val base = context?.let { ContextCompat.getDrawable(it, R.drawable.pain_atlas_front_bg) }
            ?.toBitmap()?.copy(Bitmap.Config.ARGB_8888, true) ?: return
        val canvas = Canvas(base)
        val paint = Paint().apply { isAntiAlias = true }
        context?.resources?.let { ResourcesCompat.getDrawable(it, R.drawable.pain_record_front_gray, null) }
            ?.toBitmap()?.let { canvas.drawBitmap(it, 0f, 0f, paint) }
        val publish = Bitmap.createScaledBitmap(
            base, canvasWidth, canvasWidth * 2, true
        )
        bitmapLiveData.postValue(publish)
    }

    fun setTotalPages(totalPages: Int) {
        this.totalPages = totalPages
    }

    /**
     * Copies the background as a mutable ARGB_8888 bitmap, which Canvas needs, then draws each
     * region's on or off layer in index order, so later regions paint over earlier ones. The
     * result is left at drawable size, unscaled.
     */
    fun buildBackBitmap(): Bitmap? {
        val base = context?.let { ContextCompat.getDrawable(it, R.drawable.pain_atlas_back_bg) }
            ?.toBitmap()?.copy(Bitmap.Config.ARGB_8888, true) ?: return null
        val canvas = Canvas(base)
        val paint = Paint().apply { isAntiAlias = true }

        for (i in 0 until backSiteCount) {
            // A key with any non-null value, including -1, draws the on layer; a key that is
            // missing or null draws the off layer.
            val resId = if (backSelections[i] != null) backImageOn[i] else backImageOff[i]
            context?.resources?.let { ResourcesCompat.getDrawable(it, resId, null) }
                ?.toBitmap()
                ?.let { canvas.drawBitmap(it, 0f, 0f, paint) }
        }

        return base
    }

    /**
     * Same steps as buildBackBitmap, using the front background, the nine front layers and
     * frontSelections.
     */
    fun buildFrontBitmap(): Bitmap? {
        val base = context?.let { ContextCompat.getDrawable(it, R.drawable.pain_atlas_front_bg) }
            ?.toBitmap()?.copy(Bitmap.Config.ARGB_8888, true) ?: return null
        val canvas = Canvas(base)
        val paint = Paint().apply { isAntiAlias = true }

        // 根据 frontSelections 动态绘图
        for (i in 0 until frontSiteCount) {
            val resId = if (frontSelections[i] != null) frontImageOn[i] else frontImageOff[i]
            context?.resources?.let { ResourcesCompat.getDrawable(it, resId, null) }
                ?.toBitmap()
                ?.let { canvas.drawBitmap(it, 0f, 0f, paint) }
        }

        return base
    }

    fun getPageSize(): Int {
        return pageSize
    }

    fun setPageSize(pageSize: Int) {
        this.pageSize = pageSize
    }

    fun setUploading(uploading: Boolean) {
        this.uploading = uploading
    }

    fun setCanvasWidth(canvasWidth: Int) {
        this.canvasWidth = canvasWidth
    }

    /**
     * Checks in this order: network, at least one selected site id, then no upload already in
     * progress. Each failed check shows a toast and returns. The work then runs on a new thread
     * because uploadRecordTask waits in a loop.
     */
    fun uploadRecord(cb: ((PainRecordBean) -> Unit)?) {
        if (!isNetworkAvailable()) {
            ToastUtils.showShort("网络未连接")
            return
        }
        if (selectedSiteIds.isEmpty()) {
            ToastUtils.showShort("未选择疼痛部位")
            return
        }
        if (uploading) {
            ToastUtils.showShort("正在上传，请稍后...")
            return
        }

        // Set before the thread starts, so a second call made straight away is refused.
        uploading = true
        Thread {
            uploadRecordTask(cb)
        }.start()
    }

    /**
     * successImg counts finished sides. A side with no selection keys counts at once; a side with
     * keys counts when its upload callback runs. Example: with only front keys, the back branch
     * makes the count 1 and the front callback makes it 2.
     */
    private fun uploadRecordTask(cb: ((PainRecordBean) -> Unit)?) {
        val start = Date().time
        val record = PainRecordBean()
        val successImg = AtomicInteger() // 成功图片计数, counted from the two upload threads
        try {
            if (frontSelections.isNotEmpty()) {
                frontBitmap = buildFrontBitmap()
                frontBitmap?.let {
                    // The count rises only when this callback is invoked; if it never runs, the
                    // loop below times out.
                    RecordUploader.uploadBitmap(
                        it, context!!, "record_front_", HomeViewModel2.userInfoLiveData.value?.id.toString()
                    ) { url ->
                        record.frontSnapshot = url
                        successImg.incrementAndGet()
                    }
                }
            } else {
                successImg.incrementAndGet()
            }

            if (backSelections.isNotEmpty()) {
                backBitmap = buildBackBitmap()
                backBitmap?.let {
                    RecordUploader.uploadBitmap(it, context!!, "record_back_",
                        HomeViewModel2.userInfoLiveData.value?.id.toString()  ) { url ->
                        record.backSnapshot = url
                        successImg.incrementAndGet()
                    }
                }
            } else {
                successImg.incrementAndGet()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            ToastUtils.showShort("上传失败，请重试")
            uploading = false
            return
        }

        // 等待正反两面截图处理完成，最多 30 秒
        while (true) {
            // After both sides have counted, one detail bean is added for each scored region on
            // each side, and the record is completed.
            if (successImg.get() >= 2) {
                for (item in frontSelections) {
                    // null scores (cleared regions) and -1 scores (tapped but not scored) add no
                    // bean.
                    val i = frontSelections[item.key]?:continue
                    if (i < 0) continue
                    val bean = PainRecordDetailBean()
                    // Region keys 0 to 8 always have a config id, so the fallback 0 applies only
                    // to other keys.
                    bean.configPainAtlasSiteId = frontSiteConfigIds.get(item.key)?:0
                    bean.score = i
                    (record.linkPainAtlasSites as MutableList?)?.add(bean)
                }
                for (item in backSelections) {
                    val i = backSelections[item.key]?:continue
                    if (i < 0) continue
                    val bean = PainRecordDetailBean()
                    bean.configPainAtlasSiteId = backSiteConfigIds.get(item.key)?:0
                    bean.score = i
                    (record.linkPainAtlasSites as MutableList?)?.add(bean)
                }
                record.deviceTypeId = deviceTypeId
                (record.linkPainAtlasSites as MutableList?)?.run {
                    // Sorts by selection order. Example: back region 0 (id 14) picked before front
                    // region 7 (id 1) gives selectedSiteIds [14, 1], so the id 14 bean comes first
                    // even though front beans were added first.
                    if (size > 1)sortWith(SiteIndexComparator(this@PainRecordHomeViewModel))
                }
                break
            }
            // The loop keeps checking until both sides count or 30000 ms (30 s) have passed since
            // start.
            if (Date().time - start > 30000) {
                ToastUtils.showShort("上传失败，请重试")
                uploading = false
                return
            }
        }
        
        // The save request runs through launchTryCatchFinally only after the record holds both
        // snapshot URLs and its details.
        launchTryCatchFinally(this,
            tryBlock = {
                val data = try {
                    // A failing request clears uploading before the exception is rethrown to
                    // launchTryCatchFinally.
                    RetrofitProvider.getService().savePainRecord(record)
                } catch (e: Exception) {
                    uploading = false
                    throw e
                }
                when (data.code) {
                    "00000" -> {
                        // On success, all selections and site ids are cleared so the next record
                        // starts empty. cb runs only when both the returned record and cb are
                        // non-null.
                        val d = data.data as PainRecordBean?
                        uploading = false
                        frontSelections.clear()
                        backSelections.clear()
                        selectedSiteIds.clear()
                        if (d != null && cb != null) {
                            cb(d) // 上传成功并回调
                        }
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(data.message.toString())
                        ToastUtils.showShort("上传失败，请重试")
                        uploading = false
                    }

                    "404" -> {
                        ToastUtils.showShort("服务器更新中，请稍后再试！" + data.message)
                        ToastUtils.showShort("上传失败，请重试")
                        uploading = false
                    }

                    else -> {
                        ToastUtils.showShort(data.message)
                        ToastUtils.showShort("上传失败，请重试")
                        uploading = false
                    }
                }
            }
        )
    }

    /**
     * Uses the date-and-device query once loadRecordsByDate has set pageFiltered; otherwise it
     * asks for plain pages.
     */
    fun loadRecordPage() {
        launchTryCatchFinally(this,
            tryBlock = {
                val data = if (pageFiltered) {
                    RetrofitProvider.getService().getPainRecordPage(currentPage, pageSize, pageDate, deviceTypeId)
                } else {
                    RetrofitProvider.getService().getPainRecordPage(currentPage, pageSize)
                }
                when (data.code) {
                    "00000" -> {
                        val d = data.data as PagesBean<PainDateRecordListBean>?
                        setTotalPages(d?.pages ?: 1)  // 设置总页数
                        // Merges into the current map itself, not a copy, and posts that same
                        // instance.
                        val result = recordsLiveData.value ?: mutableMapOf()
                        val records = d?.records?: emptyList()
                        // Items are appended by date. Example: page 1 ends with date D holding [a,
                        // b], and page 2 starts with D holding [c], so D becomes [a, b, c].
                        records.forEach from@{ dailyRecord ->
                            if (!result.containsKey(dailyRecord.date)) {
                                result[dailyRecord.date!!] = mutableListOf()
                            }
                            result[dailyRecord.date]?.addAll(dailyRecord.items)
                        }
                        recordsLiveData.postValue(result)
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(data.message.toString())
                    }

                    "404" -> {
                        ToastUtils.showShort("服务器更新中，请稍后再试！" + data.message)
                    }

                    else -> {
                        ToastUtils.showShort(data.message)
                    }
                }
            }
        )
    }

    /**
     * Counts the network as available only if the active network has Wi-Fi or cellular transport;
     * for example, an Ethernet-only connection returns false.
     */
    fun isNetworkAvailable(): Boolean {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = cm.activeNetwork ?: return false
        val cap = cm.getNetworkCapabilities(network) ?: return false
        return cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                cap.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
    }

    /**
     * Sets the score to null instead of removing the key, so the region draws off and is skipped
     * on upload. Its site id leaves the selection order.
     */
    fun removeBackSelection(defined: Int) {
        backSelections[defined] = null
        backSiteConfigIds.get(defined)?.let { selectedSiteIds.remove(it) }
    }

    fun removeFrontSelection(defined: Int) {
        frontSelections[defined] = null
        frontSiteConfigIds.get(defined)?.let { selectedSiteIds.remove(it) }
    }

    /**
     * x and y are in the scaled image's coordinates. The first region that contains the point
     * wins. A region tapped for the first time gets -1, while an existing score is kept. The back
     * image is redrawn and the index is returned, or -1 for a miss. Site ids are not added here.
     */
    fun findBackRegionAt(x: Float, y: Float): Int {
        val regions = listOf(
            backRegion0,
            backRegion1,
            backRegion2,
            backRegion3,
            backRegion4,
            backRegion5,
        )

        // Example with canvasWidth 500: scaleX = 500/809 ≈ 0.618 and scaleY = 1000/1645 ≈ 0.608,
        // so backRegion2's left and top become about 231.1 and 519.6.
        for (i in regions.indices) {
            val r = regions[i]
            val scaleX = canvasWidth * 1f / backRefWidth
            val scaleY = canvasWidth * 2 * 1f / backRefHeight
            val scaledRegion = RectF(
                r.left * scaleX,
                r.top * scaleY,
                r.right * scaleX,
                r.bottom * scaleY
            )
            if (scaledRegion.contains(x, y)) {
                if(backSelections[i]==null) backSelections[i]=-1
                loadBackSnapshot()
                return i
            }
        }
        return -1
    }

    fun getBackSelections(): MutableMap<Int, Int?> {
        return backSelections
    }

    fun getBackSiteNames(): MutableMap<Int, String?> {
        return backSiteNames
    }

    fun getBitmapLiveData(): MutableLiveData<Bitmap?> {
        return bitmapLiveData
    }

    fun getCurrentPage(): Int { return currentPage }

    fun getPainListLiveData(): MutableLiveData<List<String?>> {
        return painListLiveData
    }

    /**
     * Fetches the strings returned by getPainAtlasDates for deviceTypeId and posts them. Null data
     * is posted as an empty list.
     */
    fun loadRegionsForDevice() {
        launchTryCatchFinally(this,
            tryBlock = {
                val data = RetrofitProvider.getService().getPainAtlasDates(deviceTypeId)
                when (data.code) {
                    "00000" -> {
                        painListLiveData.postValue(data.data as List<String?>?: emptyList())
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(data.message.toString())
                    }

                    "404" -> {
                        ToastUtils.showShort("服务器更新中，请稍后再试！" + data.message)
                    }

                    else -> {
                        ToastUtils.showShort(data.message)
                    }
                }
            }
        )
    }

    fun getDeviceTypeId(): Int {
        return deviceTypeId
    }

    /**
     * Same hit test as findBackRegionAt, over the nine front rectangles. With canvasWidth 500,
     * scaleX = 500/826 ≈ 0.605 and scaleY = 1000/1651 ≈ 0.606.
     */
    fun findFrontRegionAt(x: Float, y: Float): Int {
        val regions = listOf(
            frontRegion0,
            frontRegion1,
            frontRegion2,
            frontRegion3,
            frontRegion4,
            frontRegion5,
            frontRegion6,
            frontRegion7,
            frontRegion8
        )
        for (i in regions.indices) {
            val r = regions[i]
            val scaleX = canvasWidth * 1f / frontRefWidth
            val scaleY = canvasWidth * 2 * 1f / frontRefHeight
            val scaledRegion = RectF(
                r.left * scaleX,
                r.top * scaleY,
                r.right * scaleX,
                r.bottom * scaleY
            )
            if (scaledRegion.contains(x, y)) {
                if(frontSelections[i]==null) frontSelections[i]=-1
                loadFrontSnapshot()
                return i
            }
        }
        return -1
    }

    fun getFrontSelections(): MutableMap<Int, Int?> {
        return frontSelections
    }

    fun getFrontSiteNames(): MutableMap<Int, String?> {
        return frontSiteNames
    }

    /**
     * Stores the filter, so later scroll loads through loadRecordPage use the same date and
     * device. A null date still turns filtering on.
     */
    fun loadRecordsByDate(date:String?= null) {
        pageDate = date
        pageFiltered = true
        launchTryCatchFinally(this,
            tryBlock = {
                val data = RetrofitProvider.getService().getPainRecordPage(currentPage, pageSize, date, deviceTypeId)
                when (data.code) {
                    "00000" -> {
                        val d = data.data as PagesBean<PainDateRecordListBean>?
                        setTotalPages(d?.pages ?: 1)  // 设置总页数
                        // Starts a new map, so a filtered load replaces the list instead of
                        // appending to it.
                        val result = mutableMapOf<String, MutableList<Any>>()
                        val records = d?.records?: emptyList()
                        records.forEach from@{ dailyRecord ->
                            if (!result.containsKey(dailyRecord.date)) {
                                result[dailyRecord.date!!] = mutableListOf()
                            }
                            result[dailyRecord.date]?.addAll(dailyRecord.items)
                        }
                        recordsLiveData.postValue(result)
                    }

                    "A0301" -> {
                        SessionStore.logout()
                        ScreenAwakeManager.notifyLogout(data.message.toString())
                    }

                    "404" -> {
                        ToastUtils.showShort("服务器更新中，请稍后再试！" + data.message)
                    }

                    else -> {
                        ToastUtils.showShort(data.message)
                    }
                }
            }
        )
    }

    /**
     * Clears both sides and the selection order together, so no site id stays behind for a region
     * that is no longer selected, then redraws the back image.
     */
    fun resetAndLoadBack() {
        selectedSiteIds.clear()
        frontSelections.clear()
        backSelections.clear()
        loadBackSnapshot()
    }

    /**
     * Same reset as resetAndLoadBack, but it redraws the front image.
     */
    fun resetAndLoadFront() {
        selectedSiteIds.clear()
        frontSelections.clear()
        backSelections.clear()
        loadFrontSnapshot()
    }
}

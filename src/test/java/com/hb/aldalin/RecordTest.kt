/*
 * Checks the record screens: RecordActivity, whose intent extras choose between the device list
 * and the date page; playback through RecordReShowActivity and TrainReviewActivity; and the pain
 * map reached from the HB210 device page, together with its history. Each test seeds records
 * through the API, opens the screen and reads the current fragment through page(). rows waits for
 * an exact item count and then lays the list out so that holders can be clicked. tap turns a point
 * in the body art into view pixels, and score fills in the dialog that the tap opens.
 */
package com.hb.aldalin

import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.RetrofitProvider
import com.hb.aldalin.bean.AccessRecordDetailBean
import com.hb.aldalin.bean.CheckBean
import com.hb.aldalin.bean.DeviceBean
import com.hb.aldalin.bean.PainRecordBean
import com.hb.aldalin.bean.PainRecordDetailBean
import com.hb.aldalin.bean.TrainRecordDetailBean
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.devices.HB210Device
import com.hb.aldalin.main.home.MainActivity
import com.hb.aldalin.main.home.PainDateFragment
import com.hb.aldalin.main.home.PainDetailRecordFragment
import com.hb.aldalin.main.home.PainPointDialog
import com.hb.aldalin.main.home.PainRecordFragment
import com.hb.aldalin.main.home.PainRecordHomeViewModel
import com.hb.aldalin.main.home.PainSelectFragment
import com.hb.aldalin.main.record.RecordCache
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.main.record.DetailFragment
import com.hb.aldalin.main.record.RecordReShowActivity
import com.hb.aldalin.main.record.TrainReviewActivity
import device.DeviceManager
import org.robolectric.Shadows.shadowOf
import com.hb.aldalin.main.record.DevicesFragment
import com.hb.aldalin.main.record.RecordActivity
import com.hb.aldalin.main.record.RecordDateFragment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/** J30-J33: records by device, date and detail; playback; pain map and its history. */
class RecordTest : AppTest() {
    private val api get() = RetrofitProvider.getService()
    /**
     * Each access formats the current time anew, in the default time zone, so the records saved
     * with it fall on today, which is what the date pages show.
     */
    private val now get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    /**
     * Only Boolean, Int and AbstractDevice values are copied into the intent; the when has no else
     * branch, so a value of any other type is left out.
     */
    private fun open(vararg extras: Pair<String, Any>): RecordActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), RecordActivity::class.java)
        for ((k, v) in extras) when (v) {
            is Boolean -> intent.putExtra(k, v)
            is Int -> intent.putExtra(k, v)
            is AbstractDevice -> intent.putExtra(k, v)
        }
        return Robolectric.buildActivity(RecordActivity::class.java, intent).setup().get()
    }

    /**
     * The primary navigation fragment of the host, which throws when there is none.
     */
    private fun FragmentActivity.page(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /**
     * Waits for exactly n items, then measures with spec 0, which is UNSPECIFIED with size 0, and
     * lays out at 1080x1920 so that holders get bound.
     */
    private fun rows(list: RecyclerView, what: String, n: Int) {
        waitFor(what) { (list.adapter?.itemCount ?: 0) == n }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun recordsSavedOnTheServerShowByDeviceDateAndDetail() {
        loginBySms()
        runBlocking {
            // Device 3 gets two trainings, one evaluation and one check, all dated now.
            api.saveUsedDevice(DeviceBean(deviceName = "HB2100", deviceId = 3, serialNumber = "SN-3"))
            api.saveTrainRecord(TrainRecordDetailBean(deviceId = 3, schemeName = "凯格尔训练", treatType = 1, trainTime = now, duration = 600))
            api.saveEvaluationRecord(AccessRecordDetailBean(deviceId = 3, name = "盆底评估", evaluateTime = now, evaluateDuration = "300"))
            api.saveCheckRecord(CheckBean(schemeName = "肌电检测", checkTime = now, deviceId = 3))
            api.saveTrainRecord(TrainRecordDetailBean(deviceId = 3, schemeName = "臀桥", treatType = 4, trainTime = now, duration = 300))
        }
        // Training records: the device list -> all records of that device.
        val train = open("isTrain" to true)
        val devices = train.page() as DevicesFragment
        rows(devices.binding.layout, "the train device list", 1)
        devices.binding.layout.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val detail = train.page() as DetailFragment
        // The two trainings share today's date, so the detail page shows a single day.
        rows(detail.binding.layout, "the train days", 1)

        // Evaluation and check records of the day, opened on the date page.
        for ((kind, device) in listOf(("isTrain" to false) to 3, ("isCheck" to true) to 3, ("isSport" to true) to 1)) {
            val date = open(kind, "toDate" to true, "device" to DeviceManager.getDevice(device)).page() as RecordDateFragment
            // The list is first given a height, and then the rows helper waits for its single
            // item.
            waitFor("the records of today laid out ($kind)") { date.binding.rvContent.height > 0 }
            rows(date.binding.rvContent, "the records of today ($kind)", 1)
            // Only the check kind goes on to tap its row.
            if (kind.first != "isCheck") continue
            // A check with no curves says so instead of opening its playback.
            date.binding.rvContent.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
            // The notice is a ConfirmDialog3 in the date fragment's parent manager, and no
            // playback activity is started for it.
            waitFor("the too-short notice") { date.parentFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name) != null }
        }
    }

    @Test
    fun aBiofeedbackRecordPlaysBackStageByStage() {
        loginBySms()
        val t20 = DeviceManager.getDevice(10)
        runBlocking {
            // One stage, given by a single empty object in photoAddress, and one curve in
            // pointArr, on device 10.
            api.saveTrainRecord(TrainRecordDetailBean(deviceId = 10, schemeId = 102, schemeName = "生物反馈训练", treatType = 2,
                trainTime = now, duration = 600, max = "80", min = "0", pointArr = "[[0,40,80,40]]", pointArr2 = "", photoAddress = "[{}]", channelSum = 1))
        }
        val date = open("isTrain" to true, "toDate" to true, "device" to t20)
        val page = date.page() as RecordDateFragment
        rows(page.binding.rvContent, "the record of today", 1)
        page.binding.rvContent.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(date).nextStartedActivity
        assertEquals(RecordReShowActivity::class.java.name, next.component!!.className)

        val show = Robolectric.buildActivity(RecordReShowActivity::class.java, next).setup().get()
        val total = show.findViewById<TextView>(R.id.total_index)
        // The total is shown once the scheme's stages have loaded, and stage 1 of 1 must have its
        // curve drawn as a bitmap.
        waitFor("the scheme's stages") { total.text == "1" }
        assertEquals("1", show.findViewById<TextView>(R.id.cur_index).text.toString())
        assertNotNull("the stage's curve is drawn", (show.findViewById<ImageView>(R.id.bitmap).drawable as BitmapDrawable?)?.bitmap)
    }

    /** J32 on a device without stage charts: each page of the playback pairs its own title and picture. */
    @Test
    fun aPlaybackPairsEachTitleWithItsPicture() {
        loginBySms("13800000030")
        runBlocking {
            // Two pages: the first entry has only a photo, the second has both a title and a
            // photo.
            api.saveTrainRecord(TrainRecordDetailBean(deviceId = 3, schemeId = 401, schemeName = "放松训练", treatType = 2,
                trainTime = now, duration = 600, max = "80", min = "0", channelSum = 1,
                photoAddress = """[{"photo":"${server.url()}p1.png"},{"title":"阶段二","photo":"${server.url()}p2.png"}]"""))
        }
        val date = open("isTrain" to true, "toDate" to true, "device" to DeviceManager.getDevice(3))
        val page = date.page() as RecordDateFragment
        rows(page.binding.rvContent, "the record of today", 1)
        page.binding.rvContent.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val review = Robolectric.buildActivity(TrainReviewActivity::class.java, shadowOf(date).nextStartedActivity).setup().get()
        assertEquals("2", review.findViewById<TextView>(R.id.totalIndex).text.toString())
        // Moving to the second page shows the title taken from that page's own entry.
        review.findViewById<View>(R.id.nextStart).performClick()
        assertEquals("阶段二", review.findViewById<TextView>(R.id.titleView).text.toString())
    }

    /** The pain map, opened as the HB210 page opens it (its pain evaluation card). */
    private fun painMap(): Pair<MainActivity, PainSelectFragment> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val host = main.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
        // Opens the HB210 page with a fresh HB210Device under the "device" argument, and its
        // access_layout card then opens PainSelectFragment.
        host.navController.navigate(R.id.fragmentHB210Device, Bundle().apply { putParcelable("device", HB210Device()) })
        idle()
        main.page().requireView().findViewById<View>(R.id.access_layout).performClick()
        idle()
        return main to main.page() as PainSelectFragment
    }

    /** Taps the body picture at a point of the art (refW x refH), which is drawn width x 2 width. */
    private fun tap(image: View, x: Float, y: Float, refW: Int, refH: Int) {
        // Only the width is read, since the art is drawn 2 times as tall as it is wide. For a
        // width of 1080 with art of 826x1651, the point 717,792 becomes x = 717 * 1080 / 826 ≈
        // 937.5 and y = 792 * 2160 / 1651 ≈ 1036.2; only an ACTION_UP event is sent.
        val w = image.width.toFloat()
        image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x * w / refW, y * 2 * w / refH, 0))
        idle()
    }

    /** Scores the site that the last tap opened; its name comes from the server's atlas sites. */
    private fun score(map: Fragment, site: String, level: Int) {
        // single() fails unless exactly one PainPointDialog is open.
        val dialog = map.parentFragmentManager.fragments.filterIsInstance<PainPointDialog>().single()
        assertEquals("记录${site}部位数据", dialog.requireView().findViewById<TextView>(R.id.title).text.toString())
        // level is the view id of a score choice in the dialog, and the layoutN choices come back
        // as score N, as the later assertion shows.
        dialog.requireView().findViewById<View>(level).performClick()
        dialog.requireView().findViewById<View>(R.id.save).performClick()
        idle()
    }

    @Test
    fun aPainMapWithTwoPointsGoesUpWithItsPictures() {
        loginBySms("13800000032")
        val (main, map) = painMap()
        val image = map.requireView().findViewById<View>(R.id.image)
        assertTrue("the picture is laid out", image.width > 0)
        // The view model is read from the fragment's private viewModel field by reflection.
        val vm = PainSelectFragment::class.java.getDeclaredField("viewModel").apply { isAccessible = true }.get(map) as PainRecordHomeViewModel
        waitFor("the atlas sites") { vm.getFrontSiteNames().isNotEmpty() && vm.getBackSiteNames().isNotEmpty() }
        tap(image, 717f, 792f, 826, 1651) // the first tap only opens the atlas
        tap(image, 717f, 792f, 826, 1651) // front: site 1
        score(map, "左手", R.id.layout3)
        tap(image, 111f, 792f, 826, 1651) // site 2, scored, then opened again and deleted: not kept
        score(map, "右手", R.id.layout2)
        tap(image, 111f, 792f, 826, 1651)
        map.parentFragmentManager.fragments.filterIsInstance<PainPointDialog>().single().requireView().findViewById<View>(R.id.delete).performClick()
        idle()
        (map.parentFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name) as ConfirmDialog3).requireView().findViewById<View>(R.id.tv_confirm).performClick()
        idle()
        // The back control switches to the back of the body, whose art is 809x1645.
        map.requireView().findViewById<View>(R.id.back).performClick()
        idle()
        tap(image, 405f, 370f, 809, 1645) // back: site 10
        score(map, "肩背部", R.id.layout5)
        map.requireView().findViewById<View>(R.id.uploadCard).performClick()
        waitFor("the saved map") { main.page() is PainRecordFragment }

        // The server holds one record with one item, from page 1 of size 5.
        val saved = runBlocking { api.getPainRecordPage(1, 5, null, 2) }.data!!.records!!.single().items.single()
        // Site 1 is scored 3 and site 10 is scored 5; site 2 is absent because it was deleted.
        assertEquals(listOf(1 to 3, 10 to 5), saved.linkPainAtlasSites!!.map { it.configPainAtlasSiteId to it.score })
        for (url in listOf(saved.frontSnapshot, saved.backSnapshot)) {
            assertTrue(url, url!!.startsWith(server.url() + "cos/"))
            // Each snapshot URL must serve a non-empty body.
            assertTrue("the picture is kept", URL(url).readBytes().isNotEmpty())
        }
    }

    @Test
    fun aSavedPainMapShowsInTheHistoryByDate() {
        loginBySms("13800000033")
        runBlocking {
            // Stores one map with two sites, so the history expects one map whose site list has
            // two rows.
            api.savePainRecord(PainRecordBean(deviceTypeId = 2, linkPainAtlasSites = listOf(PainRecordDetailBean(4, 1), PainRecordDetailBean(6, 11))))
        }
        val (main, map) = painMap()
        map.requireView().findViewById<View>(R.id.viewMore).performClick()
        idle()
        val dates = main.page() as PainDateFragment
        rows(dates.binding.rvContent, "today's maps", 1)
        val today = Calendar.getInstance()
        // Calendar months are zero-based, hence the +1 before the flag of today is looked up in
        // RecordCache.
        waitFor("today marked") { RecordCache.getFlag(today[Calendar.YEAR], today[Calendar.MONTH] + 1, today[Calendar.DAY_OF_MONTH]) == true }

        dates.binding.toMore.performClick()
        idle()
        val all = main.page() as PainDetailRecordFragment
        rows(all.binding.layout, "all maps by day", 1)
        // Each day row holds its own nested list of that day's maps.
        val day = all.binding.layout.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.rv_content)
        rows(day, "the day's map", 1)
        day.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        idle()
        val sites = (main.page() as PainRecordFragment).binding.data
        rows(sites, "its sites", 2)
        assertEquals("左手", sites.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.left).text.toString())
    }
}

package com.hb.aldalin

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.RetrofitProvider
import com.hb.aldalin.bean.AccessRecordDetailBean
import com.hb.aldalin.bean.CheckBean
import com.hb.aldalin.bean.DeviceBean
import com.hb.aldalin.bean.TrainRecordDetailBean
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.record.DetailFragment
import com.hb.aldalin.main.record.RecordReShowActivity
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
import java.text.SimpleDateFormat
import java.util.Date

/** J30-J33: records by device, date and detail; playback; pain map and its history. */
class RecordTest : AppTest() {
    private val api get() = RetrofitProvider.getService()
    private val now get() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())

    private fun open(vararg extras: Pair<String, Any>): RecordActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), RecordActivity::class.java)
        for ((k, v) in extras) when (v) {
            is Boolean -> intent.putExtra(k, v)
            is Int -> intent.putExtra(k, v)
            is AbstractDevice -> intent.putExtra(k, v)
        }
        return Robolectric.buildActivity(RecordActivity::class.java, intent).setup().get()
    }

    private fun RecordActivity.page(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun rows(list: RecyclerView, what: String, n: Int) {
        waitFor(what) { (list.adapter?.itemCount ?: 0) == n }
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
    }

    @Test
    fun recordsSavedOnTheServerShowByDeviceDateAndDetail() {
        loginBySms()
        runBlocking {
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
        rows(detail.binding.layout, "the train days", 1)

        // Evaluation and check records of the day, opened on the date page.
        for ((kind, device) in listOf(("isTrain" to false) to 3, ("isCheck" to true) to 3, ("isSport" to true) to 1)) {
            val date = open(kind, "toDate" to true, "device" to DeviceManager.getDevice(device)).page() as RecordDateFragment
            rows(date.binding.rvContent, "the records of today ($kind)", 1)
        }
    }

    @Test
    fun aBiofeedbackRecordPlaysBackStageByStage() {
        loginBySms()
        val t20 = DeviceManager.getDevice(10)
        runBlocking {
            api.saveTrainRecord(TrainRecordDetailBean(deviceId = 10, schemeId = 102, schemeName = "生物反馈训练", treatType = 2,
                trainTime = now, duration = 600, max = "80", min = "0", pointArr = "[[0,40,80,40]]", pointArr2 = "[]", photoAddress = "[{}]", channelSum = 1))
        }
        val date = open("isTrain" to true, "toDate" to true, "device" to t20)
        val page = date.page() as RecordDateFragment
        rows(page.binding.rvContent, "the record of today", 1)
        page.binding.rvContent.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(date).nextStartedActivity
        assertEquals(RecordReShowActivity::class.java.name, next.component!!.className)

        val show = Robolectric.buildActivity(RecordReShowActivity::class.java, next).setup().get()
        val total = show.findViewById<TextView>(R.id.total_index)
        waitFor("the scheme's stages") { total.text == "1" }
        assertEquals("1", show.findViewById<TextView>(R.id.cur_index).text.toString())
        assertNotNull("the stage's curve is drawn", (show.findViewById<ImageView>(R.id.bitmap).drawable as BitmapDrawable?)?.bitmap)
    }
}

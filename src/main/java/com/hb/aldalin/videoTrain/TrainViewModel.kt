/*
 * Holds the data for one video training screen. loadNetInfo fetches the scheme for projectId and
 * posts it to netInfo, and playState carries the WAITING, PLAYING or PASUING state the screen
 * reacts to. recordStartTime and elapsed keep the start stamp and the seconds played for the saved
 * record. projectId must be set before loadNetInfo, or nothing is fetched.
 */
package com.hb.aldalin.videoTrain

import com.hb.aldalin.common.ScreenAwakeManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.RetrofitProvider
import com.hb.aldalin.bean.NetInfoBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.main.deviceControl.control.DeviceSession
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.common.Logger
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class TrainViewModel : ViewModel() {
    var projectId: Int? = null
        set(value) {
            // Null and negative values are ignored, so a -1 default read from an intent leaves the
            // field null.
            if (value != null && value >= 0) field = value
        }

    private val netInfoLiveData by lazy { MutableLiveData<NetInfoBean?>(null) }
    private val playStateLiveData by lazy { MutableLiveData(PlayState.WAITING) }

    val netInfo get() = netInfoLiveData
    val playState get() = playStateLiveData

    var startTime = ""
        private set

    var elapsed: Int = 0

    fun loadNetInfo() {
        if (projectId == null) return
        launchTryCatchFinally {
            val response = RetrofitProvider.getService().getScheme(projectId!!)
            // A0301 ends the session and reports the logout, 00000 posts the data only when it is
            // non-null, and 404 or any other code shows a toast.
            when (response.code) {
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(response.message.toString())
                }

                "00000" -> response.data?.let { netInfoLiveData.postValue(it) }
                "404" -> ToastUtils.show("服务器更新中，请稍后再试！${response.message}")
                else -> ToastUtils.show(response.message)
            }
        }
    }

    fun recordStartTime() {
        // Set once only: later calls, such as a resume after a pause, keep the first start stamp.
        if (startTime.isNotEmpty()) return
        val address = DeviceSession.deviceAddress
        val current = if (address == null) {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Date())
        } else {
            "$address ${SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())}"
        }
        startTime = current
    }
}

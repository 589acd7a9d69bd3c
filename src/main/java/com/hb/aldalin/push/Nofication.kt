/*
 * An activity opened from a push notification builds a single TextView as its whole layout, reads
 * the notification payload from the launching intent, shows its fields, reports the open back to
 * JPush, and then posts a local test notification. showOpenedMessage writes to contentView, so
 * onCreate must create and attach the view before calling it. The payload is JSON taken from the
 * intent's data URI, or from the "JMessageExtra" extra when the URI is absent or empty.
 */
package com.hb.aldalin.push

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.widget.TextView
import cn.jpush.android.api.JPushInterface
import cn.jpush.android.data.JPushLocalNotification
import com.hb.aldalin.common.Logger
import org.json.JSONException
import org.json.JSONObject

class Nofication : Activity() {

    private var contentView: TextView? = null

    /**
     * Maps the numeric rom_type from the payload to a label; any code without a case, including 0
     * and 7, falls to "jpush". For example, 8 gives "fcm" and 0 gives "jpush".
     */
    private fun getPlatformName(whichPushSDK: Int): String {
        return when (whichPushSDK) {
            1 -> "xiaomi"
            2 -> "huawei"
            3 -> "meizu"
            4 -> "oppo"
            5 -> "vivo"
            6 -> "asus"
            8 -> "fcm"
            else -> "jpush"
        }
    }

    private fun showOpenedMessage() {
        Logger.tag("OpenClickActivity").info("用户点击打开了通知")
        var msgContent: String? = if (intent.data != null) intent.data.toString() else null
        if (TextUtils.isEmpty(msgContent) && intent.extras != null) {
            msgContent = intent.extras!!.getString("JMessageExtra")
        }
        Logger.tag("OpenClickActivity").debug("msg content is $msgContent")
        // If neither the data URI nor the extra holds text, nothing is shown and no open is
        // reported.
        if (TextUtils.isEmpty(msgContent)) return

        try {
            // optString and optInt return an empty string or 0 for missing keys, so a payload with
            // missing fields still displays and reports with those defaults; only text that is not
            // a JSON object reaches the catch.
            val json = JSONObject(msgContent!!)
            val msgId = json.optString("msg_id").toString()
            val d_platform = json.optInt("rom_type")
            val title = (json.optString("n_title").toString())
            val content = json.optString("n_content").toString()
            val extras = (json.optString("n_extras").toString())
            val platform = getPlatformName(d_platform)
            contentView!!.text = "msgId:$msgId\ntitle:$title\ncontent:$content\nextras:$extras\nplatform:$platform"
            // The report takes the platform code as a Byte, so the parsed rom_type is narrowed
            // with toByte().
            JPushInterface.reportNotificationOpened(this@Nofication, msgId, d_platform.toByte())
        } catch (e: JSONException) {
            Logger.tag("OpenClickActivity").debug("parse notification error")
        }
    }

    // 通知权限开启时发送一条本地测试通知
    fun sendTestNotification() {
        val enabled = JPushInterface.isNotificationEnabled(this)
        // Only a result of exactly 1 posts the test notification; any other value does nothing.
        if (enabled == 1) {
            val builderId = 0
            val ln = JPushLocalNotification()
            ln.setBuilderId(builderId.toLong())
            ln.setContent("这是一条测试消息。")
            ln.setTitle("极光Demo")
            // The id is the current time in whole seconds, so two test notifications posted within
            // the same second share an id.
            ln.setNotificationId(System.currentTimeMillis() / 1000)
            ln.setBroadcastTime(System.currentTimeMillis())
            val extras = HashMap<String, String>()
            extras["name"] = "jpush"
            extras["test"] = "111"
            // The two-entry map is serialized into one JSON object string, because the local
            // notification takes its extras as text.
            ln.setExtras(JSONObject(extras as Map<*, *>).toString())
            JPushInterface.addLocalNotification(applicationContext, ln)
        }
    }

    override  fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        contentView = TextView(this)
        setContentView(contentView)
        showOpenedMessage()
        sendTestNotification()
    }

    companion object
}

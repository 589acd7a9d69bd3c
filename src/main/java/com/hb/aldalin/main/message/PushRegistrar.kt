/*
 * Registers the device for push delivery: each register call forwards any saved registration id to
 * a new MessageViewModel, requests a Huawei token in the background, listens for the
 * "jiguang.getRegistrationId" broadcast and then starts JPush. Ids that arrive by broadcast are
 * saved in SessionStore and forwarded the same way, so later calls can reuse them.
 */
package com.hb.aldalin.main.message

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.text.TextUtils

import androidx.lifecycle.ViewModel

import com.hb.aldalin.common.Logger

import cn.jpush.android.api.JPushInterface
import com.hb.aldalin.bean.jiguangBean
import com.hb.aldalin.common.SessionStore
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ApiException

object PushRegistrar : ViewModel() {

    /**
     * Expose the SessionStore key names so other code can read the saved ids.
     */
    val registrationIdKey: String get() = REGISTRATION_ID_KEY
    val huaweiPushIdKey: String get() = HUAWEI_PUSH_ID_KEY

    private const val REGISTRATION_ID_KEY = "RegistrationId"
    private const val HUAWEI_PUSH_ID_KEY = "HuaweiPushId"

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Intents without extras are ignored.
            val bundle = intent.extras ?: return
            if (bundle.containsKey("id")) {
                // toString turns a missing or non-string extra into the text "null", which is then
                // saved and forwarded.
                val id = intent.getStringExtra("id").toString()
                SessionStore.saveString(REGISTRATION_ID_KEY, id)
                val mv = MessageViewModel()
                mv.handlePush(jiguangBean(registrationId = id))
            }
        }
    }

    private fun requestHuaweiToken(context: Context) {
        val api = HuaweiApiAvailability.getInstance()
        val resultCode = api.isHuaweiMobileServicesAvailable(context)
        // A token is requested only when the availability check returns 0; otherwise nothing is
        // stored.
        if (resultCode == 0) {
            // getToken runs on its own thread, off the caller's thread.
            object : Thread() {
                override fun run() {
                    try {
                        val token = HmsInstanceId.getInstance(context).getToken("YOUR_HMS_APP_ID", "HCM")
                        Logger.log("get token:$token")
                        if (!TextUtils.isEmpty(token)) {
                            SessionStore.saveString(HUAWEI_PUSH_ID_KEY, token)
                        }
                    } catch (e: ApiException) {
                        // Only ApiException is caught; the failure is logged and any saved token
                        // stays unchanged.
                        Logger.log("get token failed, $e")
                    }
                }
            }.start()
        }
    }

    fun register(context: Context) {
        val id = SessionStore.getStringPref(REGISTRATION_ID_KEY)
        // An empty saved value means no id yet, so nothing is forwarded.
        if (id != "") {
            val mv = MessageViewModel()
            mv.handlePush(jiguangBean(registrationId = id))
        }
        requestHuaweiToken(context)
        // The flags overload exists from API 26; not exported limits the receiver to this app's
        // broadcasts.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            context.registerReceiver(receiver, IntentFilter("jiguang.getRegistrationId"), Context.RECEIVER_NOT_EXPORTED)
        } else {
            context.registerReceiver(receiver, IntentFilter("jiguang.getRegistrationId"))
        }
        JPushInterface.init(context)
    }
}

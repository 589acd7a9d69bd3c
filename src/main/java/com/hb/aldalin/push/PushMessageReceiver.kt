/*
 * Receives JPush callbacks, mostly only logging them, and relays a few results to the rest of the
 * app as broadcasts. Custom messages go out as "com.jiguang.demo.message" with a "msg" extra. The
 * registration id goes out as "jiguang.getRegistrationId" with an "id" extra, and a connection
 * change goes out as "jiguang.connected". The registration id can arrive through two paths,
 * onRegister and command 2005, and both use the same action and key. Opening a notification parses
 * its extras into a templateBean, stores the templateId, and launches MainActivity with that id.
 */
package com.hb.aldalin.push

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver
import com.hb.aldalin.bean.templateBean
import com.hb.aldalin.main.home.MainActivity
import com.aldalin.util.GsonUtils
import com.hb.aldalin.common.Logger
import com.hb.aldalin.common.ScreenAwakeManager

class PushMessageReceiver : JPushMessageReceiver() {

    override fun onMessage(context: Context, customMessage: CustomMessage) {
        Logger.tag(TAG).debug("[onMessage] $customMessage")
        val msgIntent = Intent("com.jiguang.demo.message")
        msgIntent.putExtra("msg", customMessage.message)
        context.sendBroadcast(msgIntent)
    }

    override fun onNotifyMessageOpened(
        context: Context,
        message: NotificationMessage,
    ) {
        Logger.tag(TAG).debug("[onNotifyMessageOpened] $message")
        try {
            val extras = message.notificationExtras
            // Any throwable from parsing through startActivity is caught and logged, so a bad
            // extras payload opens nothing.
            val templateId = (GsonUtils.fromJson(extras, templateBean::class.java) as templateBean).templateId
            // The id is stored before the activity starts, so it stays saved even if startActivity
            // then throws and the catch only logs.
            ScreenAwakeManager.saveTemplateId(templateId)
            val intent = Intent(context, MainActivity::class.java)
            val bundle = Bundle()
            bundle.putString("templateId", templateId)
            intent.putExtras(bundle)
            // NEW_TASK is required because a receiver's context is not an Activity. CLEAR_TOP
            // reuses an existing MainActivity in the task and drops the activities above it.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            context.startActivity(intent)
        } catch (e: Throwable) {
            Logger.tag(TAG).warn("[onNotifyMessageOpened] failed to open notification: $e")
        }
    }

    override fun onNotifyMessageArrived(
        context: Context,
        message: NotificationMessage,
    ) {
        Logger.tag(TAG).debug("[onNotifyMessageArrived] $message")
    }

    override fun onNotifyMessageDismiss(
        context: Context,
        message: NotificationMessage,
    ) {
        Logger.tag(TAG).debug("[onNotifyMessageDismiss] $message")
    }

    override fun onRegister(context: Context, registrationId: String) {
        Logger.tag(TAG).debug("[onRegister] $registrationId")

        val rIdIntent = Intent("jiguang.getRegistrationId")
        rIdIntent.putExtra("id", registrationId)
        context.sendBroadcast(rIdIntent)
    }

    override fun onConnected(context: Context, isConnected: Boolean) {
        Logger.tag(TAG).debug("[onConnected] $isConnected")
        val rIdIntent = Intent("jiguang.connected")
        context.sendBroadcast(rIdIntent)
    }

    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        Logger.tag(TAG).debug("[onCommandResult] $cmdMessage")
        // Only command code 2005 is forwarded, and its msg is broadcast as the registration id,
        // exactly as onRegister does. Every other command is only logged.
        if (cmdMessage.cmd == 2005) {
            val rIdIntent = Intent("jiguang.getRegistrationId")
            rIdIntent.putExtra("id", cmdMessage.msg)
            context.sendBroadcast(rIdIntent)
        }
    }

    override fun onNotificationSettingsCheck(
        context: Context,
        isOn: Boolean,
        source: Int,
    ) {
        // The superclass handling runs first; this override adds only a warn-level log of the
        // state and its source.
        super.onNotificationSettingsCheck(context, isOn, source)
        Logger.tag(TAG).warn("[onNotificationSettingsCheck] isOn:$isOn,source:$source")
    }

    override fun onMultiActionClicked(context: Context, intent: Intent) {
        Logger.tag(TAG).debug("[onMultiActionClicked] 用户点击了通知栏按钮")
        // The click intent is expected to carry extras; the button's identifying string is read
        // from them under this key.
        val nActionExtra = intent.extras!!.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA")

        if (nActionExtra == null) {
            Logger.tag(TAG)
                .info("ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null")
            return
        }

        // Every branch only logs. The three known button extras each get their own message, and
        // any other value falls to the undefined-button message.
        when (nActionExtra) {
            "my_extra1" -> Logger.tag(TAG)
                .debug("[onMultiActionClicked] 用户点击通知栏按钮一")
            "my_extra2" -> Logger.tag(TAG)
                .debug("[onMultiActionClicked] 用户点击通知栏按钮二")
            "my_extra3" -> Logger.tag(TAG)
                .debug("[onMultiActionClicked] 用户点击通知栏按钮三")
            else -> Logger.tag(TAG)
                .debug("[onMultiActionClicked] 用户点击通知栏按钮未定义")
        }
    }

    companion object {
        private const val TAG = "PushMessageReceiver"
    }
}

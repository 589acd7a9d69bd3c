// Stand-in for JPush's JPushMessageReceiver (cn.jpush.android.service), not served here: turns the
// push stand-in's broadcasts (see JPushInterface) into the receiver's callbacks.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

/**
 * Dispatches each broadcast by its event string to one callback, filling the messages from the
 * msgId, title, content and extras extras; a missing or unknown event does nothing. Every callback
 * is empty here, and command results always carry errorCode 0.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {
    @Override public void onReceive(Context context, Intent intent) {
        String event = intent.getStringExtra(JPushInterface.EXTRA_EVENT);
        if (event == null) return;
        NotificationMessage n = new NotificationMessage();
        n.msgId = intent.getStringExtra("msgId");
        n.notificationTitle = intent.getStringExtra("title");
        n.notificationContent = intent.getStringExtra("content");
        n.notificationExtras = intent.getStringExtra("extras");
        switch (event) {
            case "register": onRegister(context, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID)); break;
            case "connected": onConnected(context, true); break;
            case "message": {
                CustomMessage m = new CustomMessage();
                m.messageId = n.msgId;
                m.message = n.notificationContent;
                m.extra = n.notificationExtras;
                onMessage(context, m);
                break;
            }
            case "arrived": onNotifyMessageArrived(context, n); break;
            case "opened": onNotifyMessageOpened(context, n); break;
            case "dismissed": onNotifyMessageDismiss(context, n); break;
            case "command": onCommandResult(context, new CmdMessage(intent.getIntExtra("cmd", 0), 0, n.notificationContent)); break;
            case "action": onMultiActionClicked(context, intent); break;
            case "settings": onNotificationSettingsCheck(context, intent.getBooleanExtra("isOn", true), 0); break;
        }
    }

    public void onMessage(Context context, CustomMessage customMessage) {}
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {}
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {}
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {}
    public void onRegister(Context context, String registrationId) {}
    public void onConnected(Context context, boolean isConnected) {}
    public void onCommandResult(Context context, CmdMessage cmdMessage) {}
    public void onNotificationSettingsCheck(Context context, boolean isOn, int source) {}
    public void onMultiActionClicked(Context context, Intent intent) {}
}

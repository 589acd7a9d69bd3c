// Stand-in for JPush's NotificationMessage (cn.jpush.android.api), not served here: a notification
// as the push stand-in hands it to JPushMessageReceiver's notification hooks.
package cn.jpush.android.api;

public class NotificationMessage {
    public String msgId;
    public int notificationId;
    public String notificationTitle;
    public String notificationContent;
    public String notificationExtras;

    @Override public String toString() { return "NotificationMessage{msgId=" + msgId + ", title=" + notificationTitle + ", content=" + notificationContent + ", extras=" + notificationExtras + "}"; }
}

// Stand-in for JPush's JPushLocalNotification (cn.jpush.android.data), not served here: the fields
// of a local notification that JPushInterface.addLocalNotification posts.
package cn.jpush.android.data;

/**
 * Holds a local notification's fields behind plain setters and getters; builderId is stored but
 * has no getter.
 */
public class JPushLocalNotification {
    long builderId;
    String content;
    String title;
    long notificationId;
    long broadcastTime;
    String extras;

    public void setBuilderId(long builderId) { this.builderId = builderId; }
    public void setContent(String content) { this.content = content; }
    public void setTitle(String title) { this.title = title; }
    public void setNotificationId(long notificationId) { this.notificationId = notificationId; }
    public void setBroadcastTime(long broadcastTime) { this.broadcastTime = broadcastTime; }
    public void setExtras(String extras) { this.extras = extras; }

    public String getContent() { return content; }
    public String getTitle() { return title; }
    public long getNotificationId() { return notificationId; }
    public long getBroadcastTime() { return broadcastTime; }
    public String getExtras() { return extras; }
}

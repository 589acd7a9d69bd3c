// Stand-in for JPush's JPushInterface (cn.jpush.android.api), not served here. Plain push stand-in:
// init makes a registration id on this device (kept in its preferences) and hands it to the app's
// JPushMessageReceiver by a broadcast in the app's own package; local notifications are posted
// through the platform NotificationManager. No push server is reached.
package cn.jpush.android.api;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import cn.jpush.android.data.JPushLocalNotification;
import java.util.UUID;

public class JPushInterface {
    /** Action of the broadcasts that JPushMessageReceiver dispatches; the receiver is declared with it. */
    public static final String ACTION_RECEIVER = "cn.jpush.android.intent.RECEIVER_MESSAGE";
    public static final String EXTRA_EVENT = "cn.jpush.android.EVENT";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    private static final String PREFS = "jpush_stand_in";
    private static final String CHANNEL = "jpush_local";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Registers this device: the id is made once and kept, then reported to the app's receiver. */
    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs(context).edit().putString("registration_id", id).apply();
        }
        send(context, new Intent(ACTION_RECEIVER).putExtra(EXTRA_EVENT, "register").putExtra(EXTRA_REGISTRATION_ID, id));
        send(context, new Intent(ACTION_RECEIVER).putExtra(EXTRA_EVENT, "connected"));
    }

    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    private static void send(Context context, Intent intent) {
        context.sendBroadcast(intent.setPackage(context.getPackageName()));
    }

    /** Opening reports go to the push server, which the stand-in has not: logged only. */
    public static void reportNotificationOpened(Context context, String msgId, byte platform) {
        Log.i("JPush", "notification opened: " + msgId + " platform " + platform);
    }

    public static int isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled() ? 1 : 0;
    }

    public static void setBadgeNumber(Context context, int number) {
        prefs(context).edit().putInt("badge", number).apply();
    }

    /** Posts the notification at its broadcast time (now, if that has passed). */
    public static void addLocalNotification(Context context, JPushLocalNotification n) {
        Context app = context.getApplicationContext();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL, "JPush", NotificationManager.IMPORTANCE_DEFAULT));
        }
        int icon = app.getApplicationInfo().icon != 0 ? app.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(app, CHANNEL)
                .setSmallIcon(icon).setContentTitle(n.getTitle()).setContentText(n.getContent()).setAutoCancel(true);
        long delay = Math.max(0, n.getBroadcastTime() - System.currentTimeMillis());
        new Handler(Looper.getMainLooper()).postDelayed(
                () -> manager.notify((int) n.getNotificationId(), builder.build()), delay);
    }
}

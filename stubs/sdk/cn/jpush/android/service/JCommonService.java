// Stand-in for JPush's JCommonService (cn.jpush.android.service), not served here: the service the
// app subclasses; starting it registers the device with the push stand-in (JPushInterface.init).
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import cn.jpush.android.api.JPushInterface;

public class JCommonService extends Service {
    @Override public void onCreate() {
        super.onCreate();
        JPushInterface.init(this);
    }

    @Override public IBinder onBind(Intent intent) { return null; }
}

// Stand-in for ShareSDK's entry class (cn.sharesdk.framework), not served here: one Platform per
// name (see Platform for what the stand-in does).
package cn.sharesdk.framework;

import android.app.Activity;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    private static final Map<String, Platform> platforms = new HashMap<>();
    private static WeakReference<Activity> activity = new WeakReference<>(null);

    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null) platforms.put(name, p = new Platform(name));
        return p;
    }

    public static void setActivity(Activity a) { activity = new WeakReference<>(a); }
}

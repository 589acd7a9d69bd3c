// Stand-in for ShareSDK's Platform (cn.sharesdk.framework), not served here. Sign-in and sharing
// are not rebuilt: showUser completes the authorisation for the one stand-in WeChat account below,
// and share reports success, each on the main thread as the real callbacks arrive.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;

public class Platform {
    public static final int ACTION_USER_INFOR = 8;
    public static final int ACTION_SHARE = 9;
    /** The stand-in account that every authorisation returns. */
    public static final String STAND_IN_OPENID = "stand-in-openid";
    public static final String STAND_IN_UNIONID = "stand-in-unionid";

    private final String name;
    private PlatformActionListener platformActionListener;

    Platform(String name) { this.name = name; }

    public String getName() { return name; }

    public PlatformActionListener getPlatformActionListener() { return platformActionListener; }

    public void setPlatformActionListener(PlatformActionListener listener) { platformActionListener = listener; }

    public void showUser(String account) {
        HashMap<String, Object> user = new HashMap<>();
        user.put("openid", STAND_IN_OPENID);
        user.put("unionid", STAND_IN_UNIONID);
        user.put("nickname", "WeChat user");
        complete(ACTION_USER_INFOR, user);
    }

    public void share(ShareParams params) { complete(ACTION_SHARE, new HashMap<>()); }

    private void complete(int action, HashMap<String, Object> res) {
        PlatformActionListener listener = platformActionListener;
        if (listener != null) new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this, action, res));
    }

    public static class ShareParams {
        private final HashMap<String, Object> values = new HashMap<>();

        public void setShareType(int type) { values.put("shareType", type); }
        public void setTitle(String title) { values.put("title", title); }
        public void setText(String text) { values.put("text", text); }
        public void setUrl(String url) { values.put("url", url); }
        public void setImageUrl(String imageUrl) { values.put("imageUrl", imageUrl); }
    }
}

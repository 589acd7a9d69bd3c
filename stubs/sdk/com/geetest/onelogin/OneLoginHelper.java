// Stand-in for Geetest OneLogin's OneLoginHelper (com.geetest.onelogin), not served here. One-click
// sign-in through the carrier is not rebuilt: requestToken opens the stand-in auth page
// (activity.OneLoginActivity, declared in the app's manifest) with the app's registered views and
// theme; its login button, once the privacy box is ticked, hands back a token made on the device.
package com.geetest.onelogin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.view.View;
import com.geetest.onelogin.activity.OneLoginActivity;
import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();

    public final Map<String, AuthRegisterViewConfig> registeredViews = new LinkedHashMap<>();
    public OneLoginThemeConfig themeConfig;
    public AbstractOneLoginListener listener;
    private WeakReference<OneLoginActivity> authActivity = new WeakReference<>(null);

    public static OneLoginHelper with() { return INSTANCE; }

    public OneLoginHelper addOneLoginRegisterViewConfig(String key, AuthRegisterViewConfig config) {
        registeredViews.put(key, config);
        return this;
    }

    public void requestToken(OneLoginThemeConfig themeConfig, AbstractOneLoginListener listener) {
        this.themeConfig = themeConfig;
        this.listener = listener;
        Context context = null;
        for (AuthRegisterViewConfig c : registeredViews.values()) {
            if (c.getView() != null) { context = c.getView().getContext(); break; }
        }
        if (context == null) { fail(listener, "-20200"); return; }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
        if (c instanceof Activity) {
            c.startActivity(new Intent(c, OneLoginActivity.class));
        } else {
            Context app = context.getApplicationContext();
            app.startActivity(new Intent(app, OneLoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /** Reports a failure with the given error code through onResult. */
    public static void fail(AbstractOneLoginListener listener, String errorCode) {
        try {
            listener.onResult(new JSONObject().put("status", 500).put("errorCode", errorCode));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public void attach(OneLoginActivity activity) { authActivity = new WeakReference<>(activity); }

    public boolean isPrivacyChecked() {
        OneLoginActivity a = authActivity.get();
        return a != null ? a.isPrivacyChecked() : themeConfig != null && themeConfig.privacyChecked;
    }

    public void dismissAuthActivity() {
        OneLoginActivity a = authActivity.get();
        if (a != null) a.finish();
        authActivity.clear();
    }

    /** Detaches a registered view from the page it was last shown on. */
    public static void detach(View view) {
        if (view.getParent() instanceof android.view.ViewGroup) ((android.view.ViewGroup) view.getParent()).removeView(view);
    }
}

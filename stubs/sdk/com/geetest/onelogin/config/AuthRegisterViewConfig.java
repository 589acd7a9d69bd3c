// Stand-in for Geetest OneLogin's AuthRegisterViewConfig (com.geetest.onelogin.config), not served
// here: a view the app adds to the auth page, the part it goes in (0 body, 1 title bar) and its
// click callback.
package com.geetest.onelogin.config;

import android.view.View;
import com.geetest.onelogin.listener.CustomInterface;

public class AuthRegisterViewConfig {
    public static final int ROOT_BODY = 0;
    public static final int ROOT_TITLE_BAR = 1;

    private View view;
    private int rootViewId;
    private CustomInterface customInterface;

    public View getView() { return view; }
    public int getRootViewId() { return rootViewId; }
    public CustomInterface getCustomInterface() { return customInterface; }

    public static class Builder {
        private final AuthRegisterViewConfig config = new AuthRegisterViewConfig();

        public Builder setView(View view) { config.view = view; return this; }
        public Builder setRootViewId(int rootViewId) { config.rootViewId = rootViewId; return this; }
        public Builder setCustomInterface(CustomInterface customInterface) { config.customInterface = customInterface; return this; }
        public AuthRegisterViewConfig build() { return config; }
    }
}

// Stand-in for Geetest OneLogin's GTContainerWithLifecycle (com.geetest.onelogin.view), not served
// here: a plain container that the auth page hands to onAuthActivityViewInit.
package com.geetest.onelogin.view;

import android.content.Context;

public class GTContainerWithLifecycle extends android.widget.FrameLayout {
    public GTContainerWithLifecycle(Context context) { super(context); }
}

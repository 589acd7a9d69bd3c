// Stand-in for Geetest OneLogin's GTVideoView (com.geetest.onelogin.view), not served here: a plain view
// that the auth page hands to onAuthActivityViewInit.
package com.geetest.onelogin.view;

import android.content.Context;

public class GTVideoView extends android.widget.ImageView {
    public GTVideoView(Context context) { super(context); }
}

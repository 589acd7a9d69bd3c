// Stand-in for Geetest OneLogin's GTGifView (com.geetest.onelogin.view), not served here: a plain view
// that the auth page hands to onAuthActivityViewInit.
package com.geetest.onelogin.view;

import android.content.Context;

public class GTGifView extends android.widget.ImageView {
    public GTGifView(Context context) { super(context); }
}

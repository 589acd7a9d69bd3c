// Stand-in for Geetest OneLogin's LoadingImageView (com.geetest.onelogin.view), not served here: a plain view
// that the auth page hands to onAuthActivityViewInit.
package com.geetest.onelogin.view;

import android.content.Context;

public class LoadingImageView extends android.widget.ImageView {
    public LoadingImageView(Context context) { super(context); }
}

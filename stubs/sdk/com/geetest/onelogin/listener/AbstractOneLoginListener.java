// Stand-in for Geetest OneLogin's AbstractOneLoginListener (com.geetest.onelogin.listener), not
// served here: the callbacks of the auth page (see OneLoginHelper).
package com.geetest.onelogin.listener;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.geetest.onelogin.view.GTContainerWithLifecycle;
import com.geetest.onelogin.view.GTGifView;
import com.geetest.onelogin.view.GTVideoView;
import com.geetest.onelogin.view.LoadingImageView;
import org.json.JSONObject;

public abstract class AbstractOneLoginListener {
    /** status 200 with process_id, token and authcode; otherwise status 500 with errorCode. */
    public abstract void onResult(JSONObject result);

    public void onAuthActivityCreate(Activity activity) {}

    public void onAuthWebActivityCreate(Activity activity) {}

    public void onAuthActivityViewInit(TextView navTv, TextView switchTv, TextView numberTv, TextView getCodeTv,
            TextView logBtnTv, TextView sloganTv, CheckBox privacyCbx, RelativeLayout navLayout,
            RelativeLayout protocolLayout, RelativeLayout bgLayout, RelativeLayout numberLayout,
            LinearLayout logoLayout, RelativeLayout loginLayout, RelativeLayout sloganLayout, ImageView logoIv,
            ImageView loadingIv, LoadingImageView loadingView, GTGifView gifView,
            GTContainerWithLifecycle containerWithLifecycle, GTVideoView videoView, ImageView authWindowLoading,
            FrameLayout unRegistrationLayout) {}

    public void onLoginButtonClick() {}

    public void onLoginLoading() {}

    public void onPrivacyClick(String name, String url) {}

    public void onPrivacyCheckBoxClick(boolean isChecked) {}

    public void onRequestTokenSecurityPhone(String phone) {}

    public void onAuthActivityResult(int requestCode, int resultCode, Intent data) {}
}

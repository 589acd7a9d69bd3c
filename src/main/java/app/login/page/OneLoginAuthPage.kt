/*
 * Configures and launches a one-tap phone-number login page through OneLoginHelper, then routes
 * its events back to the caller. Constructing the class does all the work. The init block builds
 * the custom views, registers them with the helper, and calls requestToken with the theme from
 * buildThemeConfig and a new AuthListener. AuthListener receives the auth page's lifecycle, click
 * and result events, keeps weak references to the auth activity and its widgets, and passes a
 * successful token to viewModel.oneClickLogin. Outcomes reach the caller only through the
 * DialogCallback methods, usually followed by dismissAuthActivity.
 */
package app.login.page

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.util.DisplayMetrics
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.geetest.onelogin.OneLoginHelper
import com.geetest.onelogin.config.AuthRegisterViewConfig
import com.geetest.onelogin.config.OneLoginThemeConfig
import com.geetest.onelogin.config.ProtocolShakeStyle
import com.geetest.onelogin.listener.AbstractOneLoginListener
import com.geetest.onelogin.view.GTContainerWithLifecycle
import com.geetest.onelogin.view.GTGifView
import com.geetest.onelogin.view.GTVideoView
import com.geetest.onelogin.view.LoadingImageView
import com.hb.aldalin.R
import com.aldalin.util.DensityUtil
import com.hb.aldalin.main.home.PrivacyAgreementSpanner
import com.hb.aldalin.main.login.LoginManager
import com.hb.aldalin.main.login.LoginViewModel
import com.aldalin.util.ToastUtils
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.OtherLoginView
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * buttonText becomes the login button label and title the centred header text. showBackButton
 * decides whether the back view is registered at all, and otherLoginCallback is handed to the
 * OtherLoginView found in the auth activity.
 */
class OneLoginAuthPage(
    activity: Activity,
    private val callback: LoginManager.DialogCallback,
    buttonText: String,
    showBackButton: Boolean,
    title: String,
    private val otherLoginCallback: OtherLoginView.LoginTypeListener,
) {
    // 懒加载ViewModel
    private val viewModelLazy = lazy { createViewModel() }
    /**
     * Read by AuthListener in onAuthActivityCreate and onResult, so the LoginViewModel is built by
     * createViewModel at whichever of those runs first.
     */
    val viewModel by viewModelLazy

    // 第三方登录按钮rootView
    private var container: RelativeLayout? = null

    init {

        // Screen height in dp, used only to place the third-party login container near the bottom.
        val screenHeightDp = getScreenHeightDp(activity)

        // 初始化第三方登录按钮
        container = LayoutInflater.from(activity.baseContext).inflate(R.layout.layout_third_login, null) as RelativeLayout
        val rlParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The top margin is the screen height minus 250 dp. On a 2400 px display with density 3.0,
        // screenHeightDp is 800, so 550 dp goes to DensityUtil.dpToPx.
        rlParams.setMargins(0, DensityUtil.dpToPx(activity.baseContext, screenHeightDp - 250), 0, 0)
        rlParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        container?.layoutParams = rlParams

        val logoLayout = LayoutInflater.from(activity.baseContext).inflate(R.layout.layout_logo, null) as RelativeLayout
        val logoParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        logoParams.setMargins(0, DensityUtil.dpToPx(activity.baseContext, 10f), 0, 0)
        logoParams.addRule(RelativeLayout.CENTER_HORIZONTAL)
        logoLayout.layoutParams = logoParams
        //初始化关闭按钮
        val closeIvClose = ImageView(activity)
        closeIvClose.scaleType = ImageView.ScaleType.CENTER_CROP
        val ivParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        ivParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE)
        closeIvClose.layoutParams = ivParams
        val closeIvCloseLayoutParams = closeIvClose.layoutParams
        closeIvCloseLayoutParams.height = DensityUtil.dpToPx(activity.baseContext, 50f)
        closeIvCloseLayoutParams.width = DensityUtil.dpToPx(activity.baseContext, 50f)
        closeIvClose.layoutParams = closeIvCloseLayoutParams
        // setPadding takes raw pixels, so the icon is inset 40 px on each side of the 50 dp box at
        // any density. cropToPadding clips the drawable to that inset area.
        closeIvClose.setPadding(40, 40, 40, 40)
        closeIvClose.cropToPadding = true
        closeIvClose.setImageDrawable(activity.resources.getDrawable(R.drawable.ic_pic_close))
        //初始化返回按钮
        val arrowBack = ImageView(activity)
        arrowBack.scaleType = ImageView.ScaleType.CENTER_CROP
        val backParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT)
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE)
        arrowBack.layoutParams = backParams
        val arrowBackLayoutParams = arrowBack.layoutParams
        arrowBackLayoutParams.height = DensityUtil.dpToPx(activity.baseContext, 50f)
        arrowBackLayoutParams.width = DensityUtil.dpToPx(activity.baseContext, 50f)
        arrowBack.layoutParams = arrowBackLayoutParams
        // Uses the same 40 px inset and 50 dp box as the close icon, so both header icons line up.
        arrowBack.setPadding(40, 40, 40, 40)
        arrowBack.cropToPadding = true
        arrowBack.setImageDrawable(activity.resources.getDrawable(R.drawable.ic_pic_back))

        val titleView = TextView(activity)
        titleView.text = title
        titleView.setTextColor(activity.resources.getColor(R.color.black))
        titleView.textSize = 20f
        val rlParamsT = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Centred in its parent, so the title stays in the middle with the close icon on the right
        // and the optional back icon on the left.
        rlParamsT.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE)
        titleView.layoutParams = rlParamsT
        //第一个addOneLoginRegisterViewConfig方法在授权页面指定位置添加一个第三方登录按钮
        OneLoginHelper.with().addOneLoginRegisterViewConfig("third_login_button", AuthRegisterViewConfig.Builder()
            .setView(container)
            .setRootViewId(0)
            .setCustomInterface { context: Context -> showPrivacyTip(context) }.build())
            //添加一个自定义的view
            .addOneLoginRegisterViewConfig("logo", AuthRegisterViewConfig.Builder()
                .setView(logoLayout)
                .setRootViewId(0).build())
            //添加标题
            .addOneLoginRegisterViewConfig("title", AuthRegisterViewConfig.Builder()
                .setView(titleView)
                .setRootViewId(1).build())
            .addOneLoginRegisterViewConfig("close", AuthRegisterViewConfig.Builder()
                .setView(closeIvClose)
                .setRootViewId(1)
                .setCustomInterface { context: Context ->
                    // 触发点击事件
                    onCloseClick(callback, context)
                }.build())
        // The four configs above are chained on the helper before this conditional one, and every
        // config must be registered before requestToken below opens the page. Title, close and
        // back use root id 1, while the third-party container and logo use root id 0. The
        // container's custom interface only shows the privacy toast. Close and back forward to
        // onCloseClick and onBackClick.
        if (showBackButton) {
            OneLoginHelper.with().addOneLoginRegisterViewConfig("back", AuthRegisterViewConfig.Builder()
                .setView(arrowBack)
                .setRootViewId(1)
                .setCustomInterface { context: Context ->
                    // 触发点击事件
                    onBackClick(callback, context)
                }.build())
        }
        // 拉起授权页
        OneLoginHelper.with().requestToken(buildThemeConfig(activity, buttonText), AuthListener(this))
    }

    /**
     * Runs when the third-party container is tapped. It blocks nothing and only shows a toast
     * while the auth page's privacy box is unchecked.
     */
    private fun showPrivacyTip(context: Context) {
        if (!OneLoginHelper.with().isPrivacyChecked) {
            ToastUtils.showToast("请勾选同意后再登录哦~")
        }
    }

    /**
     * Reports close() to the caller before the helper dismisses the page. The context parameter is
     * not read.
     */
    private fun onCloseClick(callback: LoginManager.DialogCallback, context: Context) {
        callback.close()

        OneLoginHelper.with().dismissAuthActivity()
    }

    /**
     * Reports onPositiveClick(), the same callback the login-success observer uses, then dismisses
     * the page.
     */
    private fun onBackClick(callback: LoginManager.DialogCallback, context: Context) {
        callback.onPositiveClick()

        OneLoginHelper.with().dismissAuthActivity()
    }

    /**
     * Builds the look of the auth page. String arguments such as "logo", "btn_pink_round" and
     * "unchecked" name drawable resources. The privacy text is a lead-in sentence followed by two
     * clause names with links, joined by 和. Clause names get French quotes, and the protocol area
     * shakes horizontally.
     */
    private fun buildThemeConfig(activity: Activity, buttonText: String): OneLoginThemeConfig {
        getScreenHeightDp(activity)

        val builder: OneLoginThemeConfig.Builder = OneLoginThemeConfig.Builder()
            .setStatusBar(Color.parseColor("#FFFFFF"), null, true)
            .setLogoImgView("logo", 100, 100, true, 50, 0, 0)
            .setAuthNavTextView("", Color.WHITE, 17, false, "条款", Color.BLACK, 17)
            .setAuthNavReturnImgView("arrow_left_black", 13, 25, true, 20)
            .setLogBtnLayout("btn_pink_round", "btn_pink_round", 300, 40, 200, 0, 0)
            .setLogBtnTextView(buttonText, Color.WHITE, 18)
            .setNumberView(activity.resources.getColor(R.color.black), 30, 150, 0, 0)
            .setSwitchView(activity.getString(R.string.login_with_other), activity.resources.getColor(R.color.col_999999), 14, false, 250, 0, 0)
            .setSwitchViewLayout("bg_round_unselect", 300, 40)
            .setSloganView(activity.resources.getColor(R.color.black), 10, 300, 0, 0)
            .setPrivacyLayout(300, 0, 5, 0, true)
            .setPrivacyCheckBox("unchecked", "checked", false, 20, 20, -3)
            .setPrivacyClauseView(Color.parseColor("#9C9C9C"), Color.parseColor("#F67777"), 12)
            .setPrivacyClauseViewTypeface(Typeface.defaultFromStyle(Typeface.BOLD), Typeface.defaultFromStyle(Typeface.NORMAL))
            .setPrivacyClauseTextStrings("未注册账号将自动注册并登录，登录即代表您已同意", "用户协议", "https://terms.example/user-agreement/", "", "和", "隐私政策", "https://terms.example/privacy-policy/", "", "、", "", "", "")
            .setPrivacyAddFrenchQuotes(true)
            .setProtocolShakeStyle(ProtocolShakeStyle.SHAKE_HORIZONTAL)
        return builder.build()
    }

    private fun createViewModel(): LoginViewModel {
        return LoginViewModel()
    }

    /**
     * Divides the default display's height in pixels by its density to get dp.
     */
    fun getScreenHeightDp(context: Activity): Float {
        val windowManager = context.windowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        return (displayMetrics.heightPixels / displayMetrics.density)
    }

    /**
     * AuthListener is an inner class, so it reaches viewModel, callback and otherLoginCallback
     * directly, while fragmentRef holds the page itself only weakly.
     */
    private inner class AuthListener(fragment: OneLoginAuthPage) : AbstractOneLoginListener() {
        private val fragmentRef: WeakReference<OneLoginAuthPage> = WeakReference(fragment)
        /**
         * Set in onAuthActivityCreate. The other callbacks dereference it with !!, so they depend
         * on that callback having run first.
         */
        private var activityRef: WeakReference<Activity>? = null
        private var checkBoxRef: WeakReference<CheckBox?>? = null
        private var titleRef: WeakReference<TextView?>? = null

        /**
         * Set together with checkBoxRef and titleRef in onAuthActivityViewInit, then read by
         * onLoginButtonClick.
         */
        private var layoutRef: WeakReference<RelativeLayout?>? = null
        override fun onAuthActivityCreate(activity: Activity) {
            Log.d("LOGIN", "当前弹起授权页面:" + activity.javaClass.simpleName)
            // If the page object is already gone, the method returns before activityRef is set or
            // anything is wired up.
            val fragment = fragmentRef.get() ?: return
            activityRef = WeakReference(activity)
            (activity.findViewById(R.id.other) as OtherLoginView).setCallBack(otherLoginCallback)

            // Registers a new forever observer each time an auth activity is created. True
            // dismisses the page and reports onPositiveClick, false shows the failure toast, and
            // null is ignored.
            viewModel.loginState.observeForever { success: Boolean? ->
                if (success == true) {
                    // 登录成功
                    OneLoginHelper.with().dismissAuthActivity()
                    fragment.callback.onPositiveClick()
                } else if (success == false) {
                    ToastUtils.showToastRes(R.string.login_fail)
                }
            }
        }

        override fun onAuthWebActivityCreate(activity: Activity) {
            Log.d("LOGIN", "当前弹起授权Web页面:" + activity.javaClass.simpleName)
        }

        /**
         * Receives the library's widgets once the auth layout is built. Only the privacy checkbox,
         * login layout, slogan text and unregistration layout are used here.
         */
        override fun onAuthActivityViewInit(
            navTv: TextView?,
            switchTv: TextView?,
            numberTv: TextView?,
            getCodeTv: TextView?,
            logBtnTv: TextView?,
            sloganTv: TextView?,
            privacyCbx: CheckBox?,
            navLayout: RelativeLayout?,
            rlProtocol: RelativeLayout?,
            layoutBg: RelativeLayout?,
            numberLayout: RelativeLayout?,
            logoLayout: LinearLayout?,
            loginLayout: RelativeLayout?,
            sloganLayout: RelativeLayout?,
            ivLogo: ImageView?,
            loadingImageView: ImageView?,
            loadingView: LoadingImageView?,
            gifView: GTGifView?,
            containerWithLifecycle: GTContainerWithLifecycle?,
            gtVideoView: GTVideoView?,
            authWindowLoadingView: ImageView?,
            unRegistrationLay: FrameLayout?,
        ) {
            checkBoxRef = WeakReference(privacyCbx)
            layoutRef = WeakReference(loginLayout)
            // The slogan TextView is stored as titleRef; its text is later cast to SpannableString
            // for the privacy dialog.
            titleRef = WeakReference(sloganTv)
            // Gives OtherLoginView the auth activity captured in onAuthActivityCreate.
            activityRef!!.get()?.findViewById<OtherLoginView>(R.id.other)?.setActivity(activityRef!!.get())
            unRegistrationLay?.setBackgroundColor(Color.parseColor("#ffffff"))
        }

        @Override
        override fun onLoginButtonClick() {
            Log.d("LOGIN", "当前点击了登录按钮")

            // When the box is unchecked and the activity is still alive, a privacy dialog is built
            // first. The performClick at the end of the method runs in either case.
            if (!OneLoginHelper.with().isPrivacyChecked) {
                val activity: Activity? = activityRef!!.get()
                if (activity != null) {
                    val listener: ConfirmDialog3.ConfirmDialogListener = object : ConfirmDialog3.ConfirmDialogListener {
                        override fun onCancel() {
                            super.onCancel()
                        }

                        override fun onLeftClick() {
                            super.onLeftClick()
                        }

                        override fun onConfirm() {
                            super.onConfirm()
                            // Confirming ticks the stored checkbox for the user, then clicks the
                            // login layout to continue the login.
                            checkBoxRef!!.get()?.isChecked = true
                            layoutRef!!.get()?.performClick()
                        }
                    }

                    // The dialog receives the listener, the activity and the slogan text.
                    PrivacyAgreementSpanner(listener, activity, titleRef!!.get()?.text as SpannableString)
                }
            }
            layoutRef!!.get()?.performClick()
        }

        @Override
        override fun onLoginLoading() {
            Log.d("LOGIN", "开始加载 loading")
            val fragment = fragmentRef.get()
            val activity: Activity? = activityRef!!.get()
        }

        @Override
        override fun onPrivacyClick(protocolName: String, protocolUrl: String) {
            Log.d("LOGIN", "当前点击了隐私条款名为：" + protocolName + "---地址为:" + protocolUrl)
        }

        @Override
        override fun onPrivacyCheckBoxClick(checked: Boolean) {
            Log.d("LOGIN", "当前点击了CheckBox, CheckBox 选择状态:$checked")
            // Copies the checkbox state onto OtherLoginView so its own confirmation state matches
            // the auth page.
            if (null != activityRef?.get()) {
                val otherLoginView = activityRef?.get()?.findViewById<OtherLoginView>(R.id.other)
                if (otherLoginView != null) {
                    otherLoginView.setConfirm(checked)
                }
            }
        }

        @Override
        override fun onResult(result: JSONObject) {
            Log.i("LOGIN", "取号结果为：$result")
            var fragment = fragmentRef.get()
            try {
                // getInt and getString throw JSONException when a key is missing, which sends
                // control to the catch block below.
                val status = result.getInt("status")
                if (status == 200) {
                    val processId = result.getString("process_id")
                    val token = result.getString("token")
                    // optString yields a value even when "authcode" is absent, so only process_id
                    // and token are required.
                    val authCode = result.optString("authcode")
                    // Returning here skips the dismissal at the end. The page stays open until the
                    // loginState observer sees the outcome of oneClickLogin.
                    viewModel.oneClickLogin(token, processId, authCode)
                    return
                } else {
                    // These three codes take the branch logged as the user closing the page with
                    // the back key. It reports onNegativeClick and dismisses without a toast.
                    val errorCode = result.getString("errorCode")
                    when (errorCode) {
                        "-20301", "-20302", "-20303" -> {
                            release()
                            callback.onNegativeClick()
                            Log.d("LOGIN", "用户点击返回键关闭了授权页面")
                            OneLoginHelper.with().dismissAuthActivity()
                            return
                        }
                    }
                    // Any other error shows a toast only while the page object is still
                    // referenced, but always reports onNegativeClick.
                    if (fragment != null) {
                        // 弹出吐司提示用户
                        ToastUtils.showToast("取号失败:请打开流量后重试")
                    }
                    callback.onNegativeClick()
                }
            } catch (e: JSONException) {
                // Malformed results show the raw JSON in the toast.
                if (fragment != null) {
                    // 弹出吐司提示用户
                    ToastUtils.showToast("取号失败:$result")
                }
                callback.onNegativeClick()
            }
            // Reached by every path except success and the three listed codes, so failures always
            // close the auth page.
            release()
            OneLoginHelper.with().dismissAuthActivity()
        }

        override fun onRequestTokenSecurityPhone(phone: String) {
            super.onRequestTokenSecurityPhone(phone)
        }

        override fun onAuthActivityResult(requestCode: Int, resultCode: Int, data: Intent) {
            super.onAuthActivityResult(requestCode, resultCode, data)
        }

        private fun release() {
            fragmentRef.get()
        }
    }
}

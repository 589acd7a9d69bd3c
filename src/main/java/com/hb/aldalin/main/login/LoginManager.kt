/*
 * Runs the login entry points: a one-tap auth page, the phone login screen and WeChat login. The
 * callback and both activity references live in the companion object, so every LoginManager
 * instance shares them, and each construction with a non-null activity replaces the callback with
 * one bound to that activity. setMainActivity must run first for any path that starts
 * LoginActivity without a context, because those paths return early when mainActivity is null.
 * WeChat login goes ShareSDK authorization, then openid and unionid to LoginViewModel.loginByWx,
 * and the returned code picks between the set-password page and finishing the login screen.
 */
package com.hb.aldalin.main.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.navigation.Navigation
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.geetest.onelogin.OneLoginHelper
import com.hb.aldalin.R
import com.hb.aldalin.bean.WxBean
import com.hb.aldalin.main.home.MainActivity
import com.aldalin.util.ToastUtils
import com.hb.aldalin.widget.OtherLoginView
import com.mob.MobSDK
import app.login.page.OneLoginAuthPage
import com.hb.aldalin.common.Logger

class LoginManager(activity : Activity?){

    companion object{
        /**
         * Shared across instances: the callback from the most recent construction with a non-null
         * activity wins.
         */
        private var callback : LoginCallback? = null
        var loginActivity: LoginActivity? = null
            private set
        private var mainActivity: MainActivity? = null
    }

    init {
        if (activity != null) {
        // The cast expects any activity whose local class name contains "Login" to be a
        // LoginActivity.
        if (activity.getLocalClassName().contains("Login")) {
            loginActivity = activity as LoginActivity
        }
        // The callback captures this constructor's activity, which its dialog, finish and start
        // calls use later.
        Companion.callback = object : LoginCallback {
            override fun showPrivacyDialog(privacyDialog: Boolean) {
                OneLoginAuthPage( activity,object : DialogCallback {
                    override fun onPositiveClick(){ }

                    override fun onNegativeClick() {
                        // Only when privacyDialog is false does declining open LoginActivity; with
                        // a null context that start goes through mainActivity.
                        if (!privacyDialog){
                            openLoginActivity(null)
                        }
                    }

                    override fun close() {
                        // Closing finishes the host only when it is the login screen, so a main
                        // screen host stays open.
                        if (activity.getLocalClassName().contains("Login")) {
                            activity.finish()
                        }
                    }
                }, activity.getString(R.string.login_one_no_sim), true, (activity.getResources().getString(R.string.privacy_dialog_message)),object : OtherLoginView.LoginTypeListener {
                    override fun onLoginSelected(type: OtherLoginView.LoginType) {
                        if (type == OtherLoginView.LoginType.Phone) {
                            openLogin(null)
                            // The auth page is dismissed after the phone screen is requested, so
                            // the user lands on the login flow.
                            OneLoginHelper.with().dismissAuthActivity()
                        } else if (type == OtherLoginView.LoginType.Wechat) {
                            // Building a new LoginManager reruns init and replaces the shared
                            // callback before loginWithWeChat runs on it.
                            LoginManager(activity).callback?.loginWithWeChat()
                        }
                    }
                })
            }

            override fun openLoginPage(privacyDialog: Boolean) {
                // With a null context this starts LoginActivity from mainActivity, or does nothing
                // if setMainActivity was never called.
                openLoginActivity(null)
            }

            override fun loginWithWeChat() {
                startWeChatLogin()
                OneLoginHelper.with().dismissAuthActivity()
            }

            // A non-null context only picks this branch; the start itself uses the captured
            // activity's baseContext, and FLAG_ACTIVITY_NEW_TASK is needed to start an activity
            // from a non-Activity context.
            fun openLoginActivity(context: Context?) {
                if (context != null) {
                    val intent = Intent(context, LoginActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val options = Bundle()
                    ContextCompat.startActivity(activity.baseContext, intent, options)
                } else {
                    val intent = Intent(mainActivity ?: return, LoginActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val options = Bundle()
                    if(mainActivity!==null) ContextCompat.startActivity(mainActivity!!.baseContext, intent, options)
                }
            }

            fun openLogin(context: Context?) {
                // Navigates inside the existing login screen only while it is neither finishing
                // nor destroyed; otherwise a new LoginActivity is started.
                if (loginActivity?.let { !it.isFinishing && !it.isDestroyed } == true) {
                    Navigation.findNavController(loginActivity!!, R.id.host_fragment).navigate(R.id.loginFragment)
                } else if (context != null) {
                    val intent = Intent(context, LoginActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val options = Bundle()
                    ContextCompat.startActivity(activity.baseContext, intent, options)
                } else {
                    val intent = Intent(mainActivity ?: return, LoginActivity::class.java)
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    val options = Bundle()
                    if(mainActivity!==null) ContextCompat.startActivity(mainActivity!!.baseContext, intent, options)
                }
            }

        }
        }
    }

    /**
     * Each instance builds its own LoginViewModel directly, so WeChat results are handled by the
     * instance that started the login.
     */
    private val wxLoginHandler = LoginViewModel()

    /**
     * Stored in the companion, so one call serves every instance, including ones built later.
     */
    fun setMainActivity(activity: MainActivity) {
        mainActivity = activity
    }


    fun startWeChatLogin() {
        try {
            // Reports the privacy-policy grant to MobSDK before the WeChat platform is used; any
            // exception while starting is logged and shown as a toast.
            MobSDK.submitPolicyGrantResult(true)
            val wechat: Platform = ShareSDK.getPlatform(Wechat.NAME)
            wechat.setPlatformActionListener(object : PlatformActionListener {
                override fun onComplete(
                    platform: Platform?,
                    i: Int,
                    hashMap: HashMap<String, Any>?
                ) {
                    try {
                        // A missing key ends the login here without sending a request.
                        val wxBean = WxBean(
                            hashMap?.get("openid")?.toString() ?: return,
                            null,
                            hashMap?.get("unionid")?.toString() ?: return
                        )
                        // For code "A0304" the WxBean travels in a bundle under "wx"; with no
                        // login screen a LoginActivity is started with it as extras and the
                        // navigate below is skipped by the safe calls. For "00000" the login
                        // screen is finished, and any other code does nothing here.
                        wxLoginHandler.loginByWx(wxBean) { code ->
                            if (code == "A0304") {
                                val bundle = Bundle()
                               bundle.putParcelable("wx",wxBean)
                                if (loginActivity == null) {
                                    val intent = Intent(mainActivity, LoginActivity::class.java)
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    intent.putExtras(bundle)
                                    if(mainActivity!==null) ContextCompat.startActivity(mainActivity!!.baseContext, intent, bundle)
                                }
                                loginActivity?.let { Navigation.findNavController(it, R.id.host_fragment) }?.navigate(R.id.setPwdFragment,bundle)

                            }
                            if (code == "00000") {
                                loginActivity?.finish()
                            }
                        }
                    }catch (e :Exception){

                    }

                }

                override fun onError(platform: Platform?, i: Int, throwable: Throwable?) {
                    // Shows the platform's error message, which may be null.
                    ToastUtils.show(throwable?.message)
                }

                override fun onCancel(platform: Platform?, i: Int) {
                    ToastUtils.show("登录失败")
                }
            })
            // Authorization is tied to mainActivity, which may be null if setMainActivity was not
            // called.
            ShareSDK.setActivity(mainActivity)
            // showUser starts WeChat authorization and reports the outcome to the listener set
            // above.
            wechat.showUser(null)
        } catch (e: Exception) {
            Logger.logException(e)
            ToastUtils.show("启动微信失败")
        }
    }

    /**
     * Reads the shared callback, so it returns whatever the latest init set, not necessarily one
     * built by this instance.
     */
    val callback: LoginCallback? get() = Companion.callback

    /**
     * Entry points the shared callback offers to screens that start login.
     */
    interface LoginCallback {
        fun showPrivacyDialog(privacyDialog: Boolean)
        fun openLoginPage(privacyDialog: Boolean)
        fun loginWithWeChat()
    }

    /**
     * Button and close events passed to the one-tap auth page.
     */
    interface DialogCallback {
        fun onPositiveClick()
        fun onNegativeClick()
        fun close()
    }
}

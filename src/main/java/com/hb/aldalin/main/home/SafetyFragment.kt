/*
 * Shows the account-security screen, with a masked phone number and a WeChat bound/unbound label
 * that are redrawn whenever the shared HomeViewModel2 user info changes. A tap on the WeChat or
 * phone row picks a confirm dialog from the current user info. The choices are to unbind WeChat,
 * start WeChat authorization, bind a phone, or request an SMS code for the existing phone. These
 * actions go to a fragment-scoped LoginViewModel. Its resultLiveData codes then drive the
 * follow-up: refresh the user info, toast tipMessage, or open the set-phone screen.
 */
package com.hb.aldalin.main.home

import com.hb.aldalin.common.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import cn.sharesdk.framework.Platform
import cn.sharesdk.framework.PlatformActionListener
import cn.sharesdk.framework.ShareSDK
import cn.sharesdk.wechat.friends.Wechat
import com.hb.aldalin.R
import com.hb.aldalin.bean.WxBean
import com.hb.aldalin.databinding.HomeFragmentSafeBinding
import com.aldalin.util.ToastUtils
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.ConfirmDialog3
import java.util.HashMap

class SafetyFragment : BaseFragment() {
    private val binding by viewBinding(HomeFragmentSafeBinding::class.java)

    private val viewModel by lazy {
        ViewModelProvider(this).get(LoginViewModel::class.java)
    }

    override fun getLayoutId(): Int = R.layout.home_fragment_safe

    /**
     * Refetches user info each time the screen comes back, for example from the set-phone or
     * unregister screens, so both labels show the latest binding state.
     */
    override fun onResume() {
        HomeViewModel2.refresh()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        HomeViewModel2.refresh()


        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }

        HomeViewModel2.userInfoLiveData.observe(viewLifecycleOwner) {
            if (it != null) {
                val phone = it.phone
                // Masking needs at least 11 characters, so "13812345678" becomes "138****5678". A
                // shorter number leaves the label as the layout had it, and characters after the
                // eleventh are dropped.
                if (phone != null && phone.length >= 11) {
                    binding.phoneNumber.text = "${phone.substring(0, 3)}****${phone.substring(7, 11)}"
                }
                binding.wxState.text = resources.getString(if (it.getWxState()) R.string.bind else R.string.unbind)
            }
        }

        binding.title.text = "账号安全"

        //注销
        binding.unRegister.setOnClickListener {
            findNavController().navigate(R.id.action_safety_to_unregister)
        }
        //微信
        binding.wechatLayout.setOnClickListener {
            // A null user info counts as unbound, so the tap offers binding. With no
            // fragmentManager, no dialog appears.
            if (HomeViewModel2.userInfoLiveData.value?.getWxState() ?: false) {
                fragmentManager?.let { it1 ->
                    ConfirmDialog3.showWithText(object : ConfirmDialog3.ConfirmDialogListener {
                        override fun onConfirm() {
                            //解绑微信
                            viewModel.unbindWx()
                        }
                    }, "您将解除微信绑定", "点击【解除】将无法使用该微信号登录安心护理", false, it1)
                }
            } else {
                fragmentManager?.let { it1 ->
                    ConfirmDialog3.showWithText(object : ConfirmDialog3.ConfirmDialogListener {
                        override fun onConfirm() {
                            loginWithWechat()
                        }
                    }, "您将授权微信绑定", "点击【绑定】跳转微信进行授权为了您的账号安全绑定后，30天内不可解除绑定，安心护理承诺保证您的账号隐私安全。", false, it1)
                }
            }
        }
        //手机
        binding.phoneLayout.setOnClickListener {
            // With no phone on record, the tap leads to binding a new one. Otherwise, changing the
            // phone starts by sending an SMS code to the current number.
            if (HomeViewModel2.userInfoLiveData.value?.phone.isNullOrEmpty()) {
                fragmentManager?.let { it1 ->
                    ConfirmDialog3.showWithText(object : ConfirmDialog3.ConfirmDialogListener {
                        override fun onConfirm() {
                            findNavController().navigate(R.id.action_safety_to_setPhone)
                        }
                    }, "是否进行手机号绑定？", "手机号绑定后，您可使用该账号快速登录安心护理App", false, it1)
                }
            } else {
                fragmentManager?.let { it1 ->
                    ConfirmDialog3.showWithText(object : ConfirmDialog3.ConfirmDialogListener {
                        override fun onConfirm() {
                            // The phone is read again at confirm time. If it is gone by then,
                            // onConfirm returns without sending.
                            viewModel.sendSmsCode(HomeViewModel2.userInfoLiveData.value?.phone ?: return)
                        }
                    }, "是否修改手机号？", "修改成功后，您无法使用原手机号登录此账号", false, it1)
                }
            }
        }

        // "00001" and "00002" both refresh the user info and toast the tip. "00003" opens the same
        // set-phone screen as the bind path. Any other code is only cleared.
        viewModel.resultLiveData.observe(viewLifecycleOwner) {
            when (it) {
                "00001" -> {
                    HomeViewModel2.refresh()
                    ToastUtils.show(viewModel.tipMessage)
                }
                "00002" -> {
                    HomeViewModel2.refresh()
                    ToastUtils.show(viewModel.tipMessage)
                }
                "00003" -> {
                    findNavController().navigate(R.id.action_safety_to_setPhone)
                    ToastUtils.show(viewModel.tipMessage)
                }
            }
            if (!it.isNullOrEmpty()) {
                // Clearing the code stops LiveData from replaying it to a new observer after the
                // view is recreated. The resulting "" callback matches no branch and fails this
                // check, so it does not loop.
                viewModel.resultLiveData.value = ""
            }
        }

    }

    private fun loginWithWechat() {

        // 1. 配置授权平台为微信
        val platform: Platform = ShareSDK.getPlatform(Wechat.NAME)

        // 2. 设置授权监听器（处理微信登录结果）
        platform.platformActionListener = object : PlatformActionListener {

            // 授权成功
            override fun onComplete(platform: Platform?, action: Int, res: HashMap<String, Any>?) {

                try {

                    //使用openid和unionid构建对象
                    val wxBean = WxBean(openid = res?.get("openid")?.toString(), unionid = res?.get("unionid")?.toString())

                    //绑定微信
                    if (!wxBean.openid.isNullOrEmpty() && !wxBean.unionid.isNullOrEmpty()) {
                        // bindWx runs only when both openid and unionid came back non-empty. A
                        // missing key yields null, and the bind is skipped.
                        viewModel.bindWx(wxBean)
                    }

                } catch (e: Exception) {

                }

            }

            // 授权出错
            override fun onError(platform: Platform?, action: Int, t: Throwable?) {
                //提示错误信息给用户

                ToastUtils.show(t?.message)


            }

            // 取消授权
            override fun onCancel(platform: Platform?, action: Int) {
                //取消登录的时候的方法回调
            }
        }

        // 3. 在微信授权前务必调用：setActivity
        ShareSDK.setActivity(activity)

        // 4. 执行授权流程
        platform.showUser(null)
    }
}

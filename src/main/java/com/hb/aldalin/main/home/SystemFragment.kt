/*
 * Settings screen with logout, cache clearing, notification settings and a link to account
 * security. Cache size and notification state are read through CacheUtil. Logout asks for
 * confirmation, then clears the session through SessionStore and leaves the screen.
 */
package com.hb.aldalin.main.home

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.R
import com.hb.aldalin.common.CacheUtil
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.databinding.HomeFragmentSystemBinding
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.ConfirmDialog3

class SystemFragment : BaseFragment() {

    private val binding by viewBinding(HomeFragmentSystemBinding::class.java)

    override fun getLayoutId(): Int = R.layout.home_fragment_system

    override fun onResume() {
        super.onResume()
        // Set on each resume rather than once, so returning from the system notification settings
        // shows the updated state.
        binding.isEnabled.text = if (CacheUtil.isNotificationEnabled(requireContext())) "已开启" else "已关闭"
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.title.text = resources.getString(R.string.title_setting)
        binding.cacheSize.text = context?.let { CacheUtil.getCacheSize(it) }
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // 状态栏样式
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(2131100650).titleBar(2131363445).init()

        binding.logout.setOnClickListener {
            // requireFragmentManager throws if the fragment is not attached, unlike the nullable
            // fragmentManager used in SafetyFragment.
            val fragmentManager = requireFragmentManager()
            fragmentManager.let {
                ConfirmDialog3.showWithText(object : ConfirmDialog3.ConfirmDialogListener {
                    // Cancel does nothing. Only confirm clears the session and goes back.
                    override fun onConfirm() {
                        SessionStore.clearLocalData()
                        activity?.onBackPressed()
                    }

                    override fun onCancel() {}
                }, "", "确定退出登录吗？", false, it)
            }
        }

        binding.clearCache.setOnClickListener {
            context?.let { ctx ->
                CacheUtil.clearAppCache(ctx)
            }
            // The size is recomputed right after clearing, so the label reflects what remains.
            binding.cacheSize.text = context?.let { ctx -> CacheUtil.getCacheSize(ctx) }
        }


        binding.messageSetting.setOnClickListener {
            // The new state is picked up by onResume when the user returns from this system
            // screen.
            CacheUtil.openNotificationSettings(requireContext())
        }


        binding.safety.setOnClickListener {

            findNavController().navigate(R.id.action_nav_setting_to_safety)

        }
    }
}

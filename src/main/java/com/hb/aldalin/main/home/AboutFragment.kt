/*
 * Shows the About screen, with a fixed version label, WebActivity links, an update check and a
 * hidden jump to the debug destination after ten logo taps. Everything is wired in onViewCreated.
 * Back presses from both the toolbar and the system end in popping the navigation back stack.
 */
package com.hb.aldalin.main.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.databinding.HomeFragmentAboutBinding
import com.hb.aldalin.main.web.WebActivity
import com.hb.aldalin.update.DownloadHelper
import com.aldalin.util.viewBinding
import com.aldalin.util.setDebouncedClick

class AboutFragment : BaseFragment() {

    private val binding by viewBinding(HomeFragmentAboutBinding::class.java)

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_about

    }

    /**
     * Stored on the fragment, not the view, so taps keep counting across view re-creations while
     * this instance lives. It returns to 0 when the tenth tap navigates.
     */
    private var tapCount = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This goes through the activity's back dispatch, so it reaches the callback registered
        // below.
        binding.toolbar.setNavigationOnClickListener { activity?.onBackPressed() }

        binding.tvVersionName.text = "v1.1.1.436"

        binding.logo.setOnClickListener {
            tapCount++
            if (tapCount >= 10) {
                tapCount = 0

                findNavController().navigate(R.id.to_debug)
            }
        }

        // Both document links send the same "BAR" flag and differ only in "TYPE", which is USER
        // here and PRIVACY below.
        binding.tvUser.setDebouncedClick({
            val intent = Intent(activity, WebActivity::class.java).apply {
                putExtra("BAR", true)
                putExtra("TYPE", "USER")
            }
            activity?.startActivity(intent)
        })
        binding.tvPrivate.setDebouncedClick({
            val intent = Intent(activity, WebActivity::class.java).apply {
                putExtra("BAR", true)
                putExtra("TYPE", "PRIVACY")
            }
            activity?.startActivity(intent)
        })

        // 设置版本更新点击事件
        binding.tvCheckUpdate.setDebouncedClick({
            checkForUpdate()
        })

        // This uses a plain click listener. It sends a CUSTOM type with an explicit URL and title
        // instead of a "BAR" flag.
        binding.tvICP.setOnClickListener {
            val intent = Intent(activity, WebActivity::class.java).apply {
                putExtra("title", "ICP/IP地址/域名信息备案管理系统")  // 添加标题
                putExtra("TYPE", "CUSTOM")
                putExtra("URL", "https://beian.miit.gov.cn/#/Integrated/recordQuery")
            }
            activity?.startActivity(intent)

        }

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    this@AboutFragment.findNavController().popBackStack()
                }
            })


    }

    /**
     * 检查更新
     */
    private fun checkForUpdate() {
        // Skipped when the fragment is detached and activity is null.
        activity?.let { activity ->
            DownloadHelper.checkAndUpdate(activity, true)
        }
    }
}

/*
 * First screen of the account-unregister flow. It builds an agreement line whose bracketed title
 * opens the agreement page in `WebActivity`. Before the phone verification code is requested
 * through `AccountRepository`, the agreement checkbox must be checked. When the request reports
 * success, the fragment navigates to the code-check destination; when it does not, the user stays
 * on this screen.
 */
package com.hb.aldalin.main.home

import com.hb.aldalin.common.BaseFragment
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.R
import com.hb.aldalin.databinding.HomeFragmentUnregisterBinding
import com.hb.aldalin.main.web.WebActivity
import com.aldalin.util.ToastUtils
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.NoUnderlineSpan

class UnRegisterFragment : BaseFragment() {
    private val binding: HomeFragmentUnregisterBinding by viewBinding(HomeFragmentUnregisterBinding::class.java)
    override fun getLayoutId() = R.layout.home_fragment_unregister

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }
        binding.tvGetCode.setOnClickListener { onGetCodeClick(it) }
        val tvBottom = binding.tvBottom
        // The prefix is seven characters plus a space, so range 8 to 16 covers exactly the eight
        // characters of the bracketed title 《用户注销协议》.
        tvBottom.text = SpannableStringBuilder("我已阅读并同意 《用户注销协议》").apply {
            val color = ForegroundColorSpan(resources.getColor(R.color.colorPrimaryDark))
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    val intent = Intent(activity, WebActivity::class.java)
                    // The `TYPE` extra is set to `UNREGISTER` before `WebActivity` starts.
                    intent.putExtra("TYPE", "UNREGISTER")
                    activity?.startActivity(intent)
                }

            }, 8, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // Applied over the same range as the click span, so the link shows the primary dark
            // colour without an underline.
            setSpan(NoUnderlineSpan(), 8, 16, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(color, 8, 16, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        }
        // Without `LinkMovementMethod`, the `ClickableSpan` would not receive taps.
        binding.tvBottom.movementMethod = LinkMovementMethod.getInstance()
    }

    private fun onGetCodeClick(view: View) {
        // Stops here with a toast before any network call if the agreement box is unchecked.
        if (!binding.checkButtonTips.isChecked) {
            ToastUtils.show("请先阅读并同意用户注销协议")
            return
        }
        // The Boolean result is passed to `onUnregisterResult`; only `true` moves the flow
        // forward.
        AccountRepository.instance.verifyPhone {
            onUnregisterResult(it)
        }
    }

    private fun onUnregisterResult(s: Boolean) {
        if (s) {
            findNavController().navigate(R.id.unregister_check_fragment)
        }
    }

    private fun onBackClick(view: View) {
        // Delegates to the activity's back handling, so the navigation host pops this screen.
        activity?.onBackPressed()
    }
}

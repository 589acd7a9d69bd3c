/*
 * Second step of changing the bound phone number: shows the number masked, sends or resends an SMS
 * code, and submits the entered code. The phone comes from the phone argument if it is given, and
 * otherwise from the cached user info in HomeViewModel2. When the code view reports complete
 * input, viewModel.logout(phone, code) is called. The fragment then watches resultLiveData and
 * leaves the flow when the result is "00005".
 */
package com.hb.aldalin.main.home

import com.hb.aldalin.common.BaseFragment
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.R
import com.aldalin.util.viewBinding
import com.hb.aldalin.databinding.HomeFragmentVerifycodeBinding
import com.hb.aldalin.widget.CodeView

class ChangePhoneConfirmFragment : BaseFragment() {
    private val binding by viewBinding(HomeFragmentVerifycodeBinding::class.java)
    /**
     * Defaults to the current user's phone, or empty when no user info is loaded; the phone
     * argument overrides it.
     */
    var phone = HomeViewModel2.userInfoLiveData.value?.phone ?: ""
        private set
    private val viewModel by lazy { ViewModelProvider(this).get(LoginViewModel::class.java) }
    override fun getLayoutId(): Int {
        return R.layout.home_fragment_verifycode
    }

    override fun getStatusBarColor(): Int? {
        return Color.WHITE
    }

    override fun onDestroy() {
        val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val v = requireActivity().window.peekDecorView()
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.windowToken, 0)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments?.containsKey("phone") == true) {
            phone = arguments?.getString("phone").toString()
        }
        // Assumes at least 11 characters: 13812345678 is shown as 138****5678.
        val prefix = phone.substring(0,3)
        val suffix = phone.substring(7,11)
        val s = "$prefix****$suffix"
        binding.tipsText.text = "验证码将发送至当前已绑定的手机号\n$s"
        // The countdown starts as soon as the screen opens; tapping restarts it and requests a new
        // code for the same phone.
        binding.cdVerifyCode.startCountDown()
        binding.cdVerifyCode.setOnClickListener {
            binding.cdVerifyCode.startCountDown()
            viewModel.sendSmsCode(phone)
        }
        binding.codeView.setInputCompleteListener(object : CodeView.InputCompleteListener {
            override fun onInputComplete() {
                binding.codeView.getEditContent()?.let {
                    viewModel.logout(phone, it)
                }
            }

            override fun onInputIncomplete() {

            }

        })
        viewModel.resultLiveData.apply {
            observe(viewLifecycleOwner) {result->
                if (!result.isNullOrEmpty()) {
                    // Three navigateUp calls pop three destinations off the back stack, counting
                    // this one.
                    if (result == "00005") {
                        findNavController().navigateUp()
                        findNavController().navigateUp()
                        findNavController().navigateUp()
                    }
                    // Clearing the value marks the result as handled, so observing again after the
                    // view is recreated does not act on it a second time.
                    value = ""
                }
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

    }
}

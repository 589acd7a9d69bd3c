/*
 * Verifies the currently bound phone number by SMS code before the user moves on to change it. On
 * view creation it shows the masked number from HomeViewModel2.userInfoLiveData and starts the
 * resend countdown. Once the CodeView is full, the stored phone and the typed code go to
 * LoginViewModel.loginByPhone. The outcome comes back through resultLiveData, where "00004" opens
 * ChangePhoneFragment.
 */
package com.hb.aldalin.main.home

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.databinding.HomeFragmentVerifycodeBinding
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.CodeView

class ChangePhoneVerifyFragment : BaseFragment() {
    private val binding : HomeFragmentVerifycodeBinding by viewBinding(HomeFragmentVerifycodeBinding::class.java)
    private val viewModel by lazy { ViewModelProvider(this)[LoginViewModel::class.java] }

    override fun getLayoutId(): Int = R.layout.home_fragment_verifycode
    override fun getStatusBarColor(): Int? = Color.WHITE
    override fun onDestroy() {
        // peekDecorView returns null when the window has no decor view yet, so the keyboard is
        // hidden only when there is a window token to pass.
        val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = requireActivity().window.peekDecorView()
        if (view != null) {

            //强制隐藏输入法软键盘
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
        super.onDestroy()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound phone number with its middle digits masked
        val phone =  HomeViewModel2.userInfoLiveData.value?.phone?.substring(0,3)+"****"+ HomeViewModel2.userInfoLiveData.value?.phone?.substring(7,11)
        binding.tipsText.text = "验证码将发送至当前已绑定的手机号\n$phone"
        binding.cdVerifyCode.startCountDown()
        // Each tap restarts the countdown and asks sendSmsCode for a new code, but only when a
        // phone is stored.
        binding.cdVerifyCode.setOnClickListener {
            binding.cdVerifyCode.startCountDown()
            HomeViewModel2.userInfoLiveData.value?.phone?.let { it1 -> viewModel.sendSmsCode(it1) }
        }

        binding.codeView.setInputCompleteListener(object : CodeView.InputCompleteListener {
            override fun onInputIncomplete() {

            }
            override fun onInputComplete() {
               binding.codeView.getEditContent()?.let {
                   // The ?:return leaves onInputComplete when no phone is stored, so in that case
                   // the input is not cleared either.
                   viewModel.loginByPhone(HomeViewModel2.userInfoLiveData.value?.phone?:return,it)
                }
                // Clearing after submitting means the next attempt starts from empty boxes.
                binding.codeView.clearInput()
            }
        })

        viewModel.resultLiveData.observe(viewLifecycleOwner){
            if(!it.isNullOrEmpty()){
                if (it == "00004"){
                    findNavController().navigate(R.id.ChangePhoneFragment)
                }
                // Resetting to "" after handling makes a later redelivery of the same value, such
                // as on view recreation, fail the isNullOrEmpty check, so navigation does not
                // repeat.
                viewModel.resultLiveData.value = ""

            }
        }



        binding.toolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }
    }
}

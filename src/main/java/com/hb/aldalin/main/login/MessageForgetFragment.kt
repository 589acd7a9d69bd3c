/*
 * Shows the code-entry step of the find-password flow inside LoginActivity: tapping the
 * verify-code view starts its countdown, and once the CodeView reports complete input the hosting
 * activity is finished.
 */
package com.hb.aldalin.main.login

import com.hb.aldalin.common.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.hb.aldalin.R
import com.aldalin.util.viewBinding
import com.hb.aldalin.databinding.LoginFragmentMessageLoginBinding
import com.hb.aldalin.widget.CodeView

class MessageForgetFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.login_fragment_message_login
    override fun getMenuId() = -1

    private val binding: LoginFragmentMessageLoginBinding by viewBinding(LoginFragmentMessageLoginBinding::class.java)
    private val viewModel: LoginViewModel by viewModels()

    private var enabledState = MutableLiveData(false)
    /**
     * Only restarts the countdown on cdVerifyCode; the tapped view v is not read.
     */
    private fun onVerifyCodeClick(v: View) {
        binding.cdVerifyCode.startCountDown()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as LoginActivity).setTitleText(resources.getString(R.string.login_find_pwd))
        binding.cdVerifyCode.setOnClickListener { onVerifyCodeClick(it) }
        binding.codeView.setInputCompleteListener(object :
            CodeView.InputCompleteListener {
            override fun onInputComplete() {
                // activity is null once the fragment is detached, so the safe call turns a late
                // completion callback into a no-op.
                activity?.finish()
            }

            override fun onInputIncomplete() {
                // do nothing
            }
        })
    }


}

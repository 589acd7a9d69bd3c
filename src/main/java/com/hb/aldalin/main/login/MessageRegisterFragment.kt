/*
 * Shows the step where the verification code is entered. It sets the activity title, starts the
 * countdown view when that view is clicked, and calls LoginActivity.onReserved once the code view
 * reports a complete entry.
 */
package com.hb.aldalin.main.login

import com.hb.aldalin.common.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.aldalin.util.FragmentDelegates
import com.hb.aldalin.databinding.LoginFragmentMessageLoginBinding
import com.hb.aldalin.widget.CodeView

class MessageRegisterFragment : BaseFragment() {
    private val binding: LoginFragmentMessageLoginBinding by FragmentDelegates.createViewBinding(this, LoginFragmentMessageLoginBinding::class.java)
    private var enabledState = MutableLiveData(false)
    private val viewModel: LoginViewModel by viewModels()

    private fun onVerifyCodeClicked(view: View) {
        binding.cdVerifyCode.startCountDown()
    }

    override fun getLayoutId(): Int {
        return 2131558643
    }

    override fun getStatusBarColor(): Int? {
        return -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast is unchecked, so this fragment must be hosted by LoginActivity.
        val loginActivity = activity as LoginActivity
        val title = getResources().getString(2132018245)
        loginActivity.setTitleText(title)

        binding.cdVerifyCode.setOnClickListener { onVerifyCodeClicked(it) }

        binding.codeView.setInputCompleteListener(object : CodeView.InputCompleteListener {
            override fun onInputComplete() {
                (requireActivity() as LoginActivity).onReserved()
            }

            // Incomplete input is ignored, so deleting digits after a completed entry does not
            // undo onReserved.
            override fun onInputIncomplete() {}
        })
    }
}

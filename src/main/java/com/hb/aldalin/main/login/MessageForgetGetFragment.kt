/*
 * Collects the phone number for the find-password flow and navigates onward only when it passes a
 * local format check. A TextWatcher on etAccount writes whether the field is non-empty into
 * enabledState, whose observer toggles tvGetCode's enabled flag. The field is prefilled from the
 * view model's last login phone. Tapping tvGetCode either navigates or shows a toast.
 */
package com.hb.aldalin.main.login

import com.hb.aldalin.common.BaseFragment
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.R
import com.aldalin.util.viewBinding
import com.aldalin.util.ToastUtils
import com.hb.aldalin.common.StringUtil
import com.hb.aldalin.databinding.LoginFragmentMessageGetBinding

class MessageForgetGetFragment : BaseFragment() {
    override fun getLayoutId() = R.layout.login_fragment_message_get
    override fun getMenuId() = -1

    private val binding: LoginFragmentMessageGetBinding by viewBinding(LoginFragmentMessageGetBinding::class.java)
    private val viewModel: LoginViewModel by viewModels()

    private var enabledState = MutableLiveData(false)

    private var codeSent = false
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as LoginActivity).setTitleText(resources.getString(R.string.login_find_pwd))
        // Reuses the message-login layout, so the other-login, register and code-login views are
        // hidden and the button label is switched to the get-code text.
        binding.let {
            it.otherLoginView.visibility = View.GONE
            it.register.visibility = View.GONE
            it.tvGetCode.text = resources.getString(R.string.login_get_code)
            it.codeLogin.visibility = View.GONE
        }
        binding.etAccount.addTextChangedListener( object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //change nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //change nothing
            }

            // An empty field disables the button; any character, even a space, enables it.
            override fun afterTextChanged(s: Editable?) {
                enabledState.value =
                    !(binding.etAccount.text == null ||binding.etAccount.text?.length == 0)
            }
        })
        // Prefill only when the field is empty. The watcher is already registered, so setText
        // updates enabledState, and the observer attached afterwards still receives that latest
        // value.
        if (binding.etAccount.text == null || binding.etAccount.text?.length == 0) {
            binding.etAccount.setText(viewModel.getLastLoginPhone())
        }
        enabledState.observe(viewLifecycleOwner) {
            updateGetCodeEnabled(it)
        }
        binding.tvGetCode.setOnClickListener { onGetCodeClick(it) }
    }

    private fun updateGetCodeEnabled(state: Boolean) {
        binding.tvGetCode.isEnabled = state
    }


    private fun onGetCodeClick(v: View) {
        codeSent = false
        val account = binding.etAccount.text.toString()
        // Accepts exactly 11 digits starting with 1, e.g. 12345678901 navigates, while 22345678901
        // or a 10-digit number shows the invalid tip.
        if (account.length == 11 && account[0] == '1' && StringUtil.isDigits(account)) {
            findNavController().navigate(R.id.action_nav_message_forget_get_to_nav_forget)
        } else {
            ToastUtils.showToast(R.string.login_invalid_check_tip)
        }
    }
}

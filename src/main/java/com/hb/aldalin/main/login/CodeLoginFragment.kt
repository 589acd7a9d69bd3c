/*
 * Lets a user sign in with a phone number and a message code. onViewCreated clears the title,
 * builds a clickable agreement line and attaches one text watcher to both fields so the login
 * button is enabled only while both hold text. It then prefills the last used phone and wires the
 * four click handlers. A login click checks the inputs locally, shows loading and passes a
 * MessageLoginBean to LoginViewModel, whose callback ends the loading through onLoginResult.
 */
package com.hb.aldalin.main.login

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.MessageLoginBean
import com.hb.aldalin.common.StringUtil
import com.aldalin.util.ToastUtils
import com.aldalin.util.viewBinding
import com.hb.aldalin.databinding.LoginFragmentCodeLoginBinding
import com.hb.aldalin.main.web.WebActivity

class CodeLoginFragment : BaseFragment() {

    private val binding by viewBinding(LoginFragmentCodeLoginBinding::class.java)

    /**
     * Scoped to this fragment by viewModels(), so it is not shared with the other login fragments.
     */
    private val viewModel by viewModels<LoginViewModel>()

    override fun getLayoutId(): Int = R.layout.login_fragment_code_login

    override fun getStatusBarColor(): Int? {
        return android.graphics.Color.WHITE;
    }

    /**
     * Reset to false on each login attempt and afterwards set only from a non-null login result.
     */
    private var busy = false

    private var isFirst = true

    private fun onLoginClick(view: View) {
        busy = false
        val name = binding.etAccount.getText().toString()
        val code = binding.etCode.text.toString()
        // The phone must be exactly 11 characters, start with '1' and pass StringUtil.isDigits.
        // For example, "13800000000" passes, while "23800000000" or a 10-digit number shows the
        // phone error and stops here.
        if (name.length != 11 || name[0] != '1' || !StringUtil.isDigits(name)) {
            ToastUtils.showToast(R.string.phone_error)
            return
        }
        // Only a minimum length is enforced, so "12345" is rejected while "123456" and "1234567"
        // both go on.
        if (code.length < 6) {
            ToastUtils.showToast(R.string.code_error)
            return
        }
        // The loading opened here is closed only in onLoginResult, so the view model callback has
        // to run on every outcome to clear it.
        showLoading()
        viewModel.loginByMessage(MessageLoginBean(name, code)) {
            onLoginResult(it)
        }
    }

    private fun onLoginResult(success: Boolean?) {
        dismissLoading()
        // A null result leaves busy at the false set when the click began; a true or false result
        // is copied in.
        if (success != null) {
            busy = success
        }
    }

    private fun onLeftClick(view: View) {
        LoginManager(activity as LoginActivity).callback?.showPrivacyDialog(false)
    }

    private fun onMiddleClick(view: View) {
        findNavController().navigate(R.id.navigation_password_login)
    }

    private fun onRightClick(view: View) {
        // Pops the back stack up to and including the login destination before opening phone
        // registration, so the popped destinations are no longer under the registration screen.
        findNavController().popBackStack(R.id.navigation_login, true)
        findNavController().navigate(R.id.navigation_registe_phone)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as LoginActivity).setTitleText("")
        val tvAgreement = binding.tvBottom
        val spannableString = SpannableStringBuilder(getString(R.string.login_top_agreement) )
        val foregroundColorSpan = ForegroundColorSpan(Color.parseColor("#02a7f0"))
        val foregroundColorSpan2 = ForegroundColorSpan(Color.parseColor("#02a7f0"))
        // Characters at indexes 7 to 12 get the link colour and open WebActivity with TYPE "USER",
        // and index 14 to the end opens it with TYPE "PRIVACY". The agreement string must be at
        // least 14 characters long, or setSpan throws.
        spannableString.setSpan(foregroundColorSpan, 7, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("TYPE", "USER")
                activity?.startActivity(intent)
            }
        }, 7, 13, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(foregroundColorSpan2, 14, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannableString.setSpan(object : ClickableSpan(){
            override fun onClick(widget: View) {
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("TYPE", "PRIVACY")
                activity?.startActivity(intent)
            }
        }, 14, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        tvAgreement.text = spannableString
        // Without LinkMovementMethod the ClickableSpans would be coloured but would not receive
        // taps.
        binding.tvBottom.movementMethod = LinkMovementMethod.getInstance()
        // One watcher serves both fields and reads both on each change, so an edit in either one
        // re-evaluates the button.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                val disable = binding.etAccount.text.isNullOrEmpty() || binding.etCode.text.isNullOrEmpty()
                binding.tvLogin.isEnabled = disable.not()
            }
        }
        binding.etAccount.addTextChangedListener(watcher)
        // The code field is a wrapper view, so the watcher goes on its inner editText.
        binding.etCode.editText.addTextChangedListener(watcher)

        // The prefill runs after the watchers are attached, so its setText fires afterTextChanged.
        // The button still stays disabled until a code is typed.
        if (binding.etAccount.text.isNullOrEmpty()) {
            binding.etAccount.setText(viewModel.getLastLoginPhone())
        }
        binding.tvLogin.setOnClickListener { onLoginClick(it) }
        binding.tvLeft.setOnClickListener { onLeftClick(it) }
        binding.tvMiddle.setOnClickListener { onMiddleClick(it) }
        binding.tvRight.setOnClickListener { onRightClick(it) }
    }
}

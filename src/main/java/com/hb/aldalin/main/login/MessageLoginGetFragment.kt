/*
 * Collects a phone number and asks for an SMS verification code before moving on to the next
 * screen. Typing in the phone field posts to enabledState, and its observer turns the get-code
 * button on or off. A click checks the number and requires the tips checkbox, or a confirm in the
 * privacy dialog, before LoginViewModel sends the code. When the send reports success,
 * navigateToRegister passes a WxBean holding the phone under the "wx" key. A WxBean received under
 * "wx" hides the other login options and the bottom text, and pre-checks the tips box.
 */
package com.hb.aldalin.main.login

import com.hb.aldalin.common.BaseFragment
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.ToastUtils
import com.hb.aldalin.bean.WxBean
import com.hb.aldalin.common.StringUtil
import com.hb.aldalin.databinding.LoginFragmentMessageGetBinding
import com.hb.aldalin.main.home.PrivacyDialog
import com.hb.aldalin.main.web.WebActivity
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.NoUnderlineSpan
import com.hb.aldalin.widget.OtherLoginView

class MessageLoginGetFragment : BaseFragment() {
    private var canSend = false
    /**
     * Non-null when the fragment was opened with a "wx" argument; otherwise navigateToRegister
     * creates it when it is first needed.
     */
    private var wxBean: WxBean? = null
    private val binding: LoginFragmentMessageGetBinding by FragmentDelegates.createViewBinding(this, LoginFragmentMessageGetBinding::class.java)
    /**
     * True while the phone field is non-empty; the text watcher writes it, and both the button
     * observer and onGetCodeClicked read it.
     */
    private var enabledState = MutableLiveData(false)
    private val viewModel: LoginViewModel by viewModels()

    private fun navigateToRegister(phone: String, isSent: Boolean) {
        // A failed send does nothing, so the user stays here; requestVerificationCode turns a null
        // result into false.
        if (isSent) {
            if (wxBean == null) {
                wxBean = WxBean()
            }
            wxBean?.phone = phone
            val bundle = Bundle()
            bundle.putParcelable("wx", wxBean)
            NavHostFragment.findNavController(this).navigate(2131362828, bundle)
        }
    }

    private fun onTipsCheckedChanged(button: CompoundButton, checked: Boolean) {
        // Reads the checkbox itself rather than the checked argument, and tells the other login
        // options whether the terms are accepted.
        binding.otherLoginView.setConfirm(binding.checkButtonTips.isChecked)
    }

    private fun updateGetCodeButton(enabled: Boolean) {
        binding.tvGetCode.isEnabled = enabled
    }

    private fun onGetCodeClicked(view: View) {
        // postValue updates asynchronously, so this check also stops a click that arrives before
        // the observer has disabled the button.
        if (enabledState.value != true) {
            return
        }

        canSend = false
        val phone = binding.etAccount.text.toString()

        // Accepts only 11 digits starting with 1: "13800000000" passes, "23800000000" fails the
        // first-character check, and "1380000000" fails on length.
        if (phone.length != 11 || phone[0] != '1' || !StringUtil.isDigits(phone)) {
            ToastUtils.show(2132018557)
            return
        }

        // While the box is unchecked, sending waits on the privacy dialog, and
        // AgreementDialogListener.onConfirm checks the box and sends.
        if (!binding.checkButtonTips.isChecked) {
            val activityInstance = activity
            if (activityInstance != null) {
                PrivacyDialog(AgreementDialogListener(this), activityInstance)
            }
            return
        }

        requestVerificationCode()
    }

    /**
     * Reads the phone field again instead of taking a parameter, so the dialog path sends the same
     * text that was validated.
     */
    fun requestVerificationCode() {
        val phone = binding.etAccount.text.toString()
        viewModel.sendSmsCode(phone) { isSent ->
            navigateToRegister(phone, isSent == true)
        }
    }

    override fun getLayoutId(): Int {
        return 2131558642
    }

    override fun getStatusBarColor(): Int? {
        return -1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared before the arguments are read, so wxBean reflects only the current arguments.
        wxBean = null
        val arguments = this.arguments
        if (arguments != null && arguments.containsKey("wx")) {
            val arguments2 = this.arguments
            wxBean = arguments2?.getParcelable("wx")
        }
        (activity as LoginActivity).setTitleText("")
        (activity as LoginActivity).setBackVisible(false)

        if (wxBean != null) {
            binding.otherLoginView.visibility = View.GONE
            binding.checkButtonTips.visibility = View.GONE
            // Pre-checked because the box is hidden; otherwise every get-code click would go to
            // the privacy dialog.
            binding.checkButtonTips.isChecked = true
            binding.tvBottom.visibility = View.GONE
        }

        binding.otherLoginView.setActivity(requireActivity())

        // Clickable ranges for the user agreement and the privacy policy in the bottom text
        val textView = binding.tvBottom
        val spanString = SpannableStringBuilder(getString(2132018023))
        spanString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@MessageLoginGetFragment.activity, WebActivity::class.java)
                intent.putExtra("BAR", true)
                intent.putExtra("TYPE", "USER")
                this@MessageLoginGetFragment.activity?.startActivity(intent)
            }
        }, 23, 29, 18)
        spanString.setSpan(NoUnderlineSpan(), 23, 29, 17)
        val colorSpan = ForegroundColorSpan(this.resources.getColor(2131100634))
        spanString.setSpan(colorSpan, 23, 29, 18)

        val colorSpan2 = ForegroundColorSpan(this.resources.getColor(2131100634))
        spanString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                val intent = Intent(this@MessageLoginGetFragment.activity, WebActivity::class.java)
                intent.putExtra("BAR", true)
                intent.putExtra("TYPE", "PRIVACY")
                this@MessageLoginGetFragment.activity?.startActivity(intent)
            }
        }, 30, 36, 18)
        spanString.setSpan(NoUnderlineSpan(), 30, 36, 17)
        spanString.setSpan(colorSpan2, 30, 36, 18)

        textView.text = spanString
        // Without LinkMovementMethod, taps on the ClickableSpans would not reach their onClick.
        binding.tvBottom.movementMethod = LinkMovementMethod.getInstance()

        val editTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Reads the field through binding rather than the s argument; both refer to the
                // same text here.
                val isNotEmpty = !binding.etAccount.text.isNullOrEmpty()
                enabledState.postValue(isNotEmpty)
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }

        binding.checkButtonTips.setOnCheckedChangeListener { button, checked -> onTipsCheckedChanged(button, checked) }
        binding.etAccount.addTextChangedListener(editTextWatcher)

        // The watcher is already attached, so filling in the last login phone also enables the
        // button.
        if (binding.etAccount.text.isNullOrEmpty()) {
            binding.etAccount.setText(viewModel.getLastLoginPhone())
        }

        // Bound to the view lifecycle, so the button stops receiving updates once the view is
        // destroyed.
        enabledState.observe(viewLifecycleOwner) { isEnabled -> updateGetCodeButton(isEnabled) }

        binding.tvGetCode.setOnClickListener { v -> onGetCodeClicked(v) }

        binding.otherLoginView.setCallBack(object : OtherLoginView.LoginTypeListener {
            // Phone opens the login page with false and Wechat starts WeChat login; any other type
            // only reaches the default handler. Each branch builds a new LoginManager for the host
            // activity.
            override fun onLoginSelected(selectedLoginType: OtherLoginView.LoginType) {
                if (selectedLoginType == OtherLoginView.LoginType.Phone) {
                    LoginManager((activity as LoginActivity)).callback?.openLoginPage(false)
                } else if (selectedLoginType == OtherLoginView.LoginType.Wechat) {
                    LoginManager((activity as LoginActivity)).callback?.loginWithWeChat()
                }
                super.onLoginSelected(selectedLoginType)
            }
        })
    }

    /**
     * Handles the privacy dialog's buttons; only confirm does more than the default, accepting the
     * terms and then sending the code.
     */
    class AgreementDialogListener(private val fragment: MessageLoginGetFragment) : ConfirmDialog3.ConfirmDialogListener {
        override fun onLeftClick() {
            super.onLeftClick()
        }

        override fun onConfirm() {
            // Setting the box first also fires the checked listener, which updates otherLoginView
            // before the send starts.
            fragment.binding.checkButtonTips.isChecked = true
            fragment.requestVerificationCode()
            super.onConfirm()
        }

        override fun onCancel() {
            super.onCancel()
        }
    }
}

/*
 * Runs the phone-entry step of registration. The user types a phone number and ticks the terms
 * checkbox, and only then does the get-code button enable. The checkbox listener and the text
 * watcher both work out one boolean and write it to getCodeEnabled, and the observer copies that
 * value to tvGetCode.isEnabled. A click checks the number's format and, if it passes, navigates to
 * the code-input destination.
 */
package com.hb.aldalin.main.login

import com.hb.aldalin.common.BaseFragment
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.R
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.ToastUtils
import com.hb.aldalin.common.StringUtil
import com.hb.aldalin.databinding.LoginFragmentMessageGetBinding
import com.hb.aldalin.main.web.WebActivity

class MessageRegisterGetFragment : BaseFragment() {

    private val bindingDelegate: LoginFragmentMessageGetBinding by FragmentDelegates.createViewBinding(
        this,
        LoginFragmentMessageGetBinding::class.java
    )

    private val viewModelDelegate: LoginViewModel by viewModels()

    override fun getLayoutId(): Int {
        return R.layout.login_fragment_message_get
    }

    override fun getMenuId(): Int {
        return -1
    }

    private var codeRequested = false

    /**
     * Holds the get-code button's enabled state and starts false, so the button stays disabled
     * until the box is ticked and the phone field has text.
     */
    private var getCodeEnabled = MutableLiveData(false)

    private fun updateGetCodeButton(getCodeEnabled: Boolean) {
        bindingDelegate.tvGetCode.isEnabled = getCodeEnabled
    }

    private fun onGetCodeClick(view: View) {
        codeRequested = false
        val phone = bindingDelegate.etAccount.text.toString()
        // Accepts exactly 11 characters that start with '1' and are all digits: "12345678901"
        // passes, while "1234567890" (10 characters) or "02345678901" fails, shows a toast and
        // stays on this screen.
        if(phone.length != 11 || phone[0] != '1' || !StringUtil.isDigits(phone)){
            ToastUtils.showToast(R.string.msg_error_phone)
            return
        }
        findNavController().navigate(R.id.action_registerCodeInput) //注册
    }
    @SuppressLint("ResourceAsColor")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as LoginActivity).setTitleText(resources.getString(R.string.login_phone_entry))
        bindingDelegate.otherLoginView.visibility = View.GONE
        bindingDelegate.otherChoice.visibility = View.GONE
        bindingDelegate.tvGetCode.text=resources.getString(R.string.login_get_code)

        bindingDelegate.tvBottom.apply {

            // The offsets below are fixed character positions in this resource string: 7 to 13 is
            // the first link and 14 to the end is the second. Every translation must keep its link
            // words at those positions, or the colour and the taps land on the wrong text.
            val spannableString = SpannableStringBuilder(getString(R.string.login_register_compact_regu))
            val urlSpan = ForegroundColorSpan(resources.getColor(R.color.blue_11))
            val urlSpan2 = ForegroundColorSpan(resources.getColor(R.color.blue_11))
            spannableString.setSpan(
                urlSpan,
                7,
                13,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            // The colour and the click are separate spans over the same range. Both links open
            // WebActivity with BAR true and differ only in TYPE.
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(activity, WebActivity::class.java)
                        intent.putExtra(
                            "BAR",
                            true
                        )
                        intent.putExtra("TYPE", "USER")
                        activity?.startActivity(intent)
                    }
                },
                7, 13,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                urlSpan2,
                14, spannableString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            spannableString.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        val intent = Intent(activity, WebActivity::class.java)
                        intent.putExtra(
                            "BAR",
                            true
                        )
                        intent.putExtra("TYPE", "PRIVACY")
                        activity?.startActivity(intent)
                    }
                },
                14, spannableString.length,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )

            text = spannableString
        }
        // Without LinkMovementMethod the TextView does not pass taps to a ClickableSpan, so
        // neither link would respond.
        bindingDelegate.tvBottom.movementMethod = LinkMovementMethod.getInstance()

        // Enables getting a code only when the box is checked and the field has text. It also
        // passes the checkbox state to otherLoginView, which is hidden above.
        fun updateConfirmState(button: CompoundButton, confirm: Boolean) {
            val phone = bindingDelegate.etAccount.text
            val newGetCodeEnabled = confirm && phone?.isNotEmpty() == true
            bindingDelegate.otherLoginView.setConfirm(confirm)
            getCodeEnabled.value = newGetCodeEnabled
        }

        bindingDelegate.checkButtonTips.setOnCheckedChangeListener { button, isChecked ->
            updateConfirmState(button, isChecked)
        }

        val textChange = object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(p0: Editable?) {
                val phone = bindingDelegate.etAccount.text
                // Uses the same rule as updateConfirmState but reads the checkbox directly. For
                // example, clearing the field while the box is ticked disables the button.
                val newGetCodeEnabled =
                    bindingDelegate.checkButtonTips.isChecked && phone?.isNotEmpty() == true
                getCodeEnabled.value = newGetCodeEnabled
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        }
        // The watcher is attached before the prefill below, so filling in the last login phone
        // also runs afterTextChanged.
        bindingDelegate.etAccount.addTextChangedListener(textChange)

        val phone = bindingDelegate.etAccount.text
        if (phone.isNullOrEmpty()) {
            val lastPhone = viewModelDelegate.getLastLoginPhone()
            bindingDelegate.etAccount.setText(lastPhone)
        }

        // On becoming active the observer gets the latest value, including one set before it was
        // registered.
        getCodeEnabled.observe(viewLifecycleOwner) {
            updateGetCodeButton(it)
        }

        bindingDelegate.tvGetCode.setOnClickListener {
            onGetCodeClick(it)
        }
    }
}

/*
 * Code-entry step of the unregister flow. It shows the user's phone number masked, starts the
 * resend countdown on entry, and submits the code to `AccountRepository.logout` once the code view
 * reports complete input. A successful logout navigates to the finish screen and clears local
 * session data. Resending restarts the countdown and requests a new code.
 */
package com.hb.aldalin.main.home

import com.hb.aldalin.common.BaseFragment
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.R
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.databinding.HomeFragmentUnregistergetBinding
import com.hb.aldalin.databinding.HomeFragmentVerifycodeBinding
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.CodeView

class UnRegisterGetFragment : BaseFragment() {
    private val binding: HomeFragmentUnregistergetBinding by viewBinding(HomeFragmentUnregistergetBinding::class.java)
    override fun getLayoutId(): Int = R.layout.home_fragment_unregisterget
    /**
     * A getter, so `bind` runs on every access and returns a new binding object over the same
     * included views.
     */
    private val layout get() = HomeFragmentVerifycodeBinding.bind(binding.layout)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads the current value once rather than observing it; a null value leaves `phone` null.
        val userInfo = HomeViewModel2.userInfoLiveData.value
        val phone = userInfo?.phone
        val p1 = phone?.substring(0, 3)
        val p2 = phone?.substring(7, 11)
        // Keeps the first three and last four characters of an 11-digit number; for example,
        // "12345678901" becomes "123****8901".
        val p3 = p1 + "****" + p2
        layout.tipsText.text = getString(R.string.code_tips) + p3
        // The countdown starts as soon as the screen opens, because the code was already requested
        // on the previous screen.
        layout.cdVerifyCode.startCountDown()
        layout.cdVerifyCode.setOnClickListener { onResendClick(it) }
        binding.toolbar.setNavigationOnClickListener { onBackClick(it) }
        layout.codeView.setInputCompleteListener(object : CodeView.InputCompleteListener {
            override fun onInputComplete() {
                // A null edit content is sent as an empty string. Only a `true` result leaves this
                // screen.
                AccountRepository.instance.logout(layout.codeView.getEditContent() ?: "") { success ->
                    if (success) {
                        findNavController().navigate(R.id.unregister_finish_fragment)
                        // Runs after `navigate`, so the finish screen is already being shown when
                        // the local session data is cleared.
                        SessionStore.clearLocalData()
                    }
                }
            }

            override fun onInputIncomplete() {
            }
        })
    }

    private fun onResendClick(view: View) {
        // Restarts the countdown before the new code is requested; the result is handed to
        // `onVerifyResult`.
        layout.cdVerifyCode.startCountDown()
        AccountRepository.instance.verifyPhone {
            onVerifyResult(it)
        }
    }

    private fun onVerifyResult(verify: Boolean) {
    }

    private fun onBackClick(view: View) {
        activity?.onBackPressed()
    }

    override fun onPause() {
        // Clears focus on the code input before pausing.
        layout.codeView.clearFocus()

        super.onPause()
    }
}

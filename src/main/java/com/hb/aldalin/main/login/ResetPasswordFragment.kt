/*
 * Screen for setting a password from two text fields with a confirm button. Both fields feed one
 * enable flag: each edit recomputes whether both are non-empty and posts the result to canConfirm.
 * Taps on the confirm button hide the keyboard, and popBackIf leaves the screen only on success.
 */
package com.hb.aldalin.main.login

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.databinding.LoginFragmentSetPwdBinding
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.setDebouncedClick

class ResetPasswordFragment : BaseFragment() {
    private val viewModel: ViewModel by viewModels<ViewModel>()
    private val binding by FragmentDelegates.createViewBinding(this, LoginFragmentSetPwdBinding::class.java)
    /**
     * True only when both fields hold text; for example "12" in the code field and an empty
     * confirm field gives false.
     */
    private var canConfirm = MutableLiveData(false)
    override fun getLayoutId(): Int =
        R.layout.login_fragment_set_pwd

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.codeInput.editText.addTextChangedListener(object :  TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                // postValue delivers the value to observers on the main thread later rather than
                // at once. Both watchers compute the same expression, so the order in which the
                // fields are edited does not matter.
                canConfirm.postValue(
                    binding.codeConfirm.editText.text?.isNotEmpty() == true &&
                            binding.codeInput.editText.text?.isNotEmpty() == true
                )
            }
        })

        binding.codeConfirm.editText.addTextChangedListener(object :  TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                canConfirm.postValue(
                    binding.codeConfirm.editText.text?.isNotEmpty() == true &&
                            binding.codeInput.editText.text?.isNotEmpty() == true
                )
            }
        })

        // Every tap on the confirm button goes to onConfirmClick.
        binding.tvConfirm.setDebouncedClick({ view ->
            onConfirmClick(view)
        })

    }


    private fun onConfirmClick(view: View?) {
        hideKeyboard()
        val onReset: (Boolean) -> Unit = { popBackIf(it) }
    }

    /**
     * A false result leaves the user on this screen; true returns to the previous destination.
     */
    private fun popBackIf(success: Boolean) {
        if (success) {
            NavHostFragment.findNavController(this).navigateUp()
        }
    }
}

/*
 * First step of changing the phone number: the user types the new number and taps confirm to
 * request an SMS code for it. When LoginViewModel's resultLiveData reports "00003", the typed
 * number goes as the phone argument to ChangePhoneConfirmFragment.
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
import com.hb.aldalin.databinding.HomeFragmentBindphoneBinding

class ChangePhoneInputFragment : BaseFragment() {
    private val binding by viewBinding(HomeFragmentBindphoneBinding::class.java)
    override fun getLayoutId(): Int {
        return R.layout.home_fragment_bindphone
    }
    override fun getStatusBarColor(): Int? {
        return Color.WHITE
    }
    /**
     * Scoped to this fragment, so its resultLiveData is separate from the one the confirm screen
     * creates.
     */
    private val viewModel by lazy { ViewModelProvider(this).get(LoginViewModel::class.java) }

    override fun onDestroy() {
        // Hides the soft keyboard before destruction so it does not stay open after leaving.
        val inputManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val v = requireActivity().window.peekDecorView()
        if (null != v) {
            inputManager.hideSoftInputFromWindow(v.windowToken, 0)
        }
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.input.requestFocus()
        binding.confirm.setOnClickListener {
            viewModel.sendSmsCode(binding.input.text.toString())
        }
        viewModel.resultLiveData.apply {
            observe(viewLifecycleOwner) {result->
                if (!result.isNullOrEmpty()) {
                    if (result == "00003") {
                        val bundle = Bundle()
                        // Reads the field at the moment the result arrives, so the next screen
                        // gets whatever the field holds then.
                        bundle.putString("phone",binding.input.text.toString())
                        findNavController().navigate(R.id.action_global_ChangePhoneConfirmFragment,bundle)
                    }
                    // Reset to empty so the handled result is not replayed when the view is
                    // recreated and observation starts again.
                    value = ""
                }
            }
        }

        binding.toolbar.setNavigationOnClickListener {
            findNavController().navigateUp()
        }

    }

}

/*
 * Drives an SMS-code login for the phone number carried in the fragment's "wx" argument. On view
 * creation it reads that argument and leaves at once if the phone is too short. Otherwise it shows
 * a masked number, starts the resend countdown and registers its listeners. Back presses go
 * through a confirmation dialog before the navigation stack is popped. A complete code sends the
 * phone, the code, openid and unionid to the view model's message login, and the result decides
 * whether the hosting activity finishes.
 */
package com.hb.aldalin.main.login

import com.hb.aldalin.common.BaseFragment
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.NavHostFragment
import com.hb.aldalin.R
import com.aldalin.util.FragmentDelegates
import com.aldalin.util.ToastUtils
import com.hb.aldalin.bean.MessageLoginBean
import com.hb.aldalin.bean.WxBean
import com.hb.aldalin.databinding.LoginFragmentMessageLoginBinding
import com.hb.aldalin.widget.CodeView
import com.hb.aldalin.widget.ConfirmDialog3

class MessageLoginFragment : BaseFragment() {

    private var wxInfo: WxBean? = null
    private val binding : LoginFragmentMessageLoginBinding by FragmentDelegates.createViewBinding(this, LoginFragmentMessageLoginBinding::class.java)
    private val viewModel : LoginViewModel by viewModels()


    override fun getLayoutId(): Int {
        return R.layout.login_fragment_message_login
    }

    override fun getStatusBarColor(): Int? = -1


    override fun onDestroy() {
        // The decor view is only peeked, so it may be null, and the keyboard is then left alone.
        val inputMethodManager = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val view = requireActivity().window.peekDecorView()
        view?. let {
            inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0)
        }
        super.onDestroy()


    }

    override fun onPause() {
        binding.codeView.clearFocus()
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (arguments?.containsKey("wx") == true) {
            wxInfo = arguments?.getParcelable("wx")
        }
        (activity as LoginActivity)?.setTitleText(resources.getString(R.string.title_message_login))
        // A missing argument or phone counts as length 0 and exits too; requiring 11 characters
        // also keeps substring(7, 11) below in range.
        if ((wxInfo?.phone?.length ?: 0) < 11) {
            activity?.onBackPressed()
            return
        }
        (activity as LoginActivity)?.setBackVisible(true)
        // Example: "13812345678" becomes "138****5678".
        val phoneNumber = wxInfo?.phone?.substring(0,3)+"****"+wxInfo?.phone?.substring(7, 11)
        binding.tipsText.setText(getString(R.string.send_message_phone) + phoneNumber)

        binding.cdVerifyCode?.startCountDown()

        // Each click restarts the countdown and requests another SMS, and the send result is
        // ignored.
        binding.cdVerifyCode?.setOnClickListener { v ->
            binding.cdVerifyCode?.startCountDown()
            wxInfo?.phone?.let {
                viewModel.sendSmsCode(it) {

                }
            }

        }

        // The callback is bound to viewLifecycleOwner, so it stops intercepting back presses once
        // this view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                fragmentManager?.let {
                    ConfirmDialog3.showWithText(
                        object : ConfirmDialog3.ConfirmDialogListener {
                            override fun onConfirm() {
                                // Only a confirm pops the stack, and because the dialog is not
                                // cancelable the user must pick an option.
                                NavHostFragment.findNavController(this@MessageLoginFragment).popBackStack()

                            }

                            override fun onCancel() {
                            }

                        },
                        "",
                        getString(R.string.confirm_to_leave),
                        false,
                        it
                    ).setCancelable(false)
                }
            }
        })

        binding.codeView?.setInputCompleteListener(object : CodeView.InputCompleteListener {
            override fun onInputComplete() {
                wxInfo?.phone?.let {
                    val messageLoginBean = MessageLoginBean(
                        it,
                        binding.codeView.getEditContent()!!,
                        wxInfo?.openid,
                        wxInfo?.unionid
                    )
                    viewModel.loginByMessage(messageLoginBean) {
                        // A null result does nothing, true ends the login activity and false shows
                        // an error toast.
                        it?.let {
                            if (it) {
                                //退出Login
                                activity?.finish()
                            } else {
                                ToastUtils.e("验证码错误")
                            }
                        }
                    }
                }

            }

            override fun onInputIncomplete() {

            }
        })
    }


}

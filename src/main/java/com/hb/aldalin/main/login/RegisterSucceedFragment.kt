/*
 * Shows the screen after registration succeeds, offering to start a questionnaire or skip it. Skip
 * and the system back press both report infoStatus "1" through HomeViewModel2.login and then leave
 * the flow. Start leaves the flow and opens QuesActivity with type CollectQues, without that login
 * call. Leaving means finishing the activity when it is a LoginActivity, and otherwise going back.
 */
package com.hb.aldalin.main.login

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.R
import com.aldalin.util.FragmentDelegates
import com.hb.aldalin.databinding.LoginFragmentAfterRegisterBinding
import com.hb.aldalin.main.home.HomeViewModel2
import com.hb.aldalin.ques.QuesActivity

class RegisterSucceedFragment : BaseFragment() {

    private val bindingDelegate: LoginFragmentAfterRegisterBinding by FragmentDelegates.createViewBinding(
        this,
        LoginFragmentAfterRegisterBinding::class.java
    )

    override fun getLayoutId(): Int {
        return R.layout.login_fragment_after_register
    }

    override fun onResume() {
        super.onResume()
        // Applied again on each resume as well as in onViewCreated, so the transparent status bar
        // with dark icons comes back when the user returns here.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.transparent)
            .titleBar(R.id.back)
            .init()
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.transparent)
            .titleBar(R.id.back)
            .init()

        bindingDelegate.start.setOnClickListener {
            onStartClick(it)
        }

        bindingDelegate.skip.setOnClickListener {
            onSkipClick(it)
        }

        // Hides LoginActivity's top area; any other host activity is left unchanged.
        if (requireActivity() is LoginActivity) (requireActivity() as LoginActivity).setTopVisible(
            false
        )

        // Enabled from the start and tied to viewLifecycleOwner, so it catches back presses only
        // while this view exists.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Sends a one-entry map, infoStatus to "1".
                HomeViewModel2.login(emptyMap<String, String>() + ("infoStatus" to "1"))

                if (requireActivity() is LoginActivity) {
                    requireActivity().finish()
                } else {
                    findNavController().navigateUp()
                }
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, callback)

    }

    private fun onStartClick(view: View) {
        if (requireActivity() is LoginActivity) {
            requireActivity().finish()
        } else {
            findNavController().navigateUp()
        }
        // The questionnaire opens after the flow is left, so with a LoginActivity host, coming
        // back from it does not return to this screen.
        val intent = Intent(requireActivity(), QuesActivity::class.java)
        intent.putExtra("type","CollectQues")
        startActivity(intent)
    }

    private fun onSkipClick(view: View) {
        val map = emptyMap<String, String>() + ("infoStatus" to "1")
        HomeViewModel2.login(map)
        finishFlow()
    }

    fun finishFlow() {
        if (requireActivity() is LoginActivity) {
            (requireActivity() as LoginActivity).finish()
        } else {
            // This goes through the activity's back handling, where the callback registered in
            // onViewCreated is also listening.
            requireActivity().onBackPressed()
        }
    }


}

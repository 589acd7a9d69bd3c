/*
 * Shows a forgotten-password confirmation screen with fixed content. It sets the title on the
 * hosting LoginActivity, draws the default avatar and fills the name and tips with constant text.
 * It hides the second button and leaves a single button that moves to the reset-password
 * destination.
 */
package com.hb.aldalin.main.login

import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.R
import com.hb.aldalin.databinding.LoginFragmentConfirmBinding
import com.aldalin.util.viewBinding

class ConfirmForgetFragment : BaseFragment() {

    private val binding by viewBinding(LoginFragmentConfirmBinding::class.java)

    private var checked = MutableLiveData(false)

    private val viewModel by viewModels<LoginViewModel>()

    override fun getLayoutId(): Int = R.layout.login_fragment_confirm

    override fun getStatusBarColor(): Int? {
        return Color.WHITE
    }

    private fun onFirstClick(view: View) {
        findNavController().navigate(R.id.navigation_reset_password)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val loginActivity = activity as LoginActivity
        val title = resources.getString(R.string.forget_password)
        loginActivity.setTitleText(title)
        val image = binding.image
        // The default avatar drawable is converted to a bitmap before it is set on the image view.
        val drawable = resources.getDrawable(R.drawable.default_avatar)
        image.setImageBitmap(drawable.toBitmap())
        // The name and tips are constants, not read from account or view model data.
        binding.name.text = "1234"
        binding.tips.text = "\u9a8c\u8bc1\u7801\u5c06\u53d1\u9001\u81f3\u7ed1\u5b9a\u624b\u673a\u53f7\n130****0000"
        binding.btnFirst.setText(R.string.get_code)
        // GONE also removes the second button's space, leaving only the first button in the
        // layout.
        binding.btnSecond.visibility = View.GONE
        binding.btnFirst.setOnClickListener { onFirstClick(it) }
    }
}

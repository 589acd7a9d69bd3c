/*
 * Hosts the login navigation graph and the top bar that the login fragments drive through
 * setTitleText, setTopVisible and setBackVisible. onCreate reads an optional WxBean from the "wx"
 * extra, inflates the layout, wires back and close, and stores the NavController as a decor view
 * tag. It then styles the status bar and, when a WxBean was passed, navigates straight to password
 * login with it as an argument.
 */
package com.hb.aldalin.main.login

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.R
import com.hb.aldalin.bean.WxBean
import com.hb.aldalin.common.BaseActivity
import com.hb.aldalin.databinding.LoginActivityLoginBinding

class LoginActivity : BaseActivity() {

    /**
     * Assigned in onCreate; calling any of the setters before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding : LoginActivityLoginBinding

    private var wxBean: WxBean? = null

    private fun onBackClick(view : View) {
        // Uses the activity's normal back handling, while onCloseClick finishes the activity
        // outright.
        onBackPressed()
    }

    private fun onCloseClick(view: View) {
        finish()
    }

    fun setBackVisible(visible : Boolean) {
        binding.back.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTopVisible(visible : Boolean) {
        binding.top.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun setTitleText(text : String) {
        binding.top.visibility = View.VISIBLE
        binding.title.text = text
    }

    private fun bindNavHostTag() {
        // If no NavHostFragment is found under host_fragment, the method returns without setting
        // the tag.
        val navHostFragment: NavHostFragment = supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment? ?: return
        val navController = navHostFragment.navController
        // Code that holds this window can fetch the controller from the decor view under
        // R.id.logined_controller.
        window.decorView.setTag(R.id.logined_controller, navController)
    }

    fun onReserved() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The extra is read only when present, so wxBean stays null on a normal start.
        if (intent.extras != null && intent.extras!!.containsKey("wx")) {
            wxBean = intent.extras?.getParcelable<WxBean>("wx")
        }
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding = LoginActivityLoginBinding.inflate(layoutInflater)
        binding.back.setOnClickListener(::onBackClick)
        binding.close.setOnClickListener(::onCloseClick)
        bindNavHostTag()
        setContentView(binding.root)
        // Sets dark status bar icons and the theme colour, and treats the top view as the title
        // bar so it is placed below the status bar.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.colorTheme)
            .titleBar(R.id.top)
            .init()

        // Copied to a local val so the null check smart-casts. Without a WxBean, the graph's start
        // destination stays shown.
        val wx = wxBean
        if (wx != null) {
            val controller = Navigation.findNavController(this, R.id.host_fragment)
            val args = Bundle()
            args.putParcelable("wx", wx)
            controller.navigate(R.id.navigation_password_login, args)
        }
    }
}

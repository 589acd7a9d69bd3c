/*
 * Hosts the three-tab home screen, keeping a ViewPager and a bottom navigation bar in sync in both
 * directions. It also owns the back behaviour, based on the navigation host fragment's back stack.
 * In onCreate it subscribes to user info, two error-message sources, scan results and a
 * login-prompt flag. Each subscription forwards to a companion helper that takes the activity
 * explicitly. The first tab is swapped at runtime by showScienceFragment and refreshHomeFragment.
 */
package com.hb.aldalin.main.home

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.main.scan.Scan
import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.R
import com.hb.aldalin.bean.ScanBean
import com.hb.aldalin.bean.UserInfoBean
import com.hb.aldalin.common.BaseActivity
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.databinding.HomeActivityMainBinding
import com.hb.aldalin.main.login.LoginManager
import com.hb.aldalin.main.message.PushRegistrar
import com.hb.aldalin.main.science.ScienceFragment
import com.aldalin.util.GsonUtils
import com.hb.aldalin.widget.FragmentListAdapter
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.common.ScreenAwakeManager

/**
 * 首页面
 */
class MainActivity : BaseActivity() {
    /**
     * Runs after every back press, whichever branch onBackPressed took; it is a no-op until a
     * caller assigns one.
     */
    var backHandler: () -> Unit = {

    }

    lateinit var binding: HomeActivityMainBinding

    private var fragments = ArrayList<BaseFragment>()
    /**
     * Last seen value of HomeViewModel2.loadingLiveData, so the "logging in" loading is shown only
     * when that value changes to true.
     */
    private var loginState: Boolean? = false

    private val userViewModel by lazy { ViewModelProvider(this).get(HomeViewModel3::class.java) }
    private val mainViewModel by lazy { ViewModelProvider(this).get(DoctorApplyViewModel::class.java) }

    fun initViewPager() {
        // Only the first tab depends on the "science" preference; the web and mine tabs are always
        // at positions 1 and 2, which the position-to-menu mapping below relies on.
        fragments = if (SessionStore.getBooleanPref("science")) {
            arrayListOf<BaseFragment>(
                ScienceFragment(),
                WebFragment(),
                MineFragment()
            )
        } else {
            arrayListOf<BaseFragment>(
                HomeFragment(),
                WebFragment(),
                MineFragment()
            )
        }

        binding.vpContent.adapter = FragmentListAdapter(
            this.supportFragmentManager,
            fragments
        )
        // With three pages, a limit of 2 keeps the other two pages retained from any selected
        // page, so switching tabs does not recreate them.
        binding.vpContent.offscreenPageLimit = 2
        binding.vpContent.currentItem = 0
        binding.vpContent.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> {
                        // Setting the selected item fires the bottom bar listener, which calls
                        // setCurrentItem for the page already shown.
                        binding.bottomView.selectedItemId = R.id.home
                    }
                    1 -> {
                        binding.bottomView.selectedItemId = R.id.web
                    }
                    2 -> {
                        binding.bottomView.selectedItemId = R.id.mine
                    }
                }
            }

        })
    }

    /**
     * 将第一个页面替换为科研页面
     */
    fun showScienceFragment() {
        // Does nothing if the pager adapter is not a FragmentListAdapter.
        val adapter = binding.vpContent.adapter as? FragmentListAdapter ?: return
        adapter.replaceFragment(
            0,
            ScienceFragment()
        )
    }

    /**
     * Puts a HomeFragment in slot 0 regardless of the "science" preference.
     */
    fun refreshHomeFragment() {
        val adapter = binding.vpContent.adapter as? FragmentListAdapter ?: return
        adapter.replaceFragment(
            0,
            HomeFragment()
        )
    }

    private fun attachNavController() {
        // Returns quietly when no navigation host is in the layout.
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment? ?: return
        val navController = navHostFragment.navController
        // Stores the controller on the window's root view under the navigation library's view tag
        // key, so code holding any view in this window can look it up.
        window.decorView.setTag(R.id.nav_controller_view_tag, navController)
    }

    /**
     * 导航回退到主页面
     */
    fun resetNavigation() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.host_fragment) ?: return
        val navController = navHostFragment.findNavController()
        // Passing false keeps mainFragment itself on the stack and pops only what is above it.
        navController?.popBackStack(R.id.mainFragment, false)
    }

    override fun onBackPressed() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment

        // The decision uses the stack size before popping. For example, a size of 3 becomes 2 once
        // super.onBackPressed pops.
        val list = navHostFragment.findNavController().currentBackStack.value
        if (list.size == 3) {
            // Leaving the page that sits directly above the root restores the main status bar
            // style and raises the loading flag.
            HomeViewModel.loadingLiveData.value = true
            ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.mainColor)
                .titleBar(R.id.status_bar_view)
                .init()
        }

        if (list.size <= 2) {
            // At the root the task goes to the background instead of finishing, so the activity
            // and its state survive.
            moveTaskToBack(true)
        } else {
            super.onBackPressed()
        }
        backHandler()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registers this activity with LoginManager before any observer below can fire.
        LoginManager(this).setMainActivity(this)

        binding = HomeActivityMainBinding.inflate(layoutInflater)
        //底部导航栏设置
        binding.bottomView.setOnNavigationItemSelectedListener { menuItem ->
            if (menuItem.isChecked) {
                // Reselecting the checked web item reloads the page; reselecting home or mine does
                // nothing.
                if (menuItem.itemId == R.id.web) {
                    if (fragments[1] is WebFragment) {
                        (fragments[1] as WebFragment).reloadUrl()
                    }
                }
            } else when (menuItem.itemId) {
                R.id.home -> binding.vpContent.setCurrentItem(0, false)
                R.id.web -> binding.vpContent.setCurrentItem(1, false)
                R.id.mine -> {
                    binding.vpContent.setCurrentItem(2, false)
                }
                else -> binding.vpContent.setCurrentItem(0, false)
            }
            // Returning true lets the bar mark the item as selected.
            true
        }
        initViewPager()
        // The host fragment must exist before attachNavController looks it up, so setContentView
        // has to come first.
        setContentView(binding.root)
        attachNavController()

        // The status bar setup runs after setContentView so that the titleBar view id can be
        // resolved.
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.statusBarColor)
            .titleBar(R.id.status_bar_top)
            .init()
        PushRegistrar.register(this)


        HomeViewModel2.userInfoLiveData.observe(this) { userInfoBean: UserInfoBean? ->
            onUserInfoChanged(this, userInfoBean)
        }

        mainViewModel.errorMessage.observe(this, { message: String? ->
            showMineMessage(this, message)
        })

        userViewModel.errorMessage.observe(this, { message: String? ->
            showHomeMessage(this, message)
        })

        Scan.getScanResult().observe(this) { resultJSONString: String? ->
            handleScanResult(this, resultJSONString)
        }

        ScreenAwakeManager.loginPromptState().observe(this) { userState: Boolean? ->
            onLoginStateChanged(this, userState)
        }
        // Starts a token check whose callback is empty; results reach the screen only through the
        // LiveData observers above.
        ViewModelProvider(this).get(com.hb.aldalin.main.login.LoginViewModel::class.java).checkToken {}
    }

    companion object {

        private fun onLoginStateChanged(activity: MainActivity, userState: Boolean?) {
            if (userState == true) {
                // Resetting the flag to false means a later true triggers the prompt again and a
                // redelivered value does not.
                ScreenAwakeManager.loginPromptState().value = false
                activity.refreshHomeFragment()
                val dialog = ConfirmDialog3.Companion
                // The shared showing flag stops a second prompt from stacking while one is open.
                if (!dialog.isShowing()) {
                    dialog.setShowing(true)
                    dialog.showWithText(
                        object : ConfirmDialog3.ConfirmDialogListener {
                            override fun onCancel() {
                                //取消后打开登录页面
                                LoginManager(activity).callback?.openLoginPage(false)
                                super.onCancel()
                            }
                        },
                        "",
                        ScreenAwakeManager.loginPromptMessage(),
                        true,
                        activity.supportFragmentManager,
                        activity.getString(R.string.common_confirm)
                    ).setCancelable(false)
                }
            }
        }

        private fun onUserInfoChanged(
            activity: MainActivity,
            userInfoBean: UserInfoBean?
        ) {
            val navHostFragment = activity.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
            val listCurrent = navHostFragment.findNavController().currentBackStack.value

            // While any back stack entry's destination name contains "registerSucceed", user info
            // updates are ignored.
            val current = listCurrent.firstOrNull { it.destination.displayName.contains("registerSucceed") }
            if (current != null) {
                return
            }

            // Example: loginState false with loading true shows the loading. The next emission
            // with loading still true shows nothing, because loginState is now true.
            if (activity.loginState != HomeViewModel2.loadingLiveData.value && HomeViewModel2.loadingLiveData.value == true) {
                //当登录状态变化时，提示在登录
                activity.showLoading("登录中，请稍后")
            }
            activity.loginState = HomeViewModel2.loadingLiveData.value
            if (HomeViewModel2.loadingLiveData.value == true && userInfoBean != null && userInfoBean.id > 0) {
                //注册推送
                PushRegistrar.register(activity)
            }
            // An infoStatus of "0" sends the user to the unsigned-or-unpassed registration page.
            // "1" only hides the loading, and any other status leaves it showing.
            if (userInfoBean != null && userInfoBean.id > 0 && userInfoBean.infoStatus == "0") {
                //未通过/未完善
                val navHostFragment = activity.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
                navHostFragment.findNavController().navigate(R.id.registerUnsignedOrUnPass)
                activity.dismissLoading()
            }
            if (userInfoBean != null && userInfoBean.id > 0 && userInfoBean.infoStatus == "1") {
                activity.dismissLoading()
            }
        }

        private fun showHomeMessage(activity: MainActivity, message: String?) {
            if (message != null && !message.isEmpty()) {
                ConfirmDialog3.showWithText(
                    object : ConfirmDialog3.ConfirmDialogListener {},
                    "",
                    message,
                    true,
                    activity.supportFragmentManager,
                    activity.getString(R.string.common_confirm),
                    "",
                    R.mipmap.tanchuang_ic_err
                )
                // Clearing the message to "" after showing makes a redelivered value fail the
                // isEmpty check, so the dialog appears once per error.
                activity.userViewModel.errorMessage.value = ""
            }
        }

        private fun showMineMessage(activity: MainActivity, message: String?) {
            if (message != null && !message.isEmpty()) {
                ConfirmDialog3.showWithText(
                    object : ConfirmDialog3.ConfirmDialogListener {},
                    "",
                    message,
                    true,
                    activity.supportFragmentManager,
                    activity.getString(R.string.common_confirm),
                    "",
                    R.mipmap.tanchuang_ic_err
                )
                // Clears the message for the same reason as in showHomeMessage, on the other view
                // model.
                activity.mainViewModel.errorMessage.setValue("")
            }
        }

        private fun handleScanResult(activity: MainActivity, resultJSONString: String?) {
            var bean: ScanBean? = ScanBean()
            try {
                // A null string throws on !! and is caught along with any parse error. In both
                // cases bean keeps the default ScanBean, so check still runs.
                bean = GsonUtils.fromJson(resultJSONString!!, ScanBean::class.java) as ScanBean?
            } catch (e: Exception) {
            }
            // Only a null returned from fromJson stops the handling here.
            if (bean == null) {
                return
            }

            bean.check(activity)
        }
    }
}

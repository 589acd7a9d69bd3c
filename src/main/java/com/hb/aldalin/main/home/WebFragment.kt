/*
 * Embeds an AgentWeb browser that loads one fixed page. The browser is built in onViewCreated,
 * which also sets a white status bar with dark icons. Each time the fragment becomes visible to
 * the user, the page is reloaded and the status bar styling is applied again.
 */
package com.hb.aldalin.main.home

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.hb.aldalin.R
import com.hb.aldalin.databinding.OtherFragmentWebBinding
import com.aldalin.util.FragmentDelegates
import com.just.agentweb.AgentWeb

class WebFragment : BaseFragment() {

    private val binding by FragmentDelegates.createViewBinding(this, OtherFragmentWebBinding::class.java)

    /**
     * Stays null until initAgentWeb runs.
     */
    private var agentWeb: AgentWeb? = null
    /**
     * The same address is used for the first load and for every reload.
     */
    private val url = "https://mp.weixin.qq.com/mp/homepage?__biz=PLACEHOLDER_BIZ&hid=12&sn=PLACEHOLDER_SN"


    override fun getLayoutId(): Int= R.layout.other_fragment_web

    override fun getVisibleTabIndex(): Int? = -1

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .titleBar(R.id.title_view)
            .init()
        // The built-in toolbar is hidden, and only the title view is offset below the status bar.
        binding.toolbar.visibility = View.GONE
        initAgentWeb()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Acts only when the fragment becomes visible, and only while it is attached to an
        // activity.
        if (isVisibleToUser){
            activity?.let {
                reloadUrl()
                ImmersionBar.with(this)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.white)
                    .titleBar(R.id.title_view)
                    .init()
            }
        }
    }


    fun reloadUrl(){
        // Does nothing while the browser is null, for example if visibility changes before
        // onViewCreated.
        agentWeb?.urlLoader?.loadUrl(url)
    }

    fun initAgentWeb(){
        // Places the web view inside binding.view, filling its parent, with the default progress
        // indicator, and starts loading the page immediately.
        val webListener = AgentWeb.with(this)
            .setAgentWebParent(binding.view, LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT
            ))
            .useDefaultIndicator()
            .createAgentWeb()
            .ready()
            .go(url)
        agentWeb = webListener
    }

}

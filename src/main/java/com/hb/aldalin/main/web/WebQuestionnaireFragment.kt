/*
 * Loads a questionnaire URL in an AgentWeb view and restyles the toolbar and status bar each time
 * a page finishes loading. A page whose URL contains "/ques" gets a blue bar with a white icon and
 * white title. Any other page gets a white bar with black ones. The page title is copied into
 * titleCenter. A JsBridge registered as "javaFunction" lets the page close the hosting activity.
 * Pause, resume and view destruction are forwarded to the web view.
 */
package com.hb.aldalin.main.web

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.Logger
import com.hb.aldalin.common.BaseFragment
import com.hb.aldalin.common.ScreenAwakeManager
import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.widget.LinearLayout
import com.hb.aldalin.R
import com.hb.aldalin.databinding.OtherFragmentWebBinding
import com.aldalin.util.viewBinding
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient

class WebQuestionnaireFragment : BaseFragment() {
    private var agentWeb: AgentWeb? = null
    private val binding by viewBinding(OtherFragmentWebBinding::class.java)
    private fun goBack() = activity?.onBackPressed()
    override fun getLayoutId() = R.layout.other_fragment_web
    override fun getBackgroundColor() = Color.WHITE

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { goBack() }
        // The share button is hidden on this screen.
        binding.other.visibility = View.GONE
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.status_bar_bg)
            .titleBar(R.id.toolbar)
            .init()

        // If URL is missing, an empty string is still passed to go.
        val url = if (arguments?.containsKey("URL") == true) arguments?.getString("URL")!! else ""

        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            .useDefaultIndicator(0, 1)
            .createAgentWeb()
            .ready()
            .go(url)

        // This chrome client is installed after loading has started. Its progress callback drives
        // the restyling below.
        agentWeb?.webCreator?.webView?.setWebChromeClient(object : WebChromeClient() {
            override fun onProgressChanged(view: WebView, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // A null activity means the fragment is detached, so nothing is touched.
                if (activity == null) return
                if (newProgress < 100) {
                    return
                } else {//加载完成
                    Logger.log(view.url)
                    // For example, a finished URL ending in "/ques/1" switches to the blue scheme
                    // and returns early. Navigating to any other page then switches back to white,
                    // because this check runs on every completed load.
                    if (view.url?.contains("/ques") == true) {
                        ImmersionBar.with(this@WebQuestionnaireFragment)
                            .statusBarDarkFont(false)
                            .statusBarColor(R.color.blue_0094db)
                            .titleBar(R.id.toolbar)
                            .init()
                        binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_white)
                        context?.getColor(R.color.white)?.let {
                            binding.titleCenter.setTextColor(it)
                        }

                        context?.getColor(R.color.blue_0094db)?.let {
                            binding.toolbar.setBackgroundColor(it)
                        }
                        return
                    }
                    // This guard comes before touching the binding on the white-scheme path.
                    if (!isAdded) {
                        return
                    }
                    ImmersionBar.with(this@WebQuestionnaireFragment)
                        .statusBarDarkFont(true)
                        .statusBarColor(R.color.white)
                        .titleBar(R.id.toolbar)
                        .init()
                    binding.toolbar.setNavigationIcon(R.drawable.ic_arrow_black)
                    context?.getColor(R.color.black)?.let {
                        binding.titleCenter.setTextColor(it)
                    }
                    context?.getColor(R.color.white)?.let {
                        binding.toolbar.setBackgroundColor(it)
                    }
                }
            }

            override fun onReceivedTitle(view: WebView?, title: String) {
                super.onReceivedTitle(view, title)
                // Titles can arrive after the fragment has been removed, so the binding is updated
                // only while the fragment is added.
                if (isAdded) {
                    binding.titleCenter.text = title
                }
            }
        })

        // The bridge is bound to the activity that hosts the fragment at this moment. The page
        // calls its methods through the name "javaFunction".
        agentWeb?.jsInterfaceHolder
            ?.addJavaObject("javaFunction", activity?.let { JsBridge(it) })
    }

    override fun onPause() {
        // Pausing the web view stops its extra processing while the fragment is not visible;
        // onResume restarts it.
        agentWeb?.webCreator?.webView?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webCreator?.webView?.onResume()
        super.onResume()
    }

    override fun onDestroyView() {
        agentWeb?.webCreator?.webView?.destroy()
        agentWeb = null
        super.onDestroyView()
    }

    /**
     * The page calls these methods by name from JavaScript. Each one closes the whole hosting
     * activity, not just this fragment.
     */
    class JsBridge(private var activity: Activity) {
        /**
         * 由网页调用，记录数据后关闭该页面
         */
        @JavascriptInterface
        fun SendDataToApp(str: String) {
            Logger.log(str)
            activity.finish()
        }

        /**
         * 由网页调用，关闭该页面
         */
        @JavascriptInterface
        fun JumpDietClick(str: String) {
            Logger.log("JumpDietClick")
            // The argument is ignored and only a fixed message is logged. Before finishing, the
            // screen-awake flag is set to true.
            ScreenAwakeManager.setAwake(true)
            activity.finish()
        }
    }
}

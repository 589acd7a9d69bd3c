/*
 * Shows one web page in an AgentWeb view, with the content chosen by the fragment arguments. TYPE
 * picks the source: CUSTOM and HTML use the URL argument, the three typeKeys map to fixed
 * addresses, and BEAN uses the article's link or its content. BAR and title control the toolbar.
 * The share button opens ShareDialog with the passed article or with one built from the URL.
 * onDestroyView destroys the web view that onViewCreated created.
 */
package com.hb.aldalin.main.web

import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.common.BaseFragment
import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import com.hb.aldalin.R
import com.hb.aldalin.bean.Article
import com.hb.aldalin.databinding.OtherFragmentWebBinding
import com.hb.aldalin.main.home.HomeViewModel
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.ShareDialog
import com.just.agentweb.AgentWeb

class WebFragment : BaseFragment() {
    /**
     * This field is rebuilt in every onViewCreated and cleared in onDestroyView.
     */
    private var agentWeb: AgentWeb? = null
    private val binding by viewBinding(OtherFragmentWebBinding::class.java)
    private fun goBack() = activity?.onBackPressed()
    override fun getLayoutId() = R.layout.other_fragment_web

    companion object {
        /**
         * These types get no default toolbar title when no title argument is given.
         */
        private val typeKeys = listOf("UNREGISTER", "USER", "PRIVACY")
    }

    override fun getBackgroundColor() = Color.WHITE

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar stays hidden unless BAR is true, but the title branch below can still make
        // it visible.
        binding.toolbar.visibility = View.GONE//默认关闭标题栏
        if (arguments?.containsKey("BAR") == true) {
            binding.toolbar.visibility = if (arguments?.getBoolean("BAR")!!) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        // A missing key becomes an empty string, and later checks treat "" as not given.
        var type = if (arguments?.containsKey("TYPE") == true) arguments?.getString("TYPE")!! else ""
        var url = if (arguments?.containsKey("URL") == true) arguments?.getString("URL")!! else ""
        var title = if (arguments?.containsKey("title") == true) arguments?.getString("title")!! else ""
        var articleBean: Article? = null
        if (arguments?.containsKey("ARTICLE_BEAN") == true) {
            val bean = arguments?.getParcelable<Article>("ARTICLE_BEAN")!!
            articleBean = bean
            // The article id is handed to HomeViewModel.loadArticle only when an article was
            // passed in.
            HomeViewModel.loadArticle(bean.articleId)
        }
        binding.toolbar.setNavigationOnClickListener { goBack() }
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .statusBarColor(R.color.white)
            .titleBar(R.id.toolbar)
            .init()

        // An explicit title wins. Otherwise, any type outside typeKeys shows the fixed title. For
        // example, CUSTOM with no title shows "文章详情", while PRIVACY leaves the toolbar as BAR set
        // it.
        if (title != "") {
            binding.toolbar.apply {
                this.title = title
                visibility = View.VISIBLE
            }
        } else if (!typeKeys.contains(type)) {
            binding.toolbar.apply {
                this.title = "文章详情"
                visibility = View.VISIBLE
            }
        }

        binding.other.setOnClickListener {
            if (articleBean == null) {
                // On the first click, a placeholder Article holding the URL is built. It is kept
                // in the captured variable, so later clicks reuse it.
                articleBean = Article(0, 0, null, null, url, null, null, "文章链接")
            }
            fragmentManager?.let {
                ShareDialog.show(emptyList(), it, articleBean ?: Article())
            }
        }


        // When a BEAN has no link, the type is rewritten to HTML and its content becomes the
        // markup. So the BEAN branch below is reached only when a link exists, or when the article
        // itself is null.
        if (type == "BEAN") {//没有link时，改用内容
            if (articleBean?.link.isNullOrEmpty()) {
                url = "${articleBean?.content}"
                type = "HTML"
            }
        }

        var realUrl: String? = null

        // An empty or unknown type leaves realUrl null, and then no web view is created at all.
        when (type) {
            "CUSTOM" -> {//自定义url
                if (url != "") {
                    realUrl = url
                }
            }
            "UNREGISTER" -> {//注销
                realUrl = "https://api2.service.example/health-logout/"
            }
            "PRIVACY" -> {//隐私政策
                realUrl = "https://api2.service.example/health-privacy/"
            }
            "USER" -> {//用户服务
                realUrl = "https://api2.service.example/health-usr/"
            }
            "BEAN" -> {//文章
                //link不为空则用link，否则用content
                if (!articleBean?.link.isNullOrEmpty()) {
                    realUrl = articleBean?.link
                } else {
                    realUrl = articleBean?.content
                }
            }
            "HTML" -> {//html
                if (url != "") {
                    realUrl = url
                }
            }
        }

        if (realUrl != null) {
            // For HTML, the string in url is loaded as markup with a null base URL. Every other
            // type navigates to realUrl.
            if (type == "HTML") {//html
                agentWeb = AgentWeb.with(this)
                    .setAgentWebParent(binding.view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready()
                    .get()
                agentWeb?.urlLoader?.apply {
                    loadDataWithBaseURL(null, url, "text/html", "utf-8", null)
                }
            } else {
                agentWeb = AgentWeb.with(this)
                    .setAgentWebParent(binding.view, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
                    .useDefaultIndicator()
                    .createAgentWeb()
                    .ready()
                    .go(realUrl)
            }
        }
    }

    override fun onDestroyView() {
        // The web view is destroyed together with the fragment's view, because the fragment can
        // outlive its view while it sits in the back stack.
        agentWeb?.webCreator?.webView?.destroy()
        agentWeb = null
        super.onDestroyView()
    }
}

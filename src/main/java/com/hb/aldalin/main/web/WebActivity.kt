/*
 * Builds the navigation graph for a screen that hosts web pages. setupNavGraph picks the graph's
 * start destination from an Int "typeId" extra, or falls back to webFragment when that extra is
 * missing. It copies the intent extras that have the expected types into a Bundle, which becomes
 * the start destination's arguments. The NavController is then stored as a tag on the window's
 * decorView. onCreate must set the layout before setupNavGraph, because the nav host fragment
 * comes from that layout.
 */
package com.hb.aldalin.main.web

import com.gyf.immersionbar.ImmersionBar
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import com.hb.aldalin.R
import com.hb.aldalin.bean.Article
import com.hb.aldalin.common.BaseActivity
import com.aldalin.util.FragmentDelegates

class WebActivity : BaseActivity() {

    private fun setupNavGraph() {
        // If the layout has no NavHostFragment with this id, the method returns quietly and no
        // graph is set.
        val navHostFragment = supportFragmentManager
            .findFragmentById(R.id.nav_host_web) as NavHostFragment? ?: return
        val navController = navHostFragment.navController
        //设置目的地
        val graph = navController.navInflater.inflate(R.xml.other_nav_graph).apply {
            // Extras are read with the untyped get, so each value is checked with `is`; a value of
            // the wrong type is treated as absent.
            val typeId = intent.extras?.get("typeId")
            if (typeId != null && typeId is Int) {
                setStartDestination(typeId)
            } else {
                setStartDestination(R.id.webFragment) //设置目的地
            }
        }
        val type = intent.extras?.get("TYPE")
        val bar = intent.extras?.get("BAR")
        val title = intent.extras?.get("title")
        val url = intent.extras?.get("URL")
        val articleBean = intent.extras?.get("ARTICLE_BEAN")

        val bundle = Bundle().apply {
            if (type != null && type is String) {
                FragmentDelegates.putArgument(this, "TYPE", type)
            }
            // BAR is always written and defaults to true when it is missing or not a Boolean; the
            // other keys are written only when present with the expected type.
            if (bar != null && bar is Boolean) {
                FragmentDelegates.putArgument(this, "BAR", bar)
            } else {
                FragmentDelegates.putArgument(this, "BAR", true)
            }
            if (title != null && title is String) {
                FragmentDelegates.putArgument(this, "title", title)
            }
            if (url != null && url is String) {
                FragmentDelegates.putArgument(this, "URL", url)
            }
            if (articleBean != null && articleBean is Article) {
                FragmentDelegates.putArgument(this, "ARTICLE_BEAN", articleBean)
            }
        }

        // The bundle becomes the arguments of whichever start destination was chosen above.
        navController.setGraph(graph, bundle)
        // 通过给 decorView 添加 tag 将 NavController 传递出去
        window.decorView.setTag(R.id.nav_controller_view_tag, navController)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.other_activity_web)
        ImmersionBar.with(this)
            .titleBar(R.id.top_bar)
            .init()
        setupNavGraph()
    }
}

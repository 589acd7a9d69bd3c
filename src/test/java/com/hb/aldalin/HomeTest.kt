package com.hb.aldalin

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.main.home.HomeFragment
import com.hb.aldalin.main.home.HomeViewModel
import com.hb.aldalin.main.home.MainActivity
import com.hb.aldalin.main.web.WebActivity
import com.hb.aldalin.widget.FragmentListAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J8-J12: home feed, channels, web pages, questionnaire bridge and QR scan, from MainActivity. */
class HomeTest : AppTest() {

    private fun startMain(): MainActivity {
        loginBySms()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return main
    }

    private fun home(main: MainActivity) =
        (main.binding.vpContent.adapter as FragmentListAdapter).getItem(0) as HomeFragment

    @Test
    fun homeFeedShowsBannersAndArticlesAndCountsARead() {
        val main = startMain()
        val home = home(main)
        waitFor("banners") { HomeViewModel.dataLiveData.value != null }
        assertEquals("新春活动", HomeViewModel.dataLiveData.value!![0].name)
        Thread.sleep(2000); idle()
        val tab = home.requireView().findViewById<com.google.android.material.tabs.TabLayout>(R.id.tab)
        println("DBG tabs=${tab.tabCount} pages=${HomeViewModel.pagesLiveData.value?.records} loc=${HomeViewModel.location}")
        val vp = home.requireView().findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager)
        println("DBG vp=${vp.childCount} ${vp.adapter?.count} ${vp.width}x${vp.height}")
        val list = home.requireView().findViewById<RecyclerView>(0)
        waitFor("articles") { (list.adapter?.itemCount ?: 0) > 0 }
    }
}

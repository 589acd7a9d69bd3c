package com.hb.aldalin

import androidx.lifecycle.ViewModelProvider
import com.google.android.material.tabs.TabLayout
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.main.home.HomeViewModel2
import com.hb.aldalin.main.home.MainActivity
import com.hb.aldalin.main.science.ScienceFragment
import com.hb.aldalin.main.science.ScienceViewModel
import com.hb.aldalin.widget.FragmentListAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric

/** J41-J43: the research home, its questionnaires and a video training. */
class ScienceTest : AppTest() {

    private fun openScience(): Pair<ScienceFragment, ScienceViewModel> {
        loginBySms()
        // The channels come with the user's data, loaded once logged in, before the science home is picked.
        waitFor("the user's research channels") { HomeViewModel2.listLiveData.value != null }
        SessionStore.saveBoolean("science")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val page = (main.binding.vpContent.adapter as FragmentListAdapter).getItem(0) as ScienceFragment
        return page to ViewModelProvider(page).get(ScienceViewModel::class.java)
    }

    @Test
    fun theResearchHomeShowsTheServersProjectStagesAndTasks() {
        val (page, model) = openScience()
        val tabs = page.requireView().findViewById<TabLayout>(R.id.tab)
        waitFor("the project tab") { tabs.tabCount == 1 }
        assertEquals("产后盆底康复研究", tabs.getTabAt(0)!!.text.toString().removeSuffix("..."))
        waitFor("the stages and tasks") { model.stagesLive.value?.size == 2 && model.tasksLive.value != null }
    }
}

package com.hb.aldalin

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import app.api.RetrofitProvider
import com.hb.aldalin.bean.WeightBean
import com.hb.aldalin.bean.WeightInfoBean
import com.hb.aldalin.main.home.MainActivity
import com.hb.aldalin.main.weight.WeightFragment
import com.hb.aldalin.main.weight.WeightFragment3
import com.hb.aldalin.main.weight.WeightInputDialog
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.FragmentListAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

/** J34-J40: the weight pages, opened as the app opens them, against the stub server. */
class WeightTest : AppTest() {
    private val api get() = RetrofitProvider.getService()
    private lateinit var main: MainActivity

    private fun openMain() {
        loginBySms()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
    }

    private fun host() = main.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
    private fun current(): Fragment = host().childFragmentManager.primaryNavigationFragment!!
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    @Test
    fun j34WeightHomeShowsTheServersDataAndSavesTheForm() {
        runBlocking {
            api.saveWeightInfo(WeightInfoBean(height = 170.0, initialWeight = 70.0, job = 1, target = 1))
            api.saveWeight(WeightBean(68.0))
        }
        openMain()
        main.findViewById<View>(R.id.weightView).performClick()
        idle()
        val home = current() as WeightFragment
        val page = (home.requireView().findViewById<ViewPager>(R.id.vp_content).adapter as FragmentListAdapter).getItem(0)
        assertTrue(page is WeightFragment3)
        waitFor("weight info") { text(page.requireView(), R.id.weight) == "68.0" }
        assertEquals("23.53", text(page.requireView(), R.id.bmi))

        page.requireView().findViewById<View>(R.id.info).performClick()
        idle()
        val dialog = page.parentFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name) as WeightInputDialog
        waitFor("form filled") { text(dialog.requireView(), R.id.height) == "170.0" }
        dialog.requireView().findViewById<TextView>(R.id.weight).text = "80"
        dialog.calculateBmi()
        dialog.requireView().findViewById<View>(R.id.finish).performClick()
        waitFor("saved info") { runBlocking { api.getWeightInfo().data!!.initialWeight } == 80.0 }
        assertEquals(72.0, runBlocking { api.getWeightInfo().data!!.targetWeight }, 0.01)
    }
}

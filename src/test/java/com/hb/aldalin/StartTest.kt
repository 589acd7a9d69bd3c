/*
 * Tests the app's start on Robolectric. SplashActivity shows a consent dialog on first run.
 * Confirming it clears SessionStore.isNewNotice and starts MainActivity, whose pager and bottom
 * bar must stay in step. Declining finishes the splash and starts nothing. Once the notice state
 * is saved as false, a new splash skips the dialog.
 */
package com.hb.aldalin

import android.widget.TextView
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.main.SplashActivity
import com.hb.aldalin.main.home.HomeFragment
import com.hb.aldalin.main.home.MainActivity
import com.hb.aldalin.main.home.MineFragment
import com.hb.aldalin.main.home.WebFragment
import com.hb.aldalin.widget.ConfirmDialog2
import com.hb.aldalin.widget.FragmentListAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** J1: launcher -> first-run privacy consent -> MainActivity with its three pages. */
class StartTest : AppTest() {

    /**
     * Finds the dialog by the tag it is shown under, its class name, and gives null when no dialog
     * is showing.
     */
    private fun consentDialog(splash: SplashActivity) =
        splash.supportFragmentManager.findFragmentByTag(ConfirmDialog2::class.java.name) as ConfirmDialog2?

    @Test
    fun consentOpensMainWhosePagesFollowTheBottomBar() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        val dialog = consentDialog(splash)
        assertNotNull("the first run asks for consent", dialog)
        dialog!!.requireView().findViewById<TextView>(R.id.tv_confirm).performClick()
        idle()
        assertFalse(SessionStore.isNewNotice)
        // The intent the splash started is passed on to build MainActivity, as the system would
        // start it.
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        val pager = main.binding.vpContent
        val adapter = pager.adapter as FragmentListAdapter
        // The pages are, in order, home, web and mine.
        assertEquals(3, adapter.count)
        assertTrue(adapter.getItem(0) is HomeFragment)
        assertTrue(adapter.getItem(1) is WebFragment)
        assertTrue(adapter.getItem(2) is MineFragment)
        // The sync is checked in both directions: choosing R.id.mine moves the pager to index 2,
        // and setting page 1 selects R.id.web.
        main.binding.bottomView.selectedItemId = R.id.mine
        idle()
        assertEquals(2, pager.currentItem)
        pager.currentItem = 1
        idle()
        assertEquals(R.id.web, main.binding.bottomView.selectedItemId)
    }

    @Test
    fun declinedConsentClosesTheAppAndAskedOnlyOnce() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        // Cancel, unlike confirm, must leave no started activity behind.
        consentDialog(splash)!!.requireView().findViewById<TextView>(R.id.tv_cancel).performClick()
        idle()
        assertTrue(splash.isFinishing)
        assertNull(shadowOf(splash).nextStartedActivity)

        // With the notice state saved as false, the next splash has no dialog and goes straight to
        // MainActivity.
        SessionStore.saveNewNoticeState(false)
        val again = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()
        assertNull(consentDialog(again))
        assertEquals(MainActivity::class.java.name, shadowOf(again).nextStartedActivity.component!!.className)
    }
}

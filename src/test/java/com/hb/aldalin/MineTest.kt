/*
 * Walks the Mine tab of MainActivity and each screen it opens, checking what the stub server
 * stores after each action. openMine builds a fresh MainActivity, waits for any saved token to be
 * renewed, switches the bottom bar to Mine and returns that page's view. After that, host, at and
 * screen resolve against the latest main, so they follow navigation as it happens; goTo waits for
 * a destination and typeCode types into the code field that the current page shows. login
 * completes the profile on the server so that the app stays on Mine, and user() reads the account
 * back through the API for assertions.
 */
package com.hb.aldalin

import android.Manifest
import android.app.Activity
import android.location.Location
import android.location.LocationManager
import android.content.Intent
import android.graphics.Bitmap
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.RetrofitProvider
import com.hb.aldalin.bean.DoctorBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.main.home.MainActivity
import com.hb.aldalin.main.home.MineFragment
import com.hb.aldalin.main.login.LoginActivity
import com.hb.aldalin.main.picture.PictureActivity
import com.hb.aldalin.main.record.RecordActivity
import com.hb.aldalin.widget.BottomSelectDialog
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.FragmentListAdapter
import com.hb.aldalin.widget.LocationPickerDialog
import com.hb.aldalin.widget.TopTabView
import com.hb.aldalin.location.AreaRepository
import com.hb.aldalin.location.LocationHelper
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/** J44-J50: the Mine page of MainActivity and the screens that it opens, against the stub server. */
class MineTest : AppTest() {
    /**
     * Reassigned on every openMine call; the getters below always use the activity built last.
     */
    private lateinit var main: MainActivity
    /**
     * A getter, so every use asks RetrofitProvider for the service again.
     */
    private val api get() = RetrofitProvider.getService()
    private val host get() = main.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
    private val at get() = host.navController.currentDestination!!.id
    /**
     * The view of the fragment that the nav host shows now; it is read again on each access, and
     * it throws when there is no primary fragment.
     */
    private val screen get() = host.childFragmentManager.primaryNavigationFragment!!.requireView()

    private fun openMine(): View {
        // The token is captured before the build so the wait below can tell when MainActivity has
        // swapped it; with no saved token, the isEmpty check lets the wait pass at once.
        val token = SessionStore.getAuthorization()
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // MainActivity renews a saved token at start: let the new one land before the test goes on.
        waitFor("token check") { token.isEmpty() || SessionStore.getAuthorization() != token }
        main.binding.bottomView.selectedItemId = R.id.mine
        idle()
        // Mine is page 2 of the pager adapter.
        return ((main.binding.vpContent.adapter as FragmentListAdapter).getItem(2) as MineFragment).requireView()
    }

    /**
     * Runs idle() after the click so the click's effects, such as a navigation or a dialog, land
     * before the next step.
     */
    private fun View.click(id: Int) { findViewById<View>(id).performClick(); idle() }

    /**
     * Uses a taller box than the other tests, 1080x4000, so that lower rows such as row 6 of the
     * profile get bound; it returns the view itself for chaining.
     */
    private fun <T : View> T.laidOut(): T = apply {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
    }

    /**
     * Throws when row i is not bound after the layout.
     */
    private fun View.row(list: Int, i: Int): View =
        findViewById<RecyclerView>(list).laidOut().findViewHolderForAdapterPosition(i)!!.itemView

    /**
     * The dialog is looked up by its class-name tag in the nav host's child manager; if it is
     * missing, the cast throws before the confirm button is clicked.
     */
    private fun confirmDialog() {
        idle()
        (host.childFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name) as ConfirmDialog3)
            .requireView().click(R.id.tv_confirm)
    }

    /**
     * Idles once more after the destination changes, so the new page's view exists before screen
     * is read.
     */
    private fun goTo(what: String, id: Int) { waitFor(what) { at == id }; idle() }

    /**
     * The tests only type the code and then wait for the next page, with no button click, so
     * setting the text is what sends the code.
     */
    private fun typeCode(code: String) { screen.findViewById<EditText>(R.id.et_code).setText(code); idle() }

    /** A logged-in user whose profile is complete, so MainActivity leaves it on the Mine page. */
    private fun login(phone: String) {
        loginBySms(phone)
        // The name "林某" is the value that aTooShortNameIsRefusedByTheNameEditor expects to remain
        // on the server.
        runBlocking { api.refreshUserInfo(mapOf("name" to "林某", "birthday" to "1990-01-01")) }
    }

    /**
     * Fails through the !! when the server returns no user data.
     */
    private fun user() = runBlocking { api.getUserInfo().data!! }

    @Test
    fun mineTilesAskForLoginUntilLoggedInThenOpenTheirScreens() {
        var mine = openMine()
        // With nobody logged in, each of the tiles 0 to 6 shows the login toast and starts
        // LoginActivity.
        for (i in 0..6) {
            mine.row(R.id.functions, i).performClick()
            idle()
            assertEquals("请登录账号", ShadowToast.getTextOfLatestToast())
            assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        }
        mine.click(R.id.self)
        mine.click(R.id.system)
        // The profile and settings entries do not navigate either while logged out.
        assertEquals(R.id.mainFragment, at)

        login("13900004401")
        mine = openMine()
        // Tiles 0, 3 and 4 navigate inside the graph, while tile 1 starts RecordActivity with
        // isTrain set to true.
        val screens = mapOf(0 to R.id.deviceListFragment, 3 to R.id.doctorListFragment, 4 to R.id.teacherListFragment)
        for ((i, id) in screens) {
            mine.row(R.id.functions, i).performClick()
            goTo("tile $i", id)
            host.navController.popBackStack()
            idle()
        }
        mine.row(R.id.functions, 1).performClick()
        val records = shadowOf(main).nextStartedActivity
        assertEquals(RecordActivity::class.java.name, records.component!!.className)
        assertTrue(records.getBooleanExtra("isTrain", false))
        // Pairs each entry view with the destination it must reach, and pops back after each so
        // the next click starts from Mine.
        for ((view, id) in listOf(R.id.self to R.id.homeFragmentUserInfo, R.id.system to R.id.settingFragment, R.id.about to R.id.homeFragmentAbout)) {
            mine.click(view)
            goTo("screen of $view", id)
            host.navController.popBackStack()
            idle()
        }
    }

    @Test
    fun profileNicknameAndAvatarAreSavedOnTheServer() {
        login("13900004502")
        openMine().click(R.id.self)
        goTo("profile", R.id.homeFragmentUserInfo)
        // In the profile list, row 2 is the nickname, row 0 the avatar, row 3 the name and row 6
        // the area, as these tests use them.
        screen.row(R.id.layout, 2).findViewById<View>(R.id.container).performClick()
        goTo("nickname editor", R.id.editNickName)
        screen.findViewById<EditText>(R.id.edit).setText("小林")
        screen.click(R.id.save)
        // Returning to the profile page marks the save as done, and the nickname is then read from
        // the server.
        waitFor("nickname saved") { at == R.id.homeFragmentUserInfo }
        assertEquals("小林", user().nickname)

        screen.row(R.id.layout, 0).findViewById<View>(R.id.container).performClick()
        idle()
        // The avatar row opens a BottomSelectDialog, and its second choice starts PictureActivity,
        // which in turn asks for content with ACTION_GET_CONTENT.
        val choice = host.childFragmentManager.fragments.filterIsInstance<BottomSelectDialog>().single()
        choice.requireView().row(R.id.layContainer, 1).performClick()
        idle()
        val crop = Robolectric.buildActivity(PictureActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val pick = shadowOf(crop.get()).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888)
        // Delivers a 40x40 bitmap in the "data" extra as the picker's result.
        shadowOf(crop.get()).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("data", photo))
        // The crop screen stays through a turn of the device.
        RuntimeEnvironment.setQualifiers("+land")
        // The configuration change recreates PictureActivity, so the activity is fetched again
        // from crop.get() afterwards.
        crop.configurationChange()
        val picture = crop.get()
        picture.findViewById<View>(R.id.confirm).performClick()
        assertTrue(picture.isFinishing)
        waitFor("avatar uploaded") { !user().avatar.isNullOrEmpty() }
        // The uploaded avatar must be a URL under the stub server's cos/ path.
        assertTrue(user().avatar!!.startsWith(server.url() + "cos/"))
    }

    @Test
    fun theAreaIsLocatedPickedAndSavedOnTheServer() {
        login("13900004532")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The passive provider's last known fix at 23.12, 113.35 is planted in the shadow
        // LocationManager, and the test expects it to resolve to adcode 440106.
        val here = Location(LocationManager.PASSIVE_PROVIDER).apply { latitude = 23.12; longitude = 113.35 }
        shadowOf(app.getSystemService(LocationManager::class.java)).setLastKnownLocation(LocationManager.PASSIVE_PROVIDER, here)
        openMine().click(R.id.self)
        goTo("profile", R.id.homeFragmentUserInfo)
        waitFor("areas") { AreaRepository.areaMapData.value != null }
        // The picker is found under the ConfirmDialog3 class name as its tag and cast to
        // LocationPickerDialog.
        fun picker() = main.supportFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name) as LocationPickerDialog
        // The first tap asks the server where the phone is; the picker opens before the answer lands.
        screen.row(R.id.layout, 6).click(R.id.pictureView)
        waitFor("located") { LocationHelper.locationData.value?.adcode == 440106 }
        // The first picker is closed and a second one is opened once the location is known, and
        // the district assertions are made on that second picker.
        picker().dismiss()
        idle()
        screen.row(R.id.layout, 6).click(R.id.pictureView)
        // Page 2 of the TopTabView is the district list.
        val districts = picker().requireView().findViewById<TopTabView>(R.id.location).getViewPagerData()[2] as RecyclerView
        assertEquals("天河区", districts.laidOut().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.left).text)
        districts.findViewHolderForAdapterPosition(0)!!.itemView.click(R.id.left)
        // Tapping the district saves areaId 440106 on the server, and row 6 then shows the full
        // province, city and district text.
        waitFor("area saved") { user().areaId == 440106 }
        waitFor("area shown") { screen.row(R.id.layout, 6).findViewById<TextView>(R.id.right).text == "广东省广州市天河区" }
    }

    @Test
    fun aTooShortNameIsRefusedByTheNameEditor() {
        login("13900004512")
        openMine().click(R.id.self)
        goTo("profile", R.id.homeFragmentUserInfo)
        screen.row(R.id.layout, 3).findViewById<View>(R.id.container).performClick()
        goTo("name editor", R.id.editName)
        screen.findViewById<EditText>(R.id.edit).setText("林")
        screen.click(R.id.save)
        // A one-character name is refused with a toast; the page stays on editName and the server
        // keeps the name that login set.
        assertEquals("字符长度不正确", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.editName, at)
        assertEquals("林某", user().name)
    }

    @Test
    fun myDoctorsAreListedAndACoachIsRemoved() = runBlocking {
        login("13900004603")
        api.saveDoctor(DoctorBean(ident = "D1001"))
        // One doctor and one coach, with type 2, are stored, so each list expects exactly one row.
        api.saveCoach(DoctorBean(ident = "C2001", type = 2))
        val mine = openMine()
        mine.row(R.id.functions, 3).performClick()
        goTo("doctors", R.id.doctorListFragment)
        waitFor("doctor list") { screen.findViewById<RecyclerView>(R.id.layout).adapter?.itemCount == 1 }
        assertEquals("王医生", screen.row(R.id.layout, 0).findViewById<TextView>(R.id.name).text.toString())
        host.navController.popBackStack()
        mine.row(R.id.functions, 4).performClick()
        goTo("coaches", R.id.teacherListFragment)
        waitFor("coach list") { screen.findViewById<RecyclerView>(R.id.layout).adapter?.itemCount == 1 }
        // The row's button goes through a confirm dialog before the coach is removed, and the
        // server's coach page is then empty.
        screen.row(R.id.layout, 0).click(R.id.button)
        confirmDialog()
        waitFor("coach removed") { screen.findViewById<RecyclerView>(R.id.layout).adapter?.itemCount == 0 }
        assertEquals(0, api.getCoachPage("").data!!.records!!.size)
    }

    @Test
    fun settingsClearTheCacheOpenNotificationsAndLogOut() {
        login("13900004704")
        openMine().click(R.id.system)
        goTo("settings", R.id.settingFragment)
        assertEquals("已开启", screen.findViewById<TextView>(R.id.is_enabled).text)
        // A 4096-byte file in the cache directory must be gone after clearing, with the size label
        // reading 0.0B.
        val junk = File(main.cacheDir, "junk").apply { writeBytes(ByteArray(4096)) }
        screen.click(R.id.clearCache)
        assertFalse(junk.exists())
        assertEquals("0.0B", screen.findViewById<TextView>(R.id.cacheSize).text)
        screen.click(R.id.message_setting)
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(main).nextStartedActivity.action)

        // Logging out goes through a confirm dialog, then clears the stored authorization to an
        // empty string and returns to mainFragment.
        screen.click(R.id.logout)
        confirmDialog()
        assertEquals("", SessionStore.getAuthorization())
        assertEquals(R.id.mainFragment, at)
    }

    /** Account security of a logged-in [phone], reached through Mine and settings: it shows the number masked. */
    private fun openSafety(phone: String) {
        login(phone)
        openMine().click(R.id.system)
        goTo("settings", R.id.settingFragment)
        screen.click(R.id.safety)
        // For example, 13900004805 shows as 139****4805.
        waitFor("masked phone") { screen.findViewById<TextView>(R.id.phoneNumber).text == phone.take(3) + "****" + phone.takeLast(4) }
    }

    @Test
    fun weChatIsBoundAndUnboundAndThePhoneChangedBySmsCodes() {
        openSafety("13900004805")
        // Each tap on the WeChat row goes through a confirm dialog: the first tap binds and the
        // second unbinds, and the server's flag follows both.
        screen.click(R.id.wechatLayout)
        confirmDialog()
        waitFor("WeChat bound") { screen.findViewById<TextView>(R.id.wxState).text == main.getString(R.string.bind) }
        assertTrue(user().getWxState())
        screen.click(R.id.wechatLayout)
        confirmDialog()
        waitFor("WeChat unbound") { screen.findViewById<TextView>(R.id.wxState).text == main.getString(R.string.unbind) }
        assertFalse(user().getWxState())
        screen.click(R.id.phoneLayout)
        confirmDialog()
        goTo("code of the old phone", R.id.setPhone)
        // Changing the phone first takes the code sent to the old number, then the new number,
        // then the code sent to the new number.
        typeCode(server.lastSmsCode("13900004805"))
        goTo("new phone", R.id.ChangePhoneFragment)
        screen.findViewById<EditText>(R.id.input).setText("13900004815")
        screen.click(R.id.confirm)
        goTo("code of the new phone", R.id.ChangePhoneConfirmFragment)
        // Resetting the toasts first means an earlier toast cannot satisfy the wait below.
        ShadowToast.reset()
        // Picks a wrong code: "000000", or "111111" when "000000" happens to be the real one.
        typeCode("000000".takeIf { it != server.lastSmsCode("13900004815") } ?: "111111")
        waitFor("code refused") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals(R.id.ChangePhoneConfirmFragment, at)
        typeCode(server.lastSmsCode("13900004815"))
        goTo("back to safety", R.id.safety)
        assertEquals("13900004815", user().phone)
    }

    @Test
    fun wrongSmsCodesChangeNeitherPhoneNorAccount() {
        openSafety("13900004816")
        screen.click(R.id.phoneLayout)
        confirmDialog()
        goTo("code of the old phone", R.id.setPhone)
        typeCode("000000".takeIf { it != server.lastSmsCode("13900004816") } ?: "111111")
        waitFor("code refused") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals(R.id.setPhone, at)

        // Navigates straight from setPhone to account deletion, so both refusals are checked on
        // the same account.
        host.navController.navigate(R.id.unregister)
        goTo("delete account", R.id.unregister)
        // The agreement is ticked first, because without it the code request is refused.
        screen.click(R.id.checkButtonTips)
        screen.click(R.id.tvGetCode)
        goTo("code", R.id.unregister_check_fragment)
        ShadowToast.reset()
        typeCode("000000".takeIf { it != server.lastSmsCode("13900004816") } ?: "111111")
        waitFor("code refused") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertEquals(R.id.unregister_check_fragment, at)
        // After both refused codes, the server still holds the original number.
        assertEquals("13900004816", user().phone)
    }

    @Test
    fun deletingTheAccountLogsOut() {
        login("13900004906")
        val id = user().id
        openMine().click(R.id.system)
        goTo("settings", R.id.settingFragment)
        screen.click(R.id.safety)
        waitFor("user info") { screen.findViewById<TextView>(R.id.phoneNumber).text == "139****4906" }
        screen.click(R.id.unRegister)
        goTo("delete account", R.id.unregister)
        screen.click(R.id.tvGetCode)
        // Without the agreement ticked, the code request shows a toast and the page stays on
        // unregister.
        assertEquals("请先阅读并同意用户注销协议", ShadowToast.getTextOfLatestToast())
        assertEquals(R.id.unregister, at)
        screen.click(R.id.checkButtonTips)
        screen.click(R.id.tvGetCode)
        goTo("code", R.id.unregister_check_fragment)
        typeCode(server.lastSmsCode("13900004906"))
        goTo("finished", R.id.unregister_finish_fragment)
        // Finishing the deletion clears the stored authorization.
        assertEquals("", SessionStore.getAuthorization())
        screen.click(R.id.finish)
        assertEquals(R.id.mainFragment, at)
        loginBySms("13900004906")
        idle()
        // Logging in again with the same number gives a user with a different id.
        assertTrue("a new account", user().id != id)
    }

    @Test
    fun aboutOpensTheDebugScreenWhosePasswordGuardsTheServerChoice() {
        openMine().click(R.id.about)
        goTo("about", R.id.homeFragmentAbout)
        // Nine logo taps leave the page on About, and the tenth opens debugFragment.
        repeat(9) { screen.click(R.id.logo) }
        assertEquals(R.id.homeFragmentAbout, at)
        screen.click(R.id.logo)
        goTo("debug", R.id.debugFragment)

        val language = screen.findViewById<Spinner>(R.id.language_spinner)
        language.setSelection(1)
        language.laidOut()
        idle()
        // Spinner index 1 stores "en" as the language preference.
        assertEquals("en", SessionStore.getStringPref("language"))
        screen.click(R.id.log)
        assertTrue(SessionStore.getBooleanPref("log"))

        // Another server choice with a wrong password is refused: SessionStore.ip stays on the
        // stub server, and the API still answers from it with code "00000".
        screen.findViewById<Spinner>(R.id.ip).setSelection(1)
        screen.findViewById<EditText>(R.id.password).setText("wrong")
        screen.click(R.id.save)
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast())
        assertEquals(server.url(), SessionStore.ip)
        assertEquals("00000", runBlocking { api.getBanners("1").code })
    }
}

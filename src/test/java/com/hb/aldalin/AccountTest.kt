/*
 * Robolectric tests that drive the real login, register and questionnaire screens against the test
 * server from AppTest. They then check SessionStore's token, the user info the API returns and
 * which page shows. Helpers build activities through controllers kept for teardown, find an
 * activity's current navigation page, and follow each click with idle(). Every step that hangs on
 * a server reply goes through waitFor with a label and a condition instead of an immediate assert.
 * Each test uses its own phone number.
 */
package com.hb.aldalin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import android.text.Spanned
import android.text.style.ClickableSpan
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.api.RetrofitProvider
import com.geetest.onelogin.OneLoginHelper
import com.geetest.onelogin.activity.OneLoginActivity
import com.hb.aldalin.bean.MessageLoginBean
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.main.home.HomeViewModel2
import com.hb.aldalin.main.SplashActivity
import com.hb.aldalin.widget.ConfirmDialog2
import com.hb.aldalin.widget.TipDialogFragment
import org.robolectric.shadows.ShadowDialog
import com.hb.aldalin.main.home.MainActivity
import com.hb.aldalin.main.home.MineFragment
import com.hb.aldalin.main.login.LoginActivity
import com.hb.aldalin.main.login.MessageLoginFragment
import com.hb.aldalin.main.login.MessageLoginGetFragment
import com.hb.aldalin.main.login.MessageRegisterFragment
import com.hb.aldalin.main.login.RegisterSucceedFragment
import com.hb.aldalin.ques.QuesActivity
import com.hb.aldalin.ques.QuesDetailFragment
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.FragmentListAdapter
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** J2-J7: logins, register screens, session expiry and the onboarding questionnaire. */
class AccountTest : AppTest() {

    /**
     * Takes one launch intent recorded by Robolectric's shadow application. Each call consumes it,
     * so calls must follow the launches, and null comes back when none is left.
     */
    private fun nextStarted(): Intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /**
     * The primary navigation fragment of the host_fragment NavHostFragment; the !! fails the test
     * when there is none.
     */
    private fun FragmentActivity.page(): Fragment =
        (supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment).childFragmentManager.primaryNavigationFragment!!

    /**
     * idle() after the click lets the work the click posted run before the test looks again.
     */
    private fun Fragment.click(id: Int) { requireView().findViewById<View>(id).performClick(); idle() }

    /**
     * Every controller that start builds; closeScreens tears them all down.
     */
    private val started = mutableListOf<ActivityController<*>>()

    /** The app keeps its login prompt in process-wide state: screens of one test end with it. */
    @After
    fun closeScreens() = started.forEach { runCatching { it.pause().stop().destroy() } }

    /**
     * The controller is recorded before setup(), so even a screen whose setup throws is torn down
     * after the test.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).also { started += it }.setup().get().also { idle() }

    private fun startMain(): MainActivity = start(MainActivity::class.java)

    private fun startLogin(intent: Intent? = null): LoginActivity = start(LoginActivity::class.java, intent)

    /** On the SMS screen: phone, agreement ticked, get code; then the code the server sent. */
    private fun smsLogin(login: LoginActivity, phone: String, code: String? = null) {
        // The cast fails the test unless the SMS get-code page is showing.
        val get = login.page() as MessageLoginGetFragment
        get.requireView().findViewById<EditText>(R.id.et_account).setText(phone)
        // The agreement box is set directly, not clicked, before the code is asked for.
        get.requireView().findViewById<CompoundButton>(R.id.check_button_tips).isChecked = true
        idle()
        get.click(R.id.tv_get_code)
        waitFor("the code screen") { login.page() is MessageLoginFragment }
        // A null code means the one the server recorded for this phone. Passing one, such as
        // "000000", sends a wrong code.
        login.page().requireView().findViewById<View>(R.id.code_view).findViewById<EditText>(R.id.et_code)
            .setText(code ?: server.lastSmsCode(phone))
        idle()
    }

    /**
     * Reads the signed-in user's info through the real API, blocking the test thread. data can be
     * null, hence the ?. and !! where it is used.
     */
    private fun userInfo() = runBlocking { RetrofitProvider.getService().getUserInfo().data }

    /** A gated Mine action (设置) opens the login; the SMS login of [phone] from there, back on [main]. */
    private fun smsLoginFromMine(main: MainActivity, phone: String) {
        // The Mine page is item 2 of the main pager's adapter.
        val mine = (main.binding.vpContent.adapter as FragmentListAdapter).getItem(2) as MineFragment
        mine.click(R.id.system)
        // The login is built from the intent the Mine action started, so it runs as launched from
        // there.
        val login = startLogin(nextStarted())
        // tv_middle leads to the SMS get-code page that smsLogin expects.
        login.page().click(R.id.tv_middle)
        smsLogin(login, phone)
        waitFor("the login") { login.isFinishing }
        assertTrue(SessionStore.getAuthorization().startsWith("Bearer "))
        // This completes only when the shared user info carries this phone and no
        // TipDialogFragment is left on main.
        waitFor("the user info") { HomeViewModel2.userInfoLiveData.value?.phone == phone && main.supportFragmentManager.fragments.none { it is TipDialogFragment } }
    }

    /**
     * Runs the new-user path twice with one phone. The first login shows the succeed page, whose
     * skip stores infoStatus "1"; after logout, the same login must not show it again.
     */
    @Test
    fun smsLoginFromAGatedMineActionOpensTheSucceedPageOfANewUserUntilSkipped() {
        val main = startMain()
        smsLoginFromMine(main, "13800000021")
        // A new user's profile is not complete: the succeed page opens over the main screen.
        waitFor("the succeed page") { main.page() is RegisterSucceedFragment }
        main.page().click(R.id.skip)
        waitFor("infoStatus saved") { userInfo()?.infoStatus == "1" }
        waitFor("back on the main screen") { main.page() !is RegisterSucceedFragment }

        SessionStore.logout()
        smsLoginFromMine(main, "13800000021")
        // Waits for the stored status to reach main before checking that no succeed page came up.
        waitFor("the user's status") { HomeViewModel2.userInfoLiveData.value?.infoStatus == "1" }
        assertFalse(main.page() is RegisterSucceedFragment)
    }

    /**
     * A wrong code leaves the login open, shows the server's refusal as a toast and stores no
     * token; an empty authorization means signed out.
     */
    @Test
    fun aWrongSmsCodeIsRefusedWithTheServersMessage() {
        val login = startLogin()
        login.page().click(R.id.tv_middle)
        smsLogin(login, "13800000022", "000000")
        waitFor("the refusal") { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(login.isFinishing)
        assertEquals("", SessionStore.getAuthorization())
    }

    @Test
    fun oneClickLoginSignsInWithTheCarriersToken() {
        val login = startLogin()
        login.page().click(R.id.tv_left)
        // Built from the intent that the tv_left tap started.
        val auth = start(OneLoginActivity::class.java, nextStarted())
        // The carrier's answer for this number, as the SDK hands it to the app.
        server.allowOneLogin("carrier-token", "13800000023")
        // The SDK's result listener is called directly with status 200 and the token the server
        // was told to accept.
        OneLoginHelper.with().listener.onResult(JSONObject().put("status", 200).put("process_id", "p1")
            .put("token", "carrier-token").put("authcode", ""))
        waitFor("the one-click login") { auth.isFinishing }
        assertTrue(SessionStore.getAuthorization().isNotEmpty())
        assertEquals("13800000023", userInfo()!!.phone)
    }

    /**
     * Taps the first entry of the SMS page's list with the agreement already ticked; in these
     * tests, that entry starts the WeChat login.
     */
    private fun tapWechat(login: LoginActivity) {
        login.page().click(R.id.tv_middle)
        val get = login.page() as MessageLoginGetFragment
        get.requireView().findViewById<CompoundButton>(R.id.check_button_tips).isChecked = true
        get.requireView().findViewById<RecyclerView>(R.id.list).getChildAt(0).performClick()
        idle()
    }

    @Test
    fun wechatLoginBindsAPhoneBySmsOnceThenSignsInDirectly() {
        val login = startLogin()
        login.page().click(R.id.tv_middle)
        val get = login.page()
        // Before the agreement is ticked, the tap asks for it; its links open the two texts.
        get.requireView().findViewById<RecyclerView>(R.id.list).getChildAt(0).performClick()
        idle()
        // The agreement prompt is the latest dialog; its two links are read in text order.
        val prompt = ShadowDialog.getLatestDialog()
        val text = prompt.findViewById<TextView>(R.id.tv_content).text as Spanned
        val links = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }
        assertEquals(listOf("《用户协议》", "《隐私政策》"), links.map { text.substring(text.getSpanStart(it), text.getSpanEnd(it)) })
        // Each link's click starts a page whose TYPE extra names the text: USER, then PRIVACY.
        assertEquals(listOf("USER", "PRIVACY"), links.map { it.onClick(prompt.findViewById(R.id.tv_content)); nextStarted().getStringExtra("TYPE") })
        prompt.findViewById<View>(R.id.tv_cancel).performClick()
        idle()
        // After cancel, the test expects a new get-code page, a different instance from get, where
        // the phone is bound by SMS.
        waitFor("the phone binding page") { login.page() !== get && login.page() is MessageLoginGetFragment }
        smsLogin(login, "13800000024")
        waitFor("the bound login") { login.isFinishing }
        SessionStore.logout()
        idle()

        // After logout, a second WeChat tap must sign straight in as the bound phone, with no SMS
        // step.
        val again = startLogin()
        tapWechat(again)
        waitFor("the WeChat login") { again.isFinishing }
        assertEquals("13800000024", userInfo()!!.phone)
    }

    @Test
    fun registerScreenAsksForTheCodeOfANewPhone() {
        val login = startLogin()
        login.page().click(R.id.tv_right)
        login.page().requireView().findViewById<EditText>(R.id.et_account).setText("13800000025")
        idle()
        login.page().click(R.id.tv_get_code)
        // Checked right after the click, without waitFor.
        assertTrue(login.page() is MessageRegisterFragment)
    }

    @Test
    fun anExpiredTokenBringsTheLoginPromptOnMain() {
        loginBySms("13800000026")
        // Signing in again elsewhere ends the tokens that the app holds.
        runBlocking {
            val api = RetrofitProvider.getService()
            // A code is requested first, so lastSmsCode has one for this phone.
            api.sendLoginCodeAck("13800000026")
            api.loginWithSms(MessageLoginBean("13800000026", server.lastSmsCode("13800000026")))
        }
        val main = startMain()
        // Starting main with the ended token brings up ConfirmDialog3 and clears the stored
        // authorization.
        waitFor("the login prompt") { main.supportFragmentManager.fragments.any { it is ConfirmDialog3 } }
        assertEquals("", SessionStore.getAuthorization())
        val prompt = main.supportFragmentManager.fragments.first { it is ConfirmDialog3 }
        prompt.click(R.id.tv_confirm)
        // The prompt's confirm starts LoginActivity.
        assertEquals(LoginActivity::class.java.name, nextStarted().component!!.className)
    }

    /** J1 + J2 + J5 + J7: from the launcher, a new user's login opens the succeed page, whose 开始 opens the questionnaire. */
    @Test
    fun onboardingQuestionnaireFromTheStartPrefillsAndSavesEachPage() {
        // The launcher's first screen shows a ConfirmDialog2 tagged with its class name.
        // Confirming it starts main, which is built from that intent.
        val splash = start(SplashActivity::class.java)
        (splash.supportFragmentManager.findFragmentByTag(ConfirmDialog2::class.java.name) as ConfirmDialog2).click(R.id.tv_confirm)
        val main = start(MainActivity::class.java, nextStarted())
        smsLoginFromMine(main, "13800000027")
        waitFor("the succeed page") { main.page() is RegisterSucceedFragment }
        // The name is set on the server before 开始, so the questionnaire's first field must prefill
        // it.
        runBlocking { RetrofitProvider.getService().refreshUserInfo(mapOf("name" to "张三")) }
        main.page().click(R.id.start)
        val intent = nextStarted()
        assertEquals("CollectQues", intent.getStringExtra("type"))
        val ques = start(QuesActivity::class.java, intent)
        val page = ques.page() as QuesDetailFragment
        val list = page.requireView().findViewById<RecyclerView>(R.id.layout)
        // A lambda, so the first row is found again each time; rows are rebound after scrolls.
        val name = { list.getChildAt(0).findViewById<EditText>(R.id.edit) }
        waitFor("the prefill") { name().text.toString() == "张三" }
        // The hidden gender item takes no row: the last row is the weight.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle()
        // The row is read only after the scroll and idle(), since a position not laid out has no
        // view holder.
        assertEquals("体重", list.findViewHolderForAdapterPosition(list.adapter!!.itemCount - 1)!!.itemView.findViewById<TextView>(R.id.title).text.toString())
        list.scrollToPosition(0)
        idle()
        name().setText("李四")
        idle()
        // The button saves this page's answers, which the test checks through the API, and moves
        // to another page.
        ques.findViewById<View>(R.id.button).performClick()
        idle()
        waitFor("the first page saved") { userInfo()!!.name == "李四" }
        assertTrue(ques.page() !== page)
        // On that page the button reads 完成, and its click finishes the questionnaire with the
        // succeed page gone from main.
        assertEquals("完成", ques.findViewById<TextView>(R.id.button).text.toString())
        ques.findViewById<View>(R.id.button).performClick()
        idle()
        assertTrue(ques.isFinishing)
        assertFalse(main.page() is RegisterSucceedFragment)
    }
}

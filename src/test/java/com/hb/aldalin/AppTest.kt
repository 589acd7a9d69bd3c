package com.hb.aldalin

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import app.api.PreferencesHolder
import app.api.RetrofitProvider
import com.hb.aldalin.bean.MessageLoginBean
import kotlinx.coroutines.runBlocking
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.main.web.WebActivity
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.StubServer

/**
 * Every test runs the app against the in-process stub server on 127.0.0.1: the app's own IP
 * preference points the client at it, as IpFragment does.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        val server: StubServer by lazy { StubServer.start(0) }
    }

    @Before
    fun pointAppAtStubServer() {
        // The app's singletons outlive one test's Application: start each test from empty settings.
        PreferencesHolder.preferences.edit().clear().commit()
        SessionStore.saveIp(server.url())
        RetrofitProvider.setServerIp(server.url())
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * A logged-in user for jobs that start behind the login: the SMS login is done against the
     * stub server (its code read from the server) and kept as the app keeps it; unless [new], the
     * user has filled in the onboarding questionnaire.
     */
    fun loginBySms(phone: String = "13800000001", new: Boolean = false): Unit = runBlocking {
        val api = RetrofitProvider.getService()
        api.sendLoginCodeAck(phone)
        val login = api.loginWithSms(MessageLoginBean(phone, server.lastSmsCode(phone)))
        SessionStore.saveLogin(login.data!!)
        RetrofitProvider.setServerIp()
        if (!new) RetrofitProvider.getService().refreshUserInfo(mapOf("infoStatus" to "1"))
    }

    /** Runs the main looper until [done] holds (network answers come from other threads). */
    fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            idle()
            Thread.sleep(10)
        }
    }

    fun WebActivity.webView(): WebView = views(window.decorView).filterIsInstance<WebView>().single()

    fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Runs the main looper a task at a time until [done]: a screen that keeps reopening itself never lets idle() end. */
    fun runTasksUntil(what: String, done: () -> Boolean) {
        repeat(500) { if (!done()) shadowOf(Looper.getMainLooper()).runOneTask() }
        check(done()) { "not reached: $what" }
    }

    /** A report's web page (as its row opens it) whose bridge asks for the diet page (JumpDietClick), which closes it. */
    fun jumpToDietFrom(report: Intent) {
        val web = Robolectric.buildActivity(WebActivity::class.java, report).setup().get()
        idle()
        val bridge = shadowOf(web.webView()).getJavascriptInterface("javaFunction")
        bridge.javaClass.getMethod("JumpDietClick", String::class.java).invoke(bridge, "")
        assertTrue(web.isFinishing)
    }
}

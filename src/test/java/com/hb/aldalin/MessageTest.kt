/*
 * Drives the message list, the chat with a doctor, the Home tour, the upgrade dialog and push
 * registration under Robolectric, against the server that AppTest provides. Most tests log in
 * first and then build MainActivity through startMain, which records the controller in screens so
 * that closeScreens can tear it down after the test. Views are reached through Home's pager page,
 * the nav controller of host_fragment, and list rows that row forces into layout. Started
 * activities are read from the shadow's queue, which some tests drain first so that an earlier
 * start cannot answer the assertion. Server-side effects are checked by calling the API directly
 * or over raw HTTP.
 */
package com.hb.aldalin

import android.Manifest
import android.app.DownloadManager
import android.content.Intent
import android.view.MotionEvent
import app.learn.LearnData
import app.learn.LearnManager
import com.hb.aldalin.learn.LearnActivity
import com.hb.aldalin.update.DownloadHelper
import com.hb.aldalin.update.UpgradeDialogFragment
import android.provider.Settings
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.api.RetrofitProvider
import cn.jpush.android.api.JPushInterface
import com.hb.aldalin.bean.DoctorBean
import com.hb.aldalin.main.ask.FriendViewModel
import com.hb.aldalin.main.home.HomeFragment
import com.hb.aldalin.main.home.MainActivity
import com.hb.aldalin.main.login.LoginActivity
import com.hb.aldalin.widget.FragmentListAdapter
import com.tencent.qcloud.tuikit.tuichat.classicui.page.TUIC2CChatActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** J13-J17: messages, chat with the doctor, push registration and the notification tap. */
class MessageTest : AppTest() {

    /**
     * Only startMain adds to this list, so screens a test builds directly, such as the chat and
     * tour activities, are not torn down by closeScreens.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /** A screen left open would still follow the app's shared state in the next test. */
    @After
    fun closeScreens() = screens.forEach { runCatching { it.pause().stop().destroy() } }

    /**
     * setup() takes the activity through create, start and resume, and idle() runs before the
     * activity is returned so the test reads views after that pending work.
     */
    private fun startMain(): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).also { screens += it }.setup().get()
        idle()
        return main
    }

    /**
     * Home is page 0 of the pager adapter, and both casts throw if the adapter type or the page
     * order changes.
     */
    private fun home(main: MainActivity) =
        (main.binding.vpContent.adapter as FragmentListAdapter).getItem(0) as HomeFragment

    /**
     * A list that was never laid out has no bound children, so findViewByPosition would return
     * null and the !! would throw; the fixed 1080x1920 box binds only the rows that fit in it.
     */
    private fun RecyclerView.row(i: Int): View {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 1920)
        return layoutManager!!.findViewByPosition(i)!!
    }

    /** The server's own record of the user, as the app cannot read the registration id back. */
    private fun userJson() = (java.net.URL(server.url() + "api/getUserInfo").openConnection() as java.net.HttpURLConnection)
        .apply { setRequestProperty("Authorization", com.hb.aldalin.common.SessionStore.getAuthorization()) }
        .inputStream.reader().readText()

    /**
     * Reads the message types from the API rather than from the screen; the !! fails the test when
     * the response has no data.
     */
    private fun entrances() = runBlocking { RetrofitProvider.getService().getMessageEntrances().data!! }

    @Test
    fun messagesAreListedAndOpeningATypeMarksItRead() {
        loginBySms()
        val main = startMain()
        home(main).requireView().findViewById<View>(R.id.message).performClick()
        idle()
        val nav = main.findNavController(R.id.host_fragment)
        assertEquals(R.id.messageFragment, nav.currentDestination!!.id)
        val list = main.findViewById<RecyclerView>(R.id.messages)
        waitFor("message types") { (list.adapter?.itemCount ?: 0) > 0 }
        // Before the type is opened, the server counts one unread message in the first type.
        assertEquals(1, entrances()[0].unreadCount)

        list.row(0).performClick()
        idle()
        assertEquals(R.id.messageDetailFragment, nav.currentDestination!!.id)
        val detail = main.findViewById<RecyclerView>(R.id.layout)
        waitFor("messages of the type") { (detail.adapter?.itemCount ?: 0) > 0 }
        assertEquals("欢迎使用！", detail.row(0).findViewById<TextView>(R.id.context).text.toString())
        // Opening the type's messages is what clears its unread count on the server, so the check
        // polls the API rather than the screen.
        waitFor("the type marked read") { entrances()[0].unreadCount == 0 }

        // 消息设置's 新消息通知 opens the system page of the app's notification settings.
        nav.popBackStack()
        idle()
        main.findViewById<View>(R.id.setting).performClick()
        idle()
        // Empties the started-activity queue so the next read sees only the intent that the
        // settings row fires.
        while (shadowOf(main).nextStartedActivity != null) Unit
        main.findViewById<RecyclerView>(R.id.layout).row(0).performClick()
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, shadowOf(main).nextStartedActivity?.action)
    }

    @Test
    fun messagesAskForTheLoginFirst() {
        val main = startMain()
        home(main).requireView().findViewById<View>(R.id.message).performClick()
        idle()
        // Without a login the tap does not navigate, so the destination stays mainFragment and
        // LoginActivity is started instead.
        assertEquals(R.id.mainFragment, main.findNavController(R.id.host_fragment).currentDestination!!.id)
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    /** The chat list is the 好友 tab of the weight page (Home's 体重 card). */
    @Test
    fun theDoctorsChatListOpensTheChatWithItsHistory() {
        loginBySms()
        // Stores doctor D1001 so that the friend list has a first row to open.
        runBlocking { RetrofitProvider.getService().saveDoctor(DoctorBean(ident = "D1001")) }
        val main = startMain()
        home(main).requireView().findViewById<View>(R.id.weight_View).performClick()
        idle()
        main.findViewById<View>(R.id.friend).performClick()
        idle()
        val list = main.findViewById<RecyclerView>(R.id.messages)
        waitFor("the friend list") { list.findViewHolderForAdapterPosition(0) != null }
        assertTrue(list.isShown && list.height > 0)
        while (shadowOf(main).nextStartedActivity != null) Unit // the tour that Home may have started
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // peekNextStartedActivity looks without consuming, so the nextStartedActivity call below
        // still returns the chat intent.
        waitFor("the chat page") { shadowOf(main).peekNextStartedActivity() != null }
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(TUIC2CChatActivity::class.java.name, intent.component!!.className)
        // The chatId extra must match the first friend's account held in FriendViewModel's shared
        // LiveData.
        assertEquals(FriendViewModel.friendsLiveData.value!![0].friendAccount, intent.getStringExtra("chatId"))

        val chat = Robolectric.buildActivity(TUIC2CChatActivity::class.java, intent).setup().get()
        // The history ListView is found by its position in the tree, as the second child of the
        // first child of the content view, so a change to the chat page's layout moves it.
        val history = (chat.window.decorView.findViewById<View>(android.R.id.content) as android.view.ViewGroup)
            .let { (it.getChildAt(0) as android.view.ViewGroup).getChildAt(1) as ListView }
        waitFor("the chat history") { (history.adapter?.count ?: 0) > 0 }
        assertTrue(history.adapter.getItem(0).toString().contains("王医生"))

        // Looks the holder up again on each call, because the row can be rebound while waitFor
        // polls.
        fun badge() = list.findViewHolderForAdapterPosition(0)?.itemView?.findViewById<View>(R.id.image_new_count)?.visibility
        assertEquals(View.VISIBLE, badge())
        // The sweep control marks every chat read, after which the new-count badge of the row is
        // GONE.
        main.findViewById<View>(R.id.sweep).performClick()
        waitFor("all chats marked read") { badge() == View.GONE }
    }

    /** J15: a user who finished onboarding gets the tour on Home once, step by step. */
    @Test
    fun theTourStartsOnHomeShowsEachStepAndClosesAfterTheLast() {
        loginBySms()
        val main = startMain()
        var started: Intent? = null
        waitFor("the tour") {
            // Consumes started intents until it finds one for LearnActivity, so any other intents
            // are dropped from the queue; when none has started yet, started stays null and the
            // polling goes on.
            started = generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == LearnActivity::class.java.name }
            started != null
        }
        val tour = Robolectric.buildActivity(LearnActivity::class.java, started).setup().get()
        val text = tour.findViewById<TextView>(R.id.text_content)
        assertEquals("扫一扫，快速绑定您的专属医生", text.text.toString())
        // A single ACTION_DOWN event at (0,0) is reused for every step, because these steps do not
        // depend on where the tap lands.
        val tap = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0f, 0f, 0)
        tour.onTouchEvent(tap)
        assertEquals("了解您的健康情况，从居家自测开始", text.text.toString())
        // The back key does not close the tour; it ends only after the last step is tapped
        // through.
        tour.onBackPressed()
        assertFalse(tour.isFinishing)
        // Six more taps pass the last step, after which LearnManager's step list is empty.
        repeat(6) { tour.onTouchEvent(tap) }
        assertTrue(tour.isFinishing)
        assertEquals(0, LearnManager.dataList.size)
        // loadLearnData returns false for a target View that was never measured or laid out.
        assertFalse("a target not laid out rejects the tour", LearnManager.loadLearnData("x", listOf(LearnData("x", View(main)))))
    }

    @Test
    fun aNewerVersionOffersTheUpgradeWhoseConfirmStartsTheDownload() {
        val app = RuntimeEnvironment.getApplication()
        // Both permissions are granted on the shadows before the flow runs, because the test
        // expects confirm to enqueue the download straight away.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        loginBySms()
        val main = startMain()
        main.findNavController(R.id.host_fragment).navigate(R.id.action_to_homeFragmentAbout)
        idle()
        main.findViewById<View>(R.id.tvCheckUpdate).performClick()
        val tag = UpgradeDialogFragment::class.java.name
        waitFor("the upgrade dialog") { main.supportFragmentManager.findFragmentByTag(tag)?.view != null }
        val dialog = main.supportFragmentManager.findFragmentByTag(tag)!!.requireView()
        // The server answers the version check with 1.2.0-beta, which the dialog shows as its beta
        // title.
        assertEquals("1.2.0-beta", dialog.findViewById<TextView>(R.id.beta_title).text.toString())
        dialog.findViewById<View>(R.id.beta_confirm_button).performClick()
        idle()
        val downloads = shadowOf(app.getSystemService(DownloadManager::class.java))
        assertEquals(1, downloads.requestCount)
        // Queries every download held by DownloadHelper's manager and takes the id of the first
        // row, which is the one request counted above.
        val id = DownloadHelper.downloadManager.query(DownloadManager.Query()).run { moveToFirst(); getLong(getColumnIndex(DownloadManager.COLUMN_ID)) }
        assertEquals(server.url() + "pages/app-1.2.0.apk", shadowOf(downloads.getRequest(id)).uri.toString())
        // DownloadHelper keeps its downloading flag set after enqueueing, which is what holds back
        // a second check.
        assertTrue("a second check waits for the download", DownloadHelper.downloading)
    }

    @Test
    fun theRegistrationIdReachesTheServerAndATapOpensMain() {
        loginBySms()
        startMain()
        val app = RuntimeEnvironment.getApplication()
        // The id comes from the push SDK in the test process, and userJson reads the server's copy
        // of it back.
        val id = JPushInterface.getRegistrationID(app)
        assertTrue(id.isNotEmpty())
        waitFor("the registration id on the server") { userJson().contains("\"registrationId\":\"$id\"") }
        // Sends the SDK's receiver action for an opened notification, with an extras JSON that
        // carries templateId 42; the app must start MainActivity with templateId as a string
        // extra.
        app.sendBroadcast(Intent(JPushInterface.ACTION_RECEIVER).setPackage(app.packageName)
            .putExtra(JPushInterface.EXTRA_EVENT, "opened").putExtra("extras", "{\"templateId\":\"42\"}"))
        idle()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("42", opened.getStringExtra("templateId"))
    }
}

/*
 * Runs MainActivity and WebActivity under Robolectric against the server object, covering the home
 * feed, channel editing, the page types that WebActivity loads, the questionnaire bridge and QR
 * codes read from the album. Most tests log in with their own phone through startMain, reach
 * HomeFragment as page 0 of the activity's pager, tap its views and then poll the server or a
 * LiveData with waitFor, because answers arrive on other threads. Counts and saved settings are
 * read straight through RetrofitProvider's service, to check what a tap changed on the server.
 * scan draws a real QR image with ZXing and hands it back as the album picker's result, so the
 * scanner decodes it as it would a picked photo.
 */
package com.hb.aldalin

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.RetrofitProvider
import com.aldalin.util.ClickThrottle
import com.google.android.material.tabs.TabLayout
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.hb.aldalin.bean.Article
import com.hb.aldalin.main.home.ChannelRecycleFragment
import com.hb.aldalin.main.home.DoctorDialog
import com.hb.aldalin.main.home.HomeFragment
import com.hb.aldalin.main.home.HomeViewModel
import com.hb.aldalin.main.home.HomeViewModel2
import com.hb.aldalin.main.home.MainActivity
import com.hb.aldalin.main.home.RealNameDialog
import com.hb.aldalin.main.home.SchemeImportDialog
import com.hb.aldalin.main.picture.PictureActivity
import com.hb.aldalin.main.scan.HwQrCodeActivity
import com.hb.aldalin.main.web.WebActivity
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.FragmentListAdapter
import com.hb.aldalin.widget.ShareDialog
import com.hb.aldalin.widget.player.MyPlayerView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** J8-J12: home feed, channels, web pages, questionnaire bridge and QR scan, from MainActivity. */
class HomeTest : AppTest() {

    /** The tap throttle is process-wide and keyed by class: each test starts as a fresh app does. */
    @Before
    fun forgetEarlierTaps() = ClickThrottle.lastTimes.clear()

    /**
     * Logs in first so MainActivity starts with a session; the idle lets its first loads get
     * posted.
     */
    private fun startMain(phone: String): MainActivity {
        loginBySms(phone)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return main
    }

    /**
     * HomeFragment is item 0 of the pager's FragmentListAdapter; both casts throw otherwise.
     */
    private fun home(main: MainActivity) =
        (main.binding.vpContent.adapter as FragmentListAdapter).getItem(0) as HomeFragment

    /**
     * Reads one article's readCount from the records of getChannelArticles(1, 10, 0, 0); first
     * throws if that id is not among them.
     */
    private fun readCount(id: Int) = runBlocking {
        RetrofitProvider.getService().getChannelArticles(1, 10, 0, 0).data!!.records!!.first { it.articleId == id }.readCount
    }

    /** J8 + J10: banners and the first channel's articles show; a tapped article is counted and opens in WebActivity. */
    @Test
    fun homeFeedShowsServerContentAndAnArticleOpensCountedAndShared() {
        val main = startMain("13800000010")
        val home = home(main)
        // HomeViewModel's LiveData is filled by a network call, so the looper runs until it holds
        // the banners.
        waitFor("banners") { HomeViewModel.dataLiveData.value != null }
        assertEquals(listOf("新春活动"), HomeViewModel.dataLiveData.value!!.map { it.name })
        // Each channel's list carries its position as its view id: 0 is the first channel, 1 the
        // second.
        waitFor("articles") { (home.view?.findViewById<RecyclerView>(0)?.adapter?.itemCount ?: 0) > 0 }
        waitFor("live stream") { home.requireView().findViewById<View>(R.id.stream_View).visibility == View.VISIBLE }
        val list = home.requireView().findViewById<RecyclerView>(0)
        // The count before the tap; the wait below expects exactly one more.
        val before = readCount(1)
        val adapter = list.adapter!!
        // The holder is created and bound by hand, so the check needs no layout pass over the
        // list.
        val holder = adapter.createViewHolder(list, adapter.getItemViewType(0))
        adapter.bindViewHolder(holder, 0)
        assertEquals("认识盆底肌", holder.itemView.findViewById<TextView>(R.id.title).text.toString())
        // Tapping the article counts a read on the server and starts WebActivity, whose intent is
        // taken below.
        holder.itemView.performClick()
        // before!! fails at once if the server keeps no count for article 1.
        waitFor("read counted") { readCount(1) == before!! + 1 }

        // the second channel holds a video: starting it counts a video read
        val videos = home.requireView().findViewById<RecyclerView>(1)
        // Selecting tab 1 makes the second channel load its videos.
        home.requireView().findViewById<TabLayout>(R.id.tab).getTabAt(1)!!.select()
        waitFor("videos") { (videos.adapter?.itemCount ?: 0) > 0 }
        val videoReads = readCount(3)!!
        // Created with view type 0 and bound to row 0 by hand, as for the article above.
        val row = videos.adapter!!.createViewHolder(videos, 0).also { videos.adapter!!.bindViewHolder(it, 0) }
        // startPlayLogic starts the player, and starting it counts a video read on the server.
        row.itemView.findViewById<MyPlayerView>(R.id.videoVideo).startPlayLogic()
        waitFor("video read counted") { readCount(3) == videoReads + 1 }

        // The article tap above started WebActivity; its intent is taken here.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, opened.component!!.className)
        // Builds WebActivity from that intent, as the system would.
        val web = Robolectric.buildActivity(WebActivity::class.java, opened).setup().get()
        idle()
        val page = web.webView()
        // The article's page with id 1 was loaded.
        assertEquals("pages/article?id=1", shadowOf(page).lastLoadedUrl)
        // R.id.other opens the share sheet.
        web.findViewById<View>(R.id.other).performClick()
        idle()
        // The ShareDialog may sit in the activity's manager or in a fragment's child manager, so
        // both are searched.
        val share = web.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it }
            .filterIsInstance<ShareDialog>().single()
        // Runs the copy-link item's action straight from the dialog's items.
        share.items.first { it.text == "复制链接" }.callback.onAction()
        val clip = web.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The clipboard holds the same page address that was loaded.
        assertEquals("pages/article?id=1", clip.primaryClip!!.getItemAt(0).text.toString())
    }

    /** J9: channels added from the recommendations and dragged into a new order are saved and become the home tabs. */
    @Test
    fun channelsAddedAndReorderedAreSaved() {
        val main = startMain("13800000011")
        val home = home(main)
        val tabs = home.requireView().findViewById<TabLayout>(R.id.tab)
        // Home starts with two channel tabs.
        waitFor("channel tabs") { tabs.tabCount == 2 }
        home.requireView().findViewById<View>(R.id.more).performClick()
        idle()
        // The picker is added to the activity's manager with its class name as tag.
        val picker = main.supportFragmentManager.findFragmentByTag(ChannelRecycleFragment::class.java.name) as ChannelRecycleFragment
        val mine = picker.requireView().findViewById<RecyclerView>(R.id.recycle)
        // The adapter is set only once the user's channels arrive.
        waitFor("my channels") { mine.adapter != null }
        idle()
        // Taps each recommended channel in recycle1 by its text; the tap goes to the label's
        // parent, which is the cell.
        for (name in listOf("盆底健康", "产后恢复")) {
            (texts(picker.requireView().findViewById(R.id.recycle1)).getValue(name).parent as View).performClick()
            idle()
        }
        // drag 产后恢复 in front of 盆底健康 (a 4-column grid: one cell to the left)
        val dragged = texts(mine).getValue("产后恢复").parent as View
        // The touch starts at the centre of the dragged cell.
        val x = dragged.left + dragged.width / 2f
        val y = dragged.top + dragged.height / 2f
        // Down, two moves to the left of 0.6 and 1.1 cell widths, then up at the last point; the
        // looper is idled after each event so they are handled in order.
        for ((action, dx) in listOf(MotionEvent.ACTION_DOWN to 0f, MotionEvent.ACTION_MOVE to -dragged.width * 0.6f,
                MotionEvent.ACTION_MOVE to -dragged.width * 1.1f, MotionEvent.ACTION_UP to -dragged.width * 1.1f)) {
            mine.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x + dx, y, 0))
            idle()
        }
        val finish = picker.requireView().findViewById<TextView>(R.id.finish)
        // The finish button's text is checked before the tap that saves the channels.
        assertEquals("完成", finish.text.toString())
        finish.performClick()
        idle()
        // The server's habit lists the two channels in the dragged order.
        waitFor("habit saved") { savedChannels() == listOf("产后恢复", "盆底健康") }
        picker.requireView().findViewById<View>(R.id.close).performClick()
        // takeLast(2): the added channels come after the tabs home already had.
        waitFor("home tabs") { (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }.takeLast(2) == listOf("产后恢复", "盆底健康") }
    }

    /**
     * The names of the user's sub-channels as the server saved them; each !! throws if a level is
     * missing.
     */
    private fun savedChannels() = runBlocking { RetrofitProvider.getService().getChannelHabit().data!!.myChannel!!.subChannel!!.map { it.text } }

    /** J10: the legal pages load the code's own addresses; an article without a link shows its content as HTML. */
    @Test
    fun pageTypesChooseWhatTheWebViewLoads() {
        // Builds and sets up a WebActivity from [intent] and returns its only WebView.
        fun open(intent: Intent): WebView {
            val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
            idle()
            return web.webView()
        }
        val app = RuntimeEnvironment.getApplication()
        // The PRIVACY type loads a fixed address of the code's own.
        val privacy = open(Intent(app, WebActivity::class.java).putExtra("TYPE", "PRIVACY").putExtra("BAR", false))
        assertEquals("https://api2.service.example/health-privacy/", shadowOf(privacy).lastLoadedUrl)
        // An article with content but no link.
        val article = Article(articleId = 2, type = 1, content = "<p>产后42天复查后即可开始。</p>", title = "产后何时开始康复")
        val html = open(Intent(app, WebActivity::class.java).putExtra("TYPE", "BEAN").putExtra("ARTICLE_BEAN", article))
        // No URL was loaded: the content went through loadDataWithBaseURL instead.
        assertEquals(null, shadowOf(html).lastLoadedUrl)
        assertEquals(article.content, shadowOf(html).lastLoadDataWithBaseURL.data)
    }

    /** J8/J12: without a login, the scan and channel buttons ask to log in instead of opening. */
    @Test
    fun scanAndChannelsNeedALogin() {
        // No loginBySms here: the preferences cleared in AppTest's setup leave no session.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val view = home(main).requireView()
        // Both buttons are tapped, and only the latest toast is checked.
        view.findViewById<View>(R.id.scan).performClick()
        view.findViewById<View>(R.id.more).performClick()
        idle()
        assertEquals("请登录账号", ShadowToast.getTextOfLatestToast())
        // generateSequence drains every started activity until none is left, and none of them may
        // be the scanner.
        assertTrue(generateSequence { shadowOf(main).nextStartedActivity }.none { it.component?.className == HwQrCodeActivity::class.java.name })
        assertEquals(null, main.supportFragmentManager.findFragmentByTag(ChannelRecycleFragment::class.java.name))
    }

    /** J11: a questionnaire page opened by id loads its address, and the page's javaFunction bridge closes it. */
    @Test
    fun questionnaireBridgeClosesThePage() {
        // Opens WebActivity with the questionnaire's type id and an address on the server.
        val intent = Intent(RuntimeEnvironment.getApplication(), WebActivity::class.java)
            .putExtra("typeId", R.id.questionnaireFragment).putExtra("URL", server.url() + "ques/1")
        val web = Robolectric.buildActivity(WebActivity::class.java, intent).setup().get()
        idle()
        val page = web.webView()
        assertEquals(server.url() + "ques/1", shadowOf(page).lastLoadedUrl)
        // The object registered as javaFunction, called by reflection as the page's script would
        // call it.
        val bridge = shadowOf(page).getJavascriptInterface("javaFunction")
        // Handing a score to SendDataToApp closes the page.
        bridge.javaClass.getMethod("SendDataToApp", String::class.java).invoke(bridge, "{\"score\":3}")
        assertTrue(web.isFinishing)
    }

    /** J12: a doctor's code picked from the album asks a user without a name for it, then binds the doctor. */
    @Test
    fun scannedDoctorCodeAsksForTheRealNameAndBindsTheDoctor() {
        val main = startMain("13800000012")
        // The scan tap starts the scanner, whose intent scan() takes.
        home(main).requireView().findViewById<View>(R.id.scan).performClick()
        // A type 1 code with an ident: a doctor's code.
        scan(main, """{"type":1,"ident":"D1001","doctorName":"王医生","hospitalName":"第一人民医院"}""")
        // The doctor dialog shows the name from the code.
        val doctor = main.supportFragmentManager.fragments.filterIsInstance<DoctorDialog>().single()
        assertEquals("王医生", doctor.requireView().findViewById<TextView>(R.id.name).text.toString())
        // This user has no real name yet, so confirming opens RealNameDialog before binding.
        doctor.requireView().findViewById<View>(R.id.confirm).performClick()
        idle()
        val realName = main.supportFragmentManager.fragments.filterIsInstance<RealNameDialog>().single()
        realName.requireView().findViewById<EditText>(R.id.edit).setText("张三")
        realName.requireView().findViewById<View>(R.id.confirm).performClick()
        // The doctor is bound on the server once the name has been given.
        waitFor("doctor bound") { runBlocking { RetrofitProvider.getService().getDoctorPage().data!!.records!!.map { it.doctorName } } == listOf("王医生") }
        waitFor("name saved") { HomeViewModel2.userInfoLiveData.value?.name == "张三" }
    }

    /** J12, type 3: a scheme code lists its schemes in the import sheet, and importing adds them with their planned times. */
    @Test
    fun scannedSchemeCodeImportsTheSchemes() {
        val main = startMain("13800000013")
        home(main).requireView().findViewById<View>(R.id.scan).performClick()
        // A type 3 code for this user's phone, listing scheme 101 with a time of 10.
        scan(main, """{"type":3,"ident":"D1001","phone":"13800000013","list":[{"id":101,"time":10}]}""")
        waitFor("import sheet") { main.supportFragmentManager.fragments.any { it is SchemeImportDialog } }
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<SchemeImportDialog>().single()
        val schemes = sheet.requireView().findViewById<RecyclerView>(R.id.recycle)
        // The sheet looks the schemes up before it lists them, so the wait holds until one row is
        // shown.
        waitFor("schemes listed") { schemes.adapter?.itemCount == 1 }
        // Idles so the rows are bound before their texts are read.
        idle()
        assertTrue(texts(schemes).containsKey("神经肌肉电刺激"))
        // addCard imports the listed schemes.
        sheet.requireView().findViewById<View>(R.id.addCard).performClick()
        waitFor("schemes imported") {
            runBlocking { RetrofitProvider.getService().getOwnSchemes("0").data!!.map { it.name to it.planTimes } } == listOf("神经肌肉电刺激" to 10)
        }
    }

    /** J12 errors: a code without an ident is refused at once; an unknown doctor's code shows the server's refusal. */
    @Test
    fun badCodesAreRefused() {
        // A name is set before the activity starts, so confirming a doctor needs no
        // RealNameDialog.
        loginBySms("13800000014")
        runBlocking { RetrofitProvider.getService().refreshUserInfo(mapOf("name" to "李四")) }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // No idle first: waitFor runs the looper until the user info with the name arrives.
        waitFor("user") { HomeViewModel2.userInfoLiveData.value?.name == "李四" }
        home(main).requireView().findViewById<View>(R.id.scan).performClick()
        // Without an ident the code is refused before any server call, so the dialog is already
        // there.
        scan(main, """{"type":1,"doctorName":"无名"}""")
        assertEquals("非法二维码，请联系医生！", dialogText(main))
        // Dismissed so that dialogText finds a single dialog next time.
        main.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog3>().forEach { it.dismiss() }
        idle()

        home(main).requireView().findViewById<View>(R.id.scan).performClick()
        // An unknown ident gets past the local check; the server refuses it only once confirmed.
        scan(main, """{"type":1,"ident":"D9999","doctorName":"假医生"}""")
        main.supportFragmentManager.fragments.filterIsInstance<DoctorDialog>().single()
            .requireView().findViewById<View>(R.id.confirm).performClick()
        waitFor("refusal") { main.supportFragmentManager.fragments.any { it is ConfirmDialog3 } }
        assertEquals("医生不存在", dialogText(main))
        // No doctor was bound.
        assertTrue(runBlocking { RetrofitProvider.getService().getDoctorPage().data!!.records!!.isEmpty() })
    }

    /**
     * The content text of the only ConfirmDialog3; single throws if there are none or several.
     */
    private fun dialogText(main: MainActivity) = main.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog3>()
        .single().requireView().findViewById<TextView>(R.id.tv_content).text.toString()

    /** Picks a picture of a QR code holding [text] in the scanner that [main] opened. */
    private fun scan(main: MainActivity, text: String) {
        // The scanner is built from the intent that the scan tap started.
        val scanner = Robolectric.buildActivity(HwQrCodeActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        // The album button starts PictureActivity, taken from the scanner next.
        scanner.findViewById<View>(R.id.album_button_image_Button).performClick()
        val picker = Robolectric.buildActivity(PictureActivity::class.java, shadowOf(scanner).nextStartedActivity).setup().get()
        // Encodes [text] as a 240x240 QR matrix in UTF-8, so Chinese text survives the round trip.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240, mapOf(EncodeHintType.CHARACTER_SET to "UTF-8"))
        val qr = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888)
        // Copies the matrix into the bitmap one pixel at a time, black where a module is set.
        for (x in 0 until 240) for (y in 0 until 240) qr.setPixel(x, y, if (matrix[x, y]) Color.BLACK else Color.WHITE)
        // Delivers the bitmap under "data" as an OK result to the picker's request, as a picked
        // photo would come back.
        shadowOf(picker).receiveResult(shadowOf(picker).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().putExtra("data", qr))
        // The scanner finished once it had decoded the code.
        assertTrue(scanner.isFinishing)
        idle()
    }

    /**
     * Every TextView under [v] keyed by its text; a later view with the same text replaces an
     * earlier one.
     */
    private fun texts(v: View): Map<String, TextView> = views(v).filterIsInstance<TextView>().associateBy { it.text.toString() }
}

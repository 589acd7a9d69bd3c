/*
 * Robolectric tests that drive MainActivity's weight pages through its navigation host against the
 * stub server, checking what each screen shows and then what the server API holds afterwards. Each
 * test logs in as a fresh numbered user, builds MainActivity through openMain, navigates with the
 * host's NavController and polls with waitFor until asynchronous loads reach the views. The fields
 * main and screen are set by openMain, so the helpers that read them (current, host,
 * heartTakeAndFinish, searchFrom) only work after a screen is open. closeMain tears that screen
 * down after each test.
 */
package com.hb.aldalin

import android.view.View
import android.widget.TextView
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import app.api.RetrofitProvider
import com.hb.aldalin.bean.WeightBean
import com.hb.aldalin.bean.WeightInfoBean
import com.hb.aldalin.main.home.HomeViewModel2
import com.hb.aldalin.main.home.MainActivity
import com.hb.aldalin.main.weight.HealthReportDialog
import com.hb.aldalin.main.weight.WeightFragment
import com.hb.aldalin.main.weight.WeightFragment3
import com.hb.aldalin.main.weight.WeightInputDialog
import com.hb.aldalin.widget.ConfirmDialog3
import com.hb.aldalin.widget.FragmentListAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.robolectric.Shadows.shadowOf
import com.hb.aldalin.main.web.WebActivity
import org.robolectric.shadows.ShadowDialog
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.hb.aldalin.main.weight.WeightWeightFragment
import com.hb.aldalin.main.weight.WeightTempFragment
import com.hb.aldalin.main.weight.WeightListFragment
import com.hb.aldalin.main.weight.TempListFragment
import androidx.appcompat.widget.SearchView
import com.google.android.material.tabs.TabLayout
import com.hb.aldalin.main.weight.WeightCalorieFragment
import com.hb.aldalin.main.weight.WeightFoodSearchFragment
import com.hb.aldalin.main.weight.WeightFoodDetailDialogFragment
import com.hb.aldalin.widget.TopTabView
import com.hb.aldalin.bean.SportRecordBean
import com.hb.aldalin.bean.SportUploadBean
import com.hb.aldalin.main.weight.WeightSportSearchFragment
import com.hb.aldalin.main.weight.WeightSportDetailDialog
import com.hb.aldalin.main.weight.WeightWeeklySportFragment

/** J34-J40: the weight pages, opened as the app opens them, against the stub server. */
class WeightTest : AppTest() {
    /**
     * Kept in the companion because JUnit builds a new WeightTest per test, so the count carries
     * over from test to test; with users at 1, "1390000%04d" gives 13900000001.
     */
    companion object { var users = 0 }
    /**
     * A getter, so getService is called again on every use of api.
     */
    private val api get() = RetrofitProvider.getService()
    private lateinit var main: MainActivity
    /**
     * Left uninitialized by tests that never open a screen, which is why closeMain checks
     * isInitialized first.
     */
    private lateinit var screen: ActivityController<MainActivity>

    /** Each test is its own user, as the server keeps its state across tests. */
    @Before
    fun login() = loginBySms("1390000%04d".format(++users))

    /** A screen left open would still follow the app's shared state in the next test. */
    @After
    fun closeMain() { if (::screen.isInitialized) runCatching { screen.pause().stop().destroy() } }

    /** Opens the weight home of this test's user, with its form filled and a weight saved: the plain home, as the user is taken out of the research projects. */
    private fun openPlainWeightHome() {
        // users has already been incremented by login, so this is the same phone number the test
        // logged in with.
        server.leaveProjects("1390000%04d".format(users))
        runBlocking {
            // Saved before the activity opens, so the home loads this data when it first appears.
            api.saveWeightInfo(WeightInfoBean(height = 170.0, initialWeight = 70.0, job = 1, target = 1))
            api.saveWeight(WeightBean(68.0))
        }
        openMain()
        main.findViewById<View>(R.id.weight_View).performClick()
        idle()
    }

    private fun openMain() {
        // setup() takes the activity through create, start and resume, so its views exist when it
        // returns.
        screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        main = screen.get()
        idle()
    }

    private fun host() = main.supportFragmentManager.findFragmentById(R.id.host_fragment) as NavHostFragment
    /**
     * The NavHostFragment's primary navigation fragment is the destination on screen; the !!
     * throws if nothing has been navigated to yet.
     */
    private fun current(): Fragment = host().childFragmentManager.primaryNavigationFragment!!
    private fun text(root: View, id: Int) = root.findViewById<TextView>(id).text.toString()

    /**
     * Opens a new MainActivity each time, then navigates to the given action or destination and
     * returns the fragment that ends up on screen.
     */
    private fun open(action: Int): Fragment {
        openMain()
        host().navController.navigate(action)
        idle()
        return current()
    }

    /** Confirms the picker that the last tap opened, on its preset value. */
    private fun pickPreset() {
        // Takes the most recent Dialog that Robolectric has seen, so it has to run right after the
        // tap that opened the picker.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmTv).performClick()
        idle()
    }

    /** Taps the delete of the list's first row and confirms it. */
    private fun deleteFirstRow(list: RecyclerView, fm: FragmentManager) {
        // findViewHolderForAdapterPosition gives null until the row is laid out, so callers wait
        // for row 0 before calling this.
        list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.delete).performClick()
        idle()
        // The confirm dialog is looked up by ConfirmDialog3's class name used as its tag.
        fm.findFragmentByTag(ConfirmDialog3::class.java.name)!!.requireView().findViewById<View>(R.id.tv_confirm).performClick()
        idle()
    }

    @Test
    fun j34WeightHomeShowsTheServersDataAndSavesTheForm() {
        openPlainWeightHome()
        val home = current() as WeightFragment
        val page = (home.requireView().findViewById<ViewPager>(R.id.vp_content).adapter as FragmentListAdapter).getItem(0)
        assertTrue(page is WeightFragment3)
        // Worked number: 68 / (1.70 × 1.70) = 68 / 2.89 ≈ 23.529, shown as "23.53".
        waitFor("weight info") { text(page.requireView(), R.id.weight) == "68.0" }
        assertEquals("23.53", text(page.requireView(), R.id.bmi))
        // Both target checks in this test are 90% of the initial weight: 70 gives 63 here, and 80
        // gives 72 below.
        assertEquals(listOf("70.0", "63.0", "5"), listOf(R.id.weight_start, R.id.weight_target, R.id.weight_loss).map { text(page.requireView(), it) })

        page.requireView().findViewById<View>(R.id.info).performClick()
        idle()
        val dialog = page.parentFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name) as WeightInputDialog
        waitFor("form filled") { text(dialog.requireView(), R.id.height) == "170.0" }
        // The text is set directly rather than typed, and calculateBmi is then called explicitly
        // before tapping finish.
        dialog.requireView().findViewById<TextView>(R.id.weight).text = "80"
        dialog.calculateBmi()
        dialog.requireView().findViewById<View>(R.id.finish).performClick()
        // Polls the server itself because the save runs asynchronously after the tap.
        waitFor("saved info") { runBlocking { api.getWeightInfo().data!!.initialWeight } == 80.0 }
        assertEquals(72.0, runBlocking { api.getWeightInfo().data!!.targetWeight }, 0.01)
    }

    @Test
    fun j35AWeightIsSavedListedChartedAndDeleted() {
        // No weight is saved, so the record list starts empty and the single preset pick gives
        // exactly one row.
        runBlocking { api.saveWeightInfo(WeightInfoBean(height = 170.0, initialWeight = 70.0)) }
        val page = open(R.id.action_weightFragment_to_weightRecordFragment) as WeightWeightFragment
        val root = page.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recycle)
        root.findViewById<View>(R.id.button).performClick()
        pickPreset()
        waitFor("saved weight listed") { list.adapter?.itemCount == 1 }
        // Checks that the list is laid out with a height, not just that its adapter has an item.
        assertTrue("the list has room on the page", list.height > 0)
        assertEquals(50.0, runBlocking { api.getWeightPage(1, 10).data!!.records!![0].weight }, 0.01)
        // The tips view is expected to go GONE once the chart has data.
        waitFor("curve") { root.findViewById<View>(R.id.tips).visibility == View.GONE }
        assertEquals("50.0", text(root, R.id.r1c1))

        root.findViewById<View>(R.id.dataCard).performClick()
        idle()
        val all = current() as WeightListFragment
        // Waits for row 0 to be bound, because deleteFirstRow dereferences it with !!.
        waitFor("all data") { all.requireView().findViewById<RecyclerView>(R.id.layout).findViewHolderForAdapterPosition(0) != null }
        deleteFirstRow(all.requireView().findViewById(R.id.layout), all.parentFragmentManager)
        waitFor("deleted") { runBlocking { api.getWeightPage(1, 10).data!!.records!!.isEmpty() } }
    }

    @Test
    fun j36ATemperatureIsSavedListedSummedAndDeleted() {
        // No weight info is saved first, unlike the weight record test.
        val page = open(R.id.action_weightFragment_to_temperatureFragment) as WeightTempFragment
        val root = page.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recycle)
        root.findViewById<View>(R.id.button).performClick()
        pickPreset()
        waitFor("saved temperature listed") { list.adapter?.itemCount == 1 }
        assertEquals(37.0, runBlocking { api.getTemperaturePage(1, 10).data!!.records!![0].temperature }, 0.01)
        // r1c1 is expected to show the record count of 1, and r1c3 a value starting with the saved
        // 37.0.
        waitFor("summary") { text(root, R.id.r1c1) == "1" }
        assertTrue(text(root, R.id.r1c3).startsWith("37.0"))

        root.findViewById<View>(R.id.dataCard).performClick()
        idle()
        val all = current() as TempListFragment
        waitFor("all data") { all.requireView().findViewById<RecyclerView>(R.id.layout).findViewHolderForAdapterPosition(0) != null }
        deleteFirstRow(all.requireView().findViewById(R.id.layout), all.parentFragmentManager)
        waitFor("deleted") { runBlocking { api.getTemperaturePage(1, 10).data!!.records!!.isEmpty() } }
    }

    @Test
    fun j39ARankingLikeIsSavedAndRemoved() {
        // Gives this user a saved weight before the ranking page loads.
        runBlocking { api.saveWeight(WeightBean(60.0)) }
        val root = open(R.id.weightRankFragment).requireView()
        val list = root.findViewById<RecyclerView>(R.id.recycle)
        waitFor("ranking") { list.findViewHolderForAdapterPosition(0) != null }
        fun row() = list.findViewHolderForAdapterPosition(0)!!.itemView
        // The count is read before the first tap so that like and unlike can be checked as +1 and
        // then back to the start.
        val likes = text(row(), R.id.likeCount).toInt()
        row().findViewById<View>(R.id.likeLayout).performClick()
        // The row is looked up again on each poll because the view holder can be rebound when the
        // count changes.
        waitFor("liked") { list.findViewHolderForAdapterPosition(0)?.let { text(it.itemView, R.id.likeCount) } == "${likes + 1}" }
        row().findViewById<View>(R.id.likeLayout).performClick()
        waitFor("unliked") { list.findViewHolderForAdapterPosition(0)?.let { text(it.itemView, R.id.likeCount) } == "$likes" }
    }

    @Test
    fun j40AHealthReportOpensItsPage() {
        runBlocking {
            api.saveWeightInfo(WeightInfoBean(height = 160.0, initialWeight = 64.0))
            api.saveWeight(WeightBean(64.0))
        }
        val list = open(R.id.healthReportFragment).requireView().findViewById<RecyclerView>(R.id.layout)
        waitFor("reports") { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // nextStartedActivity takes the intent off the shadow's queue of started activities, so it
        // is read only once.
        val page = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("URL")!!.contains("health-report"))
        // The report's jump to the diet page lands on the day's calories.
        screen.pause().stop()
        jumpToDietFrom(page)
        screen.restart().resume()
        runTasksUntil("the day's calories") { current() is WeightCalorieFragment }
    }

    /** J40: the day's report prompt on the weight home, recreated with its screen (as on a rotation), closes: its buttons would reach nothing. */
    @Test
    fun aRecreatedReportPromptCloses() {
        // Resets the static shown flag, because otherwise the prompt may not appear for this user.
        HealthReportDialog.setShown(false) // an earlier test's screen may still hold its prompt
        openPlainWeightHome()
        // Walks the fragment tree level by level: it starts with the activity's manager, maps each
        // level to the child managers of all its fragments, and stops when a level is empty
        // (ifEmpty returns null, which ends generateSequence). It then searches every fragment at
        // any depth for a HealthReportDialog.
        fun prompt() = generateSequence(listOf(main.supportFragmentManager)) { fms -> fms.flatMap { fm -> fm.fragments.map { it.childFragmentManager } }.ifEmpty { null } }
            .flatten().flatMap { it.fragments }.filterIsInstance<HealthReportDialog>().firstOrNull()
        waitFor("the report prompt") { prompt() != null }
        // recreate replaces the activity instance, so main has to be read again from the
        // controller.
        screen.recreate()
        main = screen.get()
        idle()
        waitFor("the prompt closed") { prompt() == null }
    }

    /** The weight page opened before the user's info has come gets the 好友 and 排行 tabs that the info allows. */
    @Test
    fun theTabsThatTheUserInfoAllowsComeWithIt() {
        openMain()
        // Clears the shared user info before navigating, so the page opens without it and has to
        // add the tabs when the info arrives.
        HomeViewModel2.userInfoLiveData.value = null
        host().navController.navigate(R.id.homeBodyFigure)
        idle()
        val bar = current().requireView().findViewById<BottomNavigationView>(R.id.bottom_view)
        // findItem returns null for a menu entry that is missing, so this waits until both tabs
        // have been added.
        waitFor("the user's tabs") { bar.menu.findItem(R.id.friend) != null && bar.menu.findItem(R.id.rank) != null }
    }

    /**
     * Returns null while the row at pos is not laid out, which lets callers use it inside waitFor.
     */
    private fun row(list: RecyclerView, pos: Int = 0) = list.findViewHolderForAdapterPosition(pos)?.itemView

    /**
     * On a found item's detail: a heart saved on the server ([onServer]) and taken back, then the
     * item taken, the search ended with it in the pending list ([tips]), and back on the day.
     */
    private fun heartTakeAndFinish(search: Fragment, detail: View, heart: Int, heartedIcon: Int, toggle: Int, tips: String, onServer: () -> Boolean) {
        val root = search.requireView()
        // The icon is identified by comparing drawable constantState objects, since ImageView
        // exposes no resource id.
        fun hearted() = detail.findViewById<ImageView>(heart).drawable.constantState == main.getDrawable(heartedIcon)!!.constantState
        detail.findViewById<View>(toggle).performClick()
        // Waits for both the icon and the server, because the toggle updates them separately.
        waitFor("favourite saved") { hearted() && onServer() }
        detail.findViewById<View>(toggle).performClick()
        waitFor("favourite removed") { !hearted() && !onServer() }
        detail.findViewById<View>(R.id.confirm).performClick()
        idle()
        // After confirming on the detail, the search page's count shows the one item taken.
        assertEquals("1", text(root, R.id.count))
        root.findViewById<View>(R.id.bottom).performClick()
        idle()
        // The pending list opens as a ConfirmDialog3-tagged fragment; its tips text sums the
        // records taken.
        val pending = search.parentFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name)!!.requireView()
        assertEquals(tips, text(pending, R.id.tips))
        pending.findViewById<View>(R.id.finish).performClick()
        idle()
        root.findViewById<View>(R.id.finish).performClick()
        waitFor("back on the day") { current() is WeightCalorieFragment }
    }

    /** The search page that [tab] of the day's calories page opens. */
    private fun searchFrom(tab: Int): Fragment {
        (open(R.id.action_settingsFragment_to_caloriesFragment) as WeightCalorieFragment).requireView().findViewById<View>(tab).performClick()
        idle()
        return current()
    }

    /**
     * The same yyyy-MM-dd date string is used for the record queries and for saving sport records
     * below.
     */
    private val today = java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(java.util.Date())

    @Test
    fun j37AFoodAndADishAreFoundAMealSavedAndRemovedAFavouriteToggles() {
        val search = searchFrom(R.id.tab_breakfast) as WeightFoodSearchFragment
        val root = search.requireView()
        val list = root.findViewById<RecyclerView>(R.id.recycle)
        // The stub server is expected to list 3 foods before any search.
        waitFor("all foods") { list.adapter?.itemCount == 3 }
        val query = root.findViewById<SearchView>(R.id.searchView)
        // Submitting the query (true) narrows the list to one food.
        query.setQuery("米饭", true)
        waitFor("food found") { list.adapter?.itemCount == 1 }
        assertEquals("米饭", text(row(list)!!, R.id.text1))
        // This query is not submitted; selecting tab 2 is what runs the dish search with it.
        query.setQuery("番茄", false)
        root.findViewById<TabLayout>(R.id.tab).getTabAt(2)!!.select()
        waitFor("dish found") { row(list)?.let { text(it, R.id.text1) } == "番茄炒蛋" }

        row(list)!!.performClick()
        idle()
        val detail = search.parentFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name) as WeightFoodDetailDialogFragment
        // The first page of the detail's top tabs holds the dish's name and favourite controls.
        val page = detail.requireView().findViewById<TopTabView>(R.id.topTab).getViewPagerData()[0]!!
        waitFor("dish detail") { text(page, R.id.name) == "番茄炒蛋" }
        // The expected total of 68.8 matches the single dish's calories checked below.
        heartTakeAndFinish(search, page, R.id.fav_icon, R.drawable.icon_heart_s, R.id.fav_layout, "总1条记录，共计68.8千卡") {
            runBlocking { api.getFavoriteList("").data!!.records!!.map { it.name } } == listOf("番茄炒蛋")
        }
        val saved = runBlocking { api.getDietRecords(today).data!! }
        assertEquals("早餐", saved.single().dietTimeName)
        assertEquals(68.8, saved.single().items.single().calories, 0.01) // 100 g of a 250 g dish of 172 kcal

        val meals = (current() as WeightCalorieFragment).requireView().findViewById<RecyclerView>(R.id.recycle_food)
        // The meals list nests an inner recycle list per meal, so both levels have to be laid out.
        waitFor("meal listed") { row(meals)?.let { row(it.findViewById(R.id.recycle)) } != null }
        val meal = row(row(meals)!!.findViewById(R.id.recycle))!!
        assertEquals("番茄炒蛋", text(meal, R.id.title))
        meal.findViewById<View>(R.id.delete).performClick()
        waitFor("meal removed") { runBlocking { api.getDietRecords(today).data!!.isEmpty() } }
        // The meals list is expected to hide itself once the last record is gone.
        waitFor("list emptied") { meals.visibility == View.GONE }

        (current() as WeightCalorieFragment).requireView().findViewById<View>(R.id.food_project).performClick()
        idle()
        val plans = current().requireView().findViewById<RecyclerView>(R.id.layout)
        waitFor("diet plans") { row(plans) != null }
        row(plans)!!.performClick()
        // Tapping a diet plan starts WebActivity rather than navigating inside the host.
        assertEquals(WebActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun j38ASportIsFoundARecordSavedAndRemovedAndTheWeekAddsUp() {
        // A sport record saved beforehand, which the test later expects to show as 150 kcal next
        // to the new one.
        runBlocking { api.saveSportRecords(SportUploadBean(list = listOf(SportRecordBean(recordDate = today, sportId = 3, intake = 60.0)))) }
        val search = searchFrom(R.id.tab_sport) as WeightSportSearchFragment
        val root = search.requireView()
        val content = root.findViewById<RecyclerView>(R.id.widget_content_recycler)
        waitFor("all sports") { content.adapter?.itemCount == 2 }
        root.findViewById<SearchView>(R.id.searchView).setQuery("快走", false)
        fun sport() = row(content)?.let { row(it.findViewById(R.id.list)) }
        // Sports are grouped: each content row holds an inner list, and the search should leave
        // exactly one group whose first item is 快走.
        waitFor("sport found") { sport()?.let { text(it, R.id.text1) } == "快走" && content.adapter!!.itemCount == 1 }
        sport()!!.performClick()
        idle()
        val detail = search.parentFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name) as WeightSportDetailDialog
        val dialog = detail.requireView()
        // The detail is expected to show 129.0 kcal for its preset duration.
        waitFor("calories of 30 minutes") { text(dialog, R.id.calorie) == "129.0千卡" }
        heartTakeAndFinish(search, dialog, R.id.like, R.drawable.ic_heart_2, R.id.likeLayout, "总1条记录，共计129千卡") {
            runBlocking { api.getSport(1).data!!.collectionStatus }
        }
        // Sorting and then reversing gives descending order, so the check does not depend on the
        // server's order.
        assertEquals(listOf(150.0, 129.0), runBlocking { api.getSportRecords(today).data!!.map { it.calories }.sorted().reversed() })
        val day = (current() as WeightCalorieFragment).requireView()
        // 150 from the earlier record plus 129 from the new one gives the 279.0 expected for the
        // week.
        waitFor("week adds up") { text(day, R.id.loss_sport) == "279.0" }

        day.findViewById<View>(R.id.sport_detail).performClick()
        idle()
        val weeks = (current() as WeightWeeklySportFragment).requireView().findViewById<RecyclerView>(R.id.layout)
        waitFor("weekly list") { row(weeks) != null }
        assertEquals("279.0", text(row(weeks)!!, R.id.lossSport))
        // Goes back from the weekly list to the day's calories page so its lists can be checked.
        main.onBackPressedDispatcher.onBackPressed()
        idle()

        val meals = (current() as WeightCalorieFragment).requireView().findViewById<RecyclerView>(R.id.recycle_food)
        // Looks for 快走 among the first two inner rows of the first group, since the day now holds
        // two sport records.
        fun walk() = row(meals)?.let { g -> (0..1).mapNotNull { row(g.findViewById(R.id.recycle), it) } }?.find { text(it, R.id.title) == "快走" }
        waitFor("sports listed") { walk() != null }
        val walk = walk()!!
        walk.findViewById<View>(R.id.delete).performClick()
        // Only the 150 kcal record saved at the start should remain.
        waitFor("record removed") { runBlocking { api.getSportRecords(today).data!!.map { it.calories } } == listOf(150.0) }
    }

    @Test
    fun aNewUserMustFillTheWeightFormWhichRefusesGaps() {
        openMain()
        main.findViewById<View>(R.id.weight_View).performClick()
        // The form opens once the server has answered that the user has no weight data yet.
        fun form() = current().parentFragmentManager.findFragmentByTag(ConfirmDialog3::class.java.name) as WeightInputDialog?
        waitFor("the weight form") { form() != null }
        val dialog = form()!!
        // The form cannot be dismissed, so a new user cannot skip it.
        assertFalse(dialog.isCancelable)
        // Tapping finish with the fields left empty should be refused: the dialog stays added and
        // the server still has no weight info.
        dialog.requireView().findViewById<View>(R.id.finish).performClick()
        idle()
        assertTrue(dialog.isAdded)
        assertNull(runBlocking { api.getWeightInfoDetail().data })
    }
}

/*
 * Builds the home screen: a banner carousel, a health entry grid, recent training devices, a live
 * stream strip and an article feed split into channel tabs, all inside one pull-to-refresh scroll
 * view. refresh() starts loads on HomeViewModel, HomeViewModel2 and the device and message models.
 * The results come back through the LiveData observers set up in onViewCreated, and those
 * observers redraw the views. Channel data runs from applyChannels to setupTabs, then setupPages,
 * then loadChannelPage, so the two tab rows, the ViewPager and the pageViews map must all use the
 * same page index. Scrolling drives the sticky tab row, next-page loading and pausing of the one
 * tracked video player. A guide over key views is shown once per user id.
 */
package com.hb.aldalin.main.home

import com.gyf.immersionbar.ImmersionBar
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.view.get
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.hb.aldalin.common.BaseFragment
import device.DeviceManager
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.tabs.TabLayout
import com.handmark.pulltorefresh.library.PullToRefreshBase
import com.hb.aldalin.R
import com.hb.aldalin.bean.AllChannels
import com.hb.aldalin.bean.Article
import com.hb.aldalin.bean.Banner
import com.hb.aldalin.bean.DeviceBean
import com.hb.aldalin.bean.EntranceBean
import com.hb.aldalin.bean.HealthDataBean
import com.hb.aldalin.bean.NewsTab
import com.hb.aldalin.bean.PagesBean
import com.hb.aldalin.bean.StreamBean
import com.hb.aldalin.bean.UserInfoBean
import com.hb.aldalin.bean.getHealthList
import com.hb.aldalin.common.BindingViewHolder
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.common.TimeFormatter
import com.hb.aldalin.databinding.HomeFragmentHomeBinding
import com.hb.aldalin.databinding.HomeItemArticleBinding
import com.hb.aldalin.databinding.RecordItemDataEmptyBinding
import com.hb.aldalin.learn.LearnActivity
import com.hb.aldalin.main.deviceControl.devices.AbstractDevice
import com.hb.aldalin.main.deviceControl.devices.EmptyDevice
import com.hb.aldalin.main.login.LoginManager
import com.hb.aldalin.main.message.MessageViewModel
import com.hb.aldalin.main.record.RecordUploader
import com.hb.aldalin.main.scan.Scan
import com.hb.aldalin.main.web.WebActivity
import com.hb.aldalin.main.weight.WeightViewModel
import com.hb.aldalin.update.DownloadHelper
import com.aldalin.util.ClickThrottle
import com.aldalin.util.GsonUtils
import com.aldalin.util.NumberUtils
import com.aldalin.util.ToastUtils
import com.aldalin.util.viewBinding
import com.aldalin.util.loadImage
import com.hb.aldalin.widget.ColorSelectListener
import com.hb.aldalin.widget.MyLinearLayoutManager
import com.hb.aldalin.widget.MyTabLayout
import com.hb.aldalin.widget.NestScrollView
import com.hb.aldalin.widget.PullToRefreshViews
import com.hb.aldalin.widget.ScrollData
import com.hb.aldalin.widget.StreamView
import com.hb.aldalin.widget.player.MyPlayerView
import app.learn.LearnData
import app.learn.LearnManager
import com.hb.aldalin.common.Logger
import mini.MiniProgramLauncher
import player.VideoCallback
import video.VideoHelper
import java.util.Vector

class HomeFragment : BaseFragment() {
    private val binding by viewBinding(HomeFragmentHomeBinding::class.java)

    override fun getLayoutId() = R.layout.home_fragment_home
    /**
     * Scoped to the activity through ViewModelProvider(requireActivity()), so other fragments of
     * the same activity share this instance. The lazy delegate delays the lookup until the
     * fragment is attached, because requireActivity would throw before that.
     */
    private val weightModel by lazy { ViewModelProvider(requireActivity()).get(WeightViewModel::class.java) }

    /** 当前已选中的频道页索引。 */
    private var selectedTabIndex = -1
    /**
     * Refers to the HomeViewModel object itself rather than to a new instance. Its LiveData,
     * paging counters and location therefore belong to the object and outlive any one fragment.
     */
    private val homeViewModel = HomeViewModel
    /**
     * Constructed directly rather than through ViewModelProvider, so each HomeFragment instance
     * keeps its own MessageViewModel, whose entrances feed updateRedPoint.
     */
    private val messageManager = MessageViewModel()

    /** 各频道 ViewPager 页对应的内容列表；key 为页索引。 */
    private val pageViews: MutableMap<Int, RecyclerView> = mutableMapOf()
    private var refreshing = false

    /** 列表最后一项下方展示的提示文案。 */
    private var footerText = "已经到底啦"

    /** 用户选择的顶部频道列表。 */
    private var channelTabs: List<NewsTab> = emptyList()
    /**
     * Set in ArticleAdapter when a video starts playing. It always points at the most recently
     * started player, and onPause, refresh, loadChannelPage, setUserVisibleHint and
     * onScrollChanged pause it.
     */
    private var videoPlayer: MyPlayerView? = null
    /**
     * Kept so setupPages can remove the previous listener before adding a new one. Otherwise every
     * rebuild of the pages would stack another page-change listener on the same ViewPager.
     */
    private var pageChangeListener: ViewPager.OnPageChangeListener? = null
    /**
     * Its devices LiveData is observed in onViewCreated and drives updateDevices. refresh triggers
     * the load through loadDevices.
     */
    private val articleModel = DeviceViewModel()

    /**
     * Pauses the tracked video when the screen leaves the foreground, so audio does not keep
     * playing under another screen.
     */
    override fun onPause() {
        refreshing = false
        videoPlayer?.onVideoPause()
        super.onPause()
    }

    /**
     * Every resume goes through refresh. Whether anything reloads is decided by the ClickThrottle
     * gate at the top of refresh.
     */
    override fun onResume() {
        refresh()
        refresh()
        super.onResume()
    }

    /**
     * force only controls the pull spinner through isRefreshing. Every caller shown here passes
     * false, so refreshes from lifecycle events load silently and a user pull is closed later by
     * stopRefreshing. Each load answers through its own LiveData or callback, for example
     * fetchNames through renderStreams and loadChannels through applyChannels, so the order of
     * these calls does not set the order of the UI updates.
     */
    fun refresh(force: Boolean = false) {
        // When ClickThrottle rejects the call, nothing reloads and any pull spinner is closed. The
        // repeated calls from onResume, visibility changes and pull-to-refresh rely on this.
        if (!ClickThrottle.shouldPassByClass(this@HomeFragment)) {
            if (view != null) binding.refresh.onRefreshComplete()
            return
        }
        weightModel.resetTemperature()
        // Paused before the reload, because the article lists may be replaced and the playing view
        // dropped.
        videoPlayer?.onVideoPause()
        binding.refresh.isRefreshing = force
        homeViewModel.loadCategories()
        articleModel.loadDevices()
        homeViewModel.loadList { }
        homeViewModel.fetchNames { renderStreams(it) }
        messageManager.loadEntrances { }
        HomeViewModel.loadChannels { applyChannels(it) }
        // refresh user info
        HomeViewModel2.refresh()
        // 引导已展示过或未登录时检查更新
        if (SessionStore.getBooleanPref(HomeViewModel2.userInfoLiveData.value?.id.toString() + "home") || SessionStore.getAuthState().value.isNullOrEmpty()) {
            activity?.let {
                DownloadHelper.checkAndUpdate(it)
            }
        }
        refreshing = force
        binding.pictureScroll.resetPaging()
    }

    /**
     * The parent pager calls this when the page becomes visible or hidden. It can be called before
     * attach, which is why activity is checked before refreshing. Being hidden only pauses the
     * video.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && activity != null) {
            refresh()
        } else {
            videoPlayer?.onVideoPause()
        }
    }

    /**
     * Registers listeners and observers only. The first data load comes from onResume calling
     * refresh. Every observer is tied to viewLifecycleOwner, so it stops delivering when the view
     * is destroyed, even if the fragment itself remains.
     */
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            RecordUploader.setContext(it)
        }
        binding.science.setOnClickListener { onScienceClick(it) }
        HomeViewModel2.listLiveData.observe(viewLifecycleOwner) { updateOtherTab(it) }
        // The observer asserts a non-null list, so a null posted to devices would throw here.
        articleModel.devices.observe(viewLifecycleOwner) { updateDevices(it!!) }
        homeViewModel.dataLiveData.observe(viewLifecycleOwner) { updateBanners(it) }

        // 健康入口
        binding.healthLayout.layoutManager = GridLayoutManager(requireContext(), 2)
        binding.healthLayout.adapter = HealthAdapter(getHealthList())

        // 广告
        binding.pictureScroll.setListener(object : ColorSelectListener {
            override fun onColorSelected(
                index: Int,
                color: String
            ) {
                if (!isResumed) {
                    return
                }
                val depth = activity?.supportFragmentManager?.findFragmentById(R.id.host_fragment)
                    ?.findNavController()?.currentBackStack?.value?.size
                // Any back stack deeper than two entries means another destination sits on top of
                // home.
                if (depth == null || depth > 2) {
                    return
                }
                if ((activity as MainActivity).binding.bottomView.selectedItemId != R.id.navigation_home) {
                    return
                }
                val gradientDrawable = GradientDrawable(
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    intArrayOf(Color.parseColor(color), Color.parseColor("#f3f3f3"))
                )
                binding.first.background = gradientDrawable
                binding.bar.setBackgroundColor(Color.parseColor(color))
                ImmersionBar.with(this@HomeFragment).statusBarDarkFont(true).statusBarColor(R.color.status_bar)
                    .titleBar(R.id.status_bar).init()
            }

            override fun onClick(index: Int) {
                // The carousel index is 1-based: index 1 maps to dataLiveData[0], the first banner
                // passed to updateBanners. Banners with a null or empty gotoUrl do nothing when
                // tapped.
                val banner = homeViewModel.dataLiveData.value?.get(index - 1) ?: return
                val raw = banner.gotoUrl ?: return
                if (raw.isEmpty()) return
                val intent = Intent(activity, WebActivity::class.java)
                intent.putExtra("title", banner.name)
                intent.putExtra("TYPE", "CUSTOM")
                intent.putExtra("URL", banner.gotoUrl)
                activity?.startActivity(intent)
                super.onClick(index)
            }
        })

        // 滚动与尺寸变化时更新吸顶 tab、加载更多并控制视频暂停
        binding.refresh.getScrollView()?.setOnScrollChanged(object : NestScrollView.OnScrollChangedListener {
            override fun onScrolled(v: NestScrollView, l: Int, t: Int, oldl: Int, oldt: Int) {
                onScrollChanged()
            }
        })
        binding.refresh.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            onScrollChanged()
        }
        binding.content.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
            onScrollChanged()
        }

        // Every scroll of the pull container rewrites the last-updated label, so it shows the
        // current value from getLastUpdateText when the header is pulled out.
        binding.refresh.setOnScrollChangeListener { _, _, _, _, _ ->
            updateLastRefreshLabel(binding.refresh)
        }

        // 下拉刷新文案与刷新回调
        binding.refresh.getLoadingLayoutProxy(true, false).setPullLabel("下拉刷新...")
        binding.refresh.getLoadingLayoutProxy(true, false).setRefreshingLabel("正在刷新...")
        binding.refresh.getLoadingLayoutProxy(true, false).setReleaseLabel("放开刷新")
        // A pull calls refresh(false). If ClickThrottle rejects it, refresh completes the spinner
        // at once. Otherwise the spinner stays until channelsLiveData emits.
        binding.refresh.setOnRefreshListener {
            refresh()
        }

        // A horizontal strip of device cards.
        binding.trainLayout.layoutManager = MyLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Starts with an empty list, which DeviceAdapter turns into one EmptyDevice placeholder
        // card until the real device list arrives.
        updateDevices(listOf())
        // Any emission ends the pull spinner, whatever its value. The channel load is therefore
        // the one that marks a refresh as finished.
        homeViewModel.channelsLiveData.observe(viewLifecycleOwner) { stopRefreshing(it) }
        // Each page of articles is routed to the page list matching homeViewModel.location.
        homeViewModel.pagesLiveData.observe(viewLifecycleOwner) { updateArticles(it) }

        // tab1 is the sticky copy of tab. Both rows share selectedTabIndex, so the row that
        // changes first triggers loadChannelPage. When onPageSelected then syncs the other row to
        // the same position, its listener sees an equal index and returns, which prevents a second
        // load.
        binding.tab1.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(p0: TabLayout.Tab?) {
                if (selectedTabIndex == binding.tab1.selectedTabPosition) {
                    return
                }
                selectedTabIndex = binding.tab1.selectedTabPosition
                loadChannelPage()
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

        })

        // tab 选中回调——切换频道页时加载新内容并同步 ViewPager。
        binding.tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(p0: TabLayout.Tab?) {
                if (selectedTabIndex == binding.tab.selectedTabPosition) {
                    return
                }
                selectedTabIndex = binding.tab.selectedTabPosition
                loadChannelPage()
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {

            }

            override fun onTabReselected(p0: TabLayout.Tab?) {

            }

        })

        // Each of these handlers except the evaluate entry checks for a login token before acting.
        binding.addMore.setOnClickListener { onAddMoreClick(it) }

        binding.scan.setOnClickListener { onScanClick(it) }
        binding.weightView.setOnClickListener { onWeightClick(it) }
        binding.evaluateView.setOnClickListener { onEvaluateClick(it) }
        binding.more.setOnClickListener { onMoreClick(it) }
        binding.more1.setOnClickListener { onMore1Click(it) }
        // The red dot on the message icon follows the unread counts in the message entrances.
        messageManager.entrances.observe(viewLifecycleOwner) { updateRedPoint(it) }
        // Every user info change re-checks whether the guide can be shown. showLearnGuide removes
        // this observer once the guide has started.
        HomeViewModel2.userInfoLiveData.observe(viewLifecycleOwner) { onUserChanged(it) }
        // The guide is checked on every global layout of the device strip, because its target
        // views need to be laid out and filled before they can be highlighted.
        val learnGuideListener = ViewTreeObserver.OnGlobalLayoutListener {
            // 布局变化时尝试展示首次引导浮窗
            showLearnGuide()
        }
        // If the strip is already attached, onViewAttachedToWindow will not fire for this
        // attachment, so the listener is added directly. The attach/detach pair then keeps it
        // registered only while the strip is in a window.
        if (binding.trainLayout.isAttachedToWindow) {
            binding.trainLayout.viewTreeObserver.addOnGlobalLayoutListener(learnGuideListener)
        }
        binding.trainLayout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                v.viewTreeObserver.addOnGlobalLayoutListener(learnGuideListener)
            }

            override fun onViewDetachedFromWindow(v: View) {
                v.viewTreeObserver.removeOnGlobalLayoutListener(learnGuideListener)
            }
        })
        // 点击消息图标跳转消息页；未登录时弹登录提示。
        binding.message.setOnClickListener { onMessageClick(it) }
        // Shows or hides the login prompt as the auth token changes. An empty or null token counts
        // as logged out.
        SessionStore.getAuthState().observe(viewLifecycleOwner) { updateLoginVisibility(it) }

        // 点击"请登录"打开登录页。
        binding.login.setOnClickListener { onLoginClick(it) }
        // Any emission triggers a silent refresh, whatever its value, and the ClickThrottle gate
        // still applies.
        homeViewModel.loadingLiveData.observe(viewLifecycleOwner) { onRefreshRequest(it) }
    }

    /**
     * 展示首次引导浮窗：仅在首页位于导航栈顶层、用户已登录且资料已完善、
     * 当前用户尚未看过引导且页面未处于下拉状态时展示，展示后记录标记。
     */
    private fun showLearnGuide() {
        // The guide is never launched over another screen: it needs the fragment resumed and home
        // at the top of navigation.
        if (!isResumed) {
            return
        }
        val depth = activity?.supportFragmentManager?.findFragmentById(R.id.host_fragment)
            ?.findNavController()?.currentBackStack?.value?.size
        if (depth == null || depth > 2) {
            return
        }
        // A missing user or an id of 0 or below counts as not logged in.
        if ((HomeViewModel2.userInfoLiveData.value?.id ?: 0) <= 0) {
            return
        }
        if ((HomeViewModel2.userInfoLiveData.value?.infoStatus ?: "") != "1") {
            return
        }

        // The per-user flag, for example "42home" for user id 42, is written below once the guide
        // starts, so each user sees the guide at most once.
        if (SessionStore.getBooleanPref(HomeViewModel2.userInfoLiveData.value?.id.toString() + "home")) {
            return
        }

        // Runs only while the pull-to-refresh is idle and not pulled, so the highlighted views are
        // not shifted by the header.
        if (binding.refresh.state == PullToRefreshBase.State.RESET && binding.refresh.scrollY >= 0) {
            if (binding == null) {
                return
            }
            // The current page needs a list adapter and the carousel at least one item, since
            // several guide steps point at those areas.
            val listView = pageViews[binding.tab.selectedTabPosition]
            if (listView?.adapter != null && binding.pictureScroll.getSize() > 0) {
                // The scroll view is handed to LearnManager and reset to the top, so steps marked
                // needScroll start from a known position.
                binding.refresh.getScrollView()?.let { LearnManager.bindScrollView(it) }
                binding.refresh.getScrollView()?.scrollTo(0, 0)
                // These are the third (view1) and second (view2) items of the bottom navigation
                // menu, reached through the menu view that is the bottom bar's first child.
                val view1 = ((activity as MainActivity).binding.bottomView.getChildAt(0) as BottomNavigationMenuView)[2]
                val view2 = ((activity as MainActivity).binding.bottomView.getChildAt(0) as BottomNavigationMenuView)[1]
                val pageView = pageViews[binding.tab.selectedTabPosition]!!
                // The article step targets the first row of the current page, or the whole list
                // when it has no rows yet.
                val articleView = if (pageView.childCount > 0) {
                    pageView[0]
                } else {
                    pageView
                }
                // The seven steps run in order: scan, self test, device strip, health grid, first
                // article, then the two bottom bar items. The block below runs only when
                // loadLearnData returns true.
                if (LearnManager.loadLearnData(
                        "home",
                        listOf(
                            LearnData(
                                text = "<font size=\"14\"  color=\"#921626\" weight = \"500\">扫一扫，快速绑定您的专属医生</font>",
                                view = binding.scan, radius = 0F
                            ),
                            LearnData(
                                text = "<font size=\"14\"  color=\"#921626\" weight = \"500\">了解您的健康情况，从居家自测开始</font>",
                                view = binding.evaluateView
                            ),
                            LearnData(
                                text = "<font size=\"14\"  color=\"#921626\" weight = \"500\">点击链接康复设备，开启训练之旅</font>",
                                view = binding.trainLayout
                            ),
                            LearnData(
                                text = "<font size=\"14\"  color=\"#921626\" weight = \"500\">跟着教程，随时随地轻松练起来</font>",
                                view = binding.healthLayout,
                                needScroll = true,
                            ),
                            LearnData(
                                text = "<font size=\"14\"  color=\"black\">提供专业的</font><font size=\"14\"  color=\"#921626\" weight = \"500\">盆底百科</font><font size=\"14\"  color=\"black\">知识科普文章</font>"
                                , view = articleView, needScroll = true, toInside = true, forceNotInside = false
                            ),
                            LearnData(
                                text = "<font size=\"14\"  color=\"#921626\" weight = \"500\">获取各种问题的健康科普，解开您的困惑</font>"
                                , view = view2
                            ),
                            LearnData(
                                text = "<font size=\"14\"  color=\"#921626\" weight = \"500\">您的“健康档案、评估报告、训练记录“都在这里</font>",
                                view = view1
                            )
                        )
                    )
                ) {
                    if (!isResumed) {
                        return
                    }
                    // The idle-and-not-pulled condition is checked again before the flag is saved
                    // and the guide screen is opened.
                    if (binding.refresh.state == PullToRefreshBase.State.RESET && binding.refresh.scrollY >= 0) {
                        onStop()
                        // 记录已展示引导，避免重复触发。
                        SessionStore.saveBoolean(
                            HomeViewModel2.userInfoLiveData.value?.id.toString() + "home"
                        )
                        // Removes every observer this view owner has on the user info, so later
                        // user updates no longer call showLearnGuide.
                        HomeViewModel2.userInfoLiveData.removeObservers(viewLifecycleOwner)
                        startActivity(Intent(context, LearnActivity::class.java))
                    }
                }
            }
        }
    }

    /** 将最近设备列表渲染到训练区域。 */
    fun updateDevices(list: List<DeviceBean>) {
        // Only devices known to DeviceManager can appear. Each local key starts at 0 (not shown
        // yet) and is set to 1 once used.
        val localList = DeviceManager.devices()
        val distList = mutableListOf<AbstractDevice>()
        val keys = mutableMapOf<Any?, Int>()//0,未添加，1已添加
        localList.forEach {
            keys[it.key] = 0
        }
        // Server entries are kept in their own order, but an entry whose device key is unknown
        // locally, or already used, is skipped. For example, local keys {A, B} and entries
        // resolving to A, A, C give [A].
        list.forEach {
            val device = DeviceManager.findDevice(it.deviceId)
            if (keys.containsKey(device.key) && keys[device.key] != 1) {
                keys[device.key] = 1
                distList.add(device)
            }
        }
        // A fresh adapter each time. An empty result shows the EmptyDevice placeholder card.
        binding.trainLayout.adapter = DeviceAdapter(distList)
    }

    /**
     * Not logged in: a toast and the login page, and no dialog. Logged in: the channel picker
     * opens at the current tab, and its result comes back through TopTabPickerListener.
     */
    private fun onMoreClick(view: View) {
        val token = SessionStore.getAuthorization()
        if (token.isNullOrEmpty()) {
            ToastUtils.toast("请登录账号")
            LoginManager(activity).callback?.openLoginPage(false)
            return
        }
        fragmentManager?.let {
            ChannelRecycleFragment.showChannelDialog(it, TopTabPickerListener(this@HomeFragment), binding.tab.selectedTabPosition)
        }
    }

    /**
     * Same gate and picker as onMoreClick, but the result comes back through TabPickerListener.
     */
    private fun onMore1Click(view: View) {
        val token = SessionStore.getAuthorization()
        if (token.isNullOrEmpty()) {
            ToastUtils.toast("请登录账号")
            LoginManager(activity).callback?.openLoginPage(false)
            return
        }
        fragmentManager?.let {
            ChannelRecycleFragment.showChannelDialog(it, TabPickerListener(this@HomeFragment), binding.tab.selectedTabPosition)
        }
    }

    /** 在消息图标上叠加红点：仅当有未读消息时可见。 */
    private fun updateRedPoint(list: List<EntranceBean>?) {
        // A null or empty list hides the dot. Otherwise the dot is visible only if any entrance
        // has an unreadCount above 0, and a null count counts as 0. For example, counts [0, null,
        // 3] show it and [0, null] hide it.
        if (list == null || list.isEmpty()) {
            binding.redPoint.visibility = View.GONE
        }
        val hasMessage = list?.any { m -> (m.unreadCount ?: 0) > 0 }
        if (hasMessage == true) {
            binding.redPoint.visibility = View.VISIBLE
        } else {
            binding.redPoint.visibility = View.GONE
        }
    }

    /** 用户信息更新时检测是否需要展示首次引导浮窗。 */
    private fun onUserChanged(info: UserInfoBean?) {
        // The new value is not used. Each emission just re-runs every guard in showLearnGuide.
        showLearnGuide()
    }

    private fun onMessageClick(view: View) {
        val token = SessionStore.getAuthorization()
        if (token.isNullOrEmpty()) {
            ToastUtils.toast("请登录账号")
            LoginManager(activity).callback?.openLoginPage(false)
            return
        }
        // Reached only with a non-empty token.
        findNavController().navigate(R.id.goto_message)
    }

    /** 根据登录态切换"请登录"入口的可见性。 */
    private fun updateLoginVisibility(token: String?) {
        // The login prompt is visible exactly when there is no token.
        binding.login.visibility = if (token.isNullOrEmpty()) View.VISIBLE else View.GONE
    }

    // 有数据时显示"其他频道"入口，否则隐藏。
    private fun updateOtherTab(channels: List<*>?) {
        // A null or empty channel list hides the other-channels entry.
        if (channels.isNullOrEmpty()) {
            binding.otherTab.visibility = View.GONE
        } else {
            binding.otherTab.visibility = View.VISIBLE
        }
    }

    /** 打开登录页。 */
    private fun onLoginClick(view: View) {
        // Opens the login page directly, with no token check.
        LoginManager(activity).callback?.openLoginPage(false)
    }

    private fun onWeightClick(view: View) {
        val token = SessionStore.getAuthorization()
        if (token.isNullOrEmpty()) {
            ToastUtils.toast("请登录账号")
            LoginManager(requireActivity()).callback?.openLoginPage(false)
            return
        }
        // Reached only with a non-empty token.
        findNavController().navigate(R.id.goto_homeBodyFigure)
    }

    private fun onEvaluateClick(view: View) {
        // Uses the text currently shown in the evaluate title as the page title. The page opens in
        // WebActivity in CUSTOM mode with a fixed address, and no login is needed.
        val title = binding.evaluateTitle.text
        val url =
            "https://mp.weixin.qq.com/mp/homepage?__biz=YOUR_BIZ_ID&hid=11&sn=YOUR_SN&scene=1&devicetype=iOS15.6.1&version=18003136&lang=zh_CN&nettype=3G+&ascene=7&session_us=YOUR_SESSION_US&fontScale=100"
        val intent = Intent(activity, WebActivity::class.java)
        intent.putExtra("title", title)
        intent.putExtra("TYPE", "CUSTOM")
        intent.putExtra("URL", url)
        activity?.startActivity(intent)
    }

    private fun onScanClick(view: View) {
        val token = SessionStore.getAuthorization()
        if (token.isNullOrEmpty()) {
            ToastUtils.toast("请登录账号")
            LoginManager(requireActivity()).callback?.openLoginPage(false)
            return
        }
        // Reached only with a non-empty token.
        Scan.startScan(requireActivity())
    }

    /**
     * Opens the same scan destination that an unconnected device card uses. Here the bundle
     * carries a fresh EmptyDevice instead of a real device.
     */
    private fun onAddMoreClick(view: View) {
        val token = SessionStore.getAuthorization()
        if (token.isNullOrEmpty()) {
            ToastUtils.toast("请登录账号")
            LoginManager(requireActivity()).callback?.openLoginPage(false)
            return
        }
        val bundle = Bundle()
        bundle.apply { putParcelable("device", EmptyDevice()) }
        findNavController().navigate(R.id.goto_toScanClick, bundle)
    }

    /**
     * The safe cast turns the call into a no-op when the host activity is not MainActivity.
     */
    private fun onScienceClick(view: View?) {
        (activity as? MainActivity)?.showScienceFragment()
    }

    private fun onRefreshRequest(s: Boolean?) {
        // The loading flag's value is ignored: any emission requests a non-forced refresh.
        refresh(false)
    }

    // 根据横幅数据更新轮播广告视图（无数据时隐藏）。
    private fun updateBanners(banners: List<Banner>) {
        // Banner order is kept, so carousel index n maps back to dataLiveData[n - 1] in the click
        // handler. Each banner's colour is what onColorSelected reports later. An empty list hides
        // the carousel.
        binding.pictureScroll.visibility = if (banners.isNotEmpty()) View.VISIBLE else View.GONE
        val scroll = banners.map {
            ScrollData(it.photo, null, it.colour)
        }
        val v = Vector<ScrollData>()
        v.addAll(scroll)
        binding.pictureScroll.setData(v)
    }

    // 更新下拉刷新的"最后刷新时间"标签。
    private fun updateLastRefreshLabel(refresh: PullToRefreshViews) {
        // The label reads the last update text from the view model each time it is called.
        refresh.getLoadingLayoutProxy(true, false)
            .setLastUpdatedLabel("最后刷新：" + homeViewModel.getLastUpdateText())
    }

    private fun stopRefreshing(f: Boolean?) {
        // Closes the pull header, whatever the emitted value.
        binding.refresh.onRefreshComplete()
    }

    // 将分页文章写入对应页的 ArticleAdapter：第 1 页替换，之后的页追加。
    private fun updateArticles(pages: PagesBean<Article>) {
        // footerText is read by ArticleAdapter at bind time. For example, currentPage 3 of
        // pageCount 3 shows the bottom-reached text, and page 2 of 3 shows the loading text.
        footerText =
            if (homeViewModel.currentPage >= homeViewModel.pageCount) "已经到底啦" else "正在刷新"
        // location is treated as 1-based: location 1 writes to pageViews[0].
        val v = pageViews[homeViewModel.location - 1]

        // There are three cases. Page 1 with records replaces the adapter. Any later page appends
        // its records, even an empty page. Page 1 with no records shows one type-0 placeholder,
        // which ArticleAdapter renders as the empty state.
        if (!pages.records.isNullOrEmpty() || pages.current != 1) {
            if (pages.current == 1) {
                v?.adapter = ArticleAdapter(
                    pages.records ?: listOf(Article(type = 0))
                )
            } else {
                // Appending builds a new combined list and rebinds every row. This also moves the
                // footer to the new last row.
                val adapter = v?.adapter as ArticleAdapter
                val articles = adapter.articles
                (v.adapter as ArticleAdapter).articles = articles + (pages.records ?: emptyList())
                (v.adapter as ArticleAdapter).notifyDataSetChanged()
            }
        } else {
            v?.adapter =
                ArticleAdapter(listOf(Article(type = 0)))
        }
    }

    /** 根据返回的频道数据填充顶部 tab，并触发内容页刷新。 */
    private fun applyChannels(result: AllChannels?) {
        // Keeps the currently selected position, so reloading channels does not jump back to the
        // first tab. A null result gives an empty list, and setupTabs then removes every tab.
        val index = binding.tab.selectedTabPosition
        val channels = result?.getMyChannel2() ?: emptyList()
        // Saved for loadChannelPage, which looks up a channel by the tag of the selected tab.
        channelTabs = channels
        setupTabs(index, channels)
    }

    /** 渲染直播流列表到滚动区域，无数据时隐藏该视图。 */
    private fun renderStreams(streams: List<StreamBean>?) {
        // An empty or null list hides the stream area. Otherwise each stream is shown as a
        // StreamView inside a ScrollData with an empty picture and a white colour.
        if (streams.isNullOrEmpty()) {
            binding.streamView.visibility = View.GONE
        } else {
            binding.streamView.visibility = View.VISIBLE
            val tempStreams = Vector<ScrollData>()
            streams.map { tempStreams.add(
                ScrollData(
                    "",
                    StreamView(
                        it,
                        context,
                        null,
                        0
                    ),
                    "#ffffff"
                )
            ) }
            binding.streamScroll.setViewData(tempStreams)
            // The listener is replaced on every render, so it always captures the latest streams.
            // The index is 1-based: index 1 opens streams[0].
            binding.streamScroll.setListener(object : ColorSelectListener {
                override fun onClick(index: Int) {
                    val stream = streams[index - 1]
                    val intent = Intent(activity, WebActivity::class.java)
                    intent.putExtra("title", stream.name)
                    intent.putExtra("TYPE", "CUSTOM")
                    intent.putExtra("URL", stream.link)
                    activity?.startActivity(intent)
                    super.onClick(index)
                }
            })
        }
    }

    fun onScrollChanged() {
        // Nothing happens unless the selected tab has a page list, for example while no tabs exist
        // and the position is -1.
        if (binding.tab.selectedTabPosition < 0 || binding.tab.selectedTabPosition >= pageViews.size) {
            return
        }
        val scrollY = binding.refresh.getScrollView()?.scrollY ?: 0
        // The sticky copy of the tabs appears once the scroll passes the top of the in-content tab
        // row.
        if (scrollY > binding.scrollTab.y) {
            binding.scrollTab1.visibility = View.VISIBLE
        } else {
            binding.scrollTab1.visibility = View.GONE
        }
        // Loads the next page when the viewport bottom comes within 200 px of the content end. For
        // example, a refresh height of 1600 and scrollY of 3000 give 4800, which is at least a
        // content height of 4700, so loadNextPage is called.
        val scrollHeight = binding.content.height
        if (binding.refresh.height + scrollY +200 >= scrollHeight)
        {
            homeViewModel.loadNextPage()
        }
        // videoY adds up the y offsets of each ancestor, from the player's parent up to and
        // including the view whose parent is binding.root. The player's own y is not included.
        var videoY = 0f
        if (videoPlayer == null) {
            return
        } else {
            var temp = videoPlayer?.parent
            while (temp != null) {
                temp as View
                videoY += temp.y
                temp = if (temp.parent == binding.root) {
                    break
                } else {
                    temp.parent
                }
            }
        }
        Logger.debug(videoY.toString())
        Logger.debug(scrollY.toString())
        Logger.debug(videoPlayer?.measuredHeight!!.toString())
        Logger.debug(binding.scrollTab1.height.toString())
        // Pauses once the scroll passes the player's bottom minus 2.5 sticky-tab heights. For
        // example, videoY 2000, a height of 600 and a tab height of 100 give 2350, so scrollY 2400
        // pauses.
        if (scrollY > videoPlayer!!.measuredHeight + videoY - binding.scrollTab1.height * (2.5)) {
            videoPlayer?.onVideoPause()
        }
        // Also pauses when the player's top is still below the bottom of the visible area.
        if (scrollY + binding.root.height < videoY) {
            videoPlayer?.onVideoPause()
        }
    }

    // 加载当前选中 tab 对应频道的文章内容并切换 ViewPager 页。
    fun loadChannelPage() {
        // tab change
        val tab = binding.tab.getTabAt(selectedTabIndex)
        // The tag holds the NewsTab.index set in setupTabs. A missing tab, as at index -1, gives
        // null, and then no page loads.
        val index = tab?.tag as Int?

        if (index != null) {
            var channelId: Int? = 0
            var channelIndex: Int? = 0
            // The last channel whose index matches the tag wins. With no match, channelId and
            // channelIndex stay 0.
            channelTabs.forEach {
                if (it.index == index) {
                    channelId = it.channelId
                    channelIndex = it.id
                }
            }
            homeViewModel.loadPage(1, channelId, channelIndex, index)
            // Moving the pager fires onPageSelected, which syncs both tab rows to the same
            // position.
            binding.viewpager.currentItem = selectedTabIndex
        }
        videoPlayer?.onVideoPause()
    }

    /** 按选中索引同步两行频道 Tab 和 ViewPager 的页内容。 */
    fun setupTabs(
        selectedIndex: Int,
        channels: List<NewsTab>
    ) {
        // Both rows go through the same reconciliation, so they end with identical tabs and the
        // same selection.
        listOf(binding.tab, binding.tab1).forEach {
            val tab = it
            // A negative selection, as when no tab was selected yet, becomes 0.
            val index = if (selectedIndex < 0) {
                0
            } else {
                selectedIndex
            }
            var tabCount = tab.tabCount
            channels.forEachIndexed { tabIndex, value ->
                val oldTab = tab.getTabAt(tabIndex)
                // An existing tab is kept when its text and tag match the channel at that
                // position, and replaced otherwise. For example, [A, B, C] with new channels [A,
                // D] replaces B with D, and the trim loop below then removes C.
                if (oldTab == null || oldTab.text != value.text || oldTab.tag != value.index) {
                    val newTab = tab.newTab().apply {
                        setText(value.text)
                        setTag(value.index)
                    }
                    if (tabIndex < tab.tabCount) {
                        tab.removeTabAt(tabIndex)
                    }
                    tab.addTab(newTab, tabIndex)
                }
            }
            // Selecting here can fire the tab listeners and load that channel's page.
            if (index < tab.tabCount) {
                tab.selectTab(tab.getTabAt(index))

            }
            // Removes leftover tabs beyond the new channel count, always at index channels.size,
            // until the counts match.
            while (tab.tabCount > channels.size) {
                tab.removeTabAt(channels.size)
            }
            // Posted so the selected tab is selected again after the tab changes above have been
            // processed.
            tab.post {
                selectCurrentTab(tab)
            }
        }

        // Pages are rebuilt to match the new tab count before loading, because updateArticles
        // writes into pageViews by index.
        setupPages(binding.tab.tabCount)
        loadChannelPage()
        // change sub tab
        binding.viewpager.currentItem = selectedIndex
    }

    private fun selectCurrentTab(layout: MyTabLayout) {
        layout.getTabAt(layout.selectedTabPosition)?.select()
    }

    fun setupPages(count: Int) {
        // Every page list is rebuilt from scratch, so pageViews always has exactly count entries,
        // keyed 0 to count - 1.
        pageViews.clear()
        for (index in 0 until count) {
            val listView = context?.let { RecyclerView(it) }
            listView?.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Nested scrolling is turned off so the outer NestScrollView scrolls the whole home
            // screen, lists included.
            listView?.isNestedScrollingEnabled = false
            listView?.adapter = ArticleAdapter(emptyList())
            // Each list's view id equals its page index.
            listView?.id = index
            pageViews[index] = listView!!
        }
        // Notifying the old adapter after the map is cleared makes getItemPosition return
        // POSITION_NONE for the old lists, so the pager drops them before the new adapter is set.
        binding.viewpager.adapter?.notifyDataSetChanged()
        binding.viewpager.adapter = object : androidx.viewpager.widget.PagerAdapter() {
            // 销毁position位置的界面
            override fun destroyItem(
                container: View,
                position: Int,
                `object`: Any
            ) {
                (container as ViewPager).removeView(pageViews[position])
            }

            // 获取当前窗体界面数
            override fun getCount(): Int {
                return pageViews.size
            }

            override fun getItemPosition(`object`: Any): Int {
                // A list still in pageViews keeps its place. A list that was removed is dropped by
                // the pager.
                if (pageViews.containsValue(`object`)) return POSITION_UNCHANGED
                return POSITION_NONE
            }

            // 初始化position位置的界面
            override fun instantiateItem(
                container: View,
                position: Int
            ): Any {
                (container as ViewPager).addView(pageViews[position])
                return pageViews[position]!!
            }

            // 判断是否由对象生成界面
            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }
        }
        // Removes the previous listener so only one page-change listener is ever registered by
        // this code.
        pageChangeListener?.let { binding.viewpager.removeOnPageChangeListener(it) }
        pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // 页面切换时同步两行 tab 的选中项
            override fun onPageSelected(position: Int) {
                binding.tab.selectTab(binding.tab.getTabAt(position))
                binding.tab1.selectTab(binding.tab1.getTabAt(position))
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        }
        binding.viewpager.addOnPageChangeListener(pageChangeListener!!)
    }

    /** 频道选择弹窗回调（more 按钮）。 */
    private class TopTabPickerListener(
        private val fragment: HomeFragment
    ) : ChannelRecycleFragment.ChannelListener {
        /**
         * Rebuilds both tab rows and the pages from the picked channel list and index, then lets
         * the interface's default handling run.
         */
        override fun onChannelSelected(index: Int, l: List<NewsTab>) {
            fragment.setupTabs(index, l)
            super.onChannelSelected(index, l)
        }

        override fun dismiss() {
            // Closing the dialog requests a refresh, which may still be throttled by
            // ClickThrottle.
            fragment.refresh()
            super.dismiss()
        }
    }

    /** 频道选择弹窗回调（more1 按钮）。 */
    private class TabPickerListener(
        private val fragment: HomeFragment
    ) : ChannelRecycleFragment.ChannelListener {
        /**
         * Behaves the same as TopTabPickerListener: it rebuilds the tabs from the picker result.
         */
        override fun onChannelSelected(index: Int, l: List<NewsTab>) {
            fragment.setupTabs(index, l)
            super.onChannelSelected(index, l)
        }

        override fun dismiss() {
            // Closing the dialog requests a refresh, under the same throttle.
            fragment.refresh()
            super.dismiss()
        }
    }

    // 训练设备入口列表
    inner class DeviceAdapter(private var devices: List<AbstractDevice>?) :
        RecyclerView.Adapter<DeviceAdapter.DeviceViewHolder>() {

        init {
            // An empty list becomes [EmptyDevice()], so the strip shows one placeholder card
            // instead of nothing.
            if (devices == null || devices!!.isEmpty()) {
                devices = devices?.plus(EmptyDevice())
            }
        }

        /**
         * Each bind sets this listener again. Clicks go through whichever listener was set last.
         */
        private var clickListener: ItemClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.home_item_device, parent, false)
            return DeviceViewHolder(view)
        }

        /**
         * Binding sets boundIndex to the position passed in, fills the text, colours and icon
         * through DeviceViewHolder's bind, and attaches the click handler.
         */
        override fun onBindViewHolder(holder: DeviceViewHolder, position: Int) {
            boundIndex = position
            holder.bind()
            // The handler captures the position at bind time and passes it to the stored listener.
            holder.itemView.setOnClickListener {
                clickListener!!.onItemClick(position)
            }
        }

        override fun getItemCount(): Int {
            // A null list counts as no items.
            return devices?.size ?: 0
        }

        // 下一个要绑定的 ViewHolder 对应的数据下标
        var boundIndex = 0

        /**
         * Each bind takes devices[boundIndex] and then advances the counter.
         */
        inner class DeviceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            /**
             * The views are looked up again on every bind instead of once per holder.
             */
            private var titleText: TextView? = null
            private var subtitleText: TextView? = null
            private var detailText: TextView? = null
            private var iconImage: ImageView? = null
            private var cardView: CardView? = null
            private var tagLayout: LinearLayout? = null

            fun bind() {
                // If boundIndex is past the end, the holder is left as it was.
                if (boundIndex < itemCount) {
                    titleText = itemView.findViewById(R.id.title)
                    subtitleText = itemView.findViewById(R.id.subTitle)
                    detailText = itemView.findViewById(R.id.des)
                    iconImage = itemView.findViewById(R.id.icon)
                    cardView = itemView.findViewById(R.id.show)
                    tagLayout = itemView.findViewById(R.id.tag)
                    titleText?.text = devices?.get(boundIndex)?.name
                    // The device's colour strings must be in a format Color.parseColor accepts.
                    titleText?.setTextColor(Color.parseColor(devices?.get(boundIndex)?.titleColor))
                    // When the device gives no size, the title uses 14 dip.
                    titleText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, devices?.get(boundIndex)?.textSize ?: 14.0f)
                    subtitleText?.text = devices?.get(boundIndex)?.description
                    subtitleText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f)
                    cardView?.setCardBackgroundColor(Color.parseColor(devices?.get(boundIndex)?.backgroundColor))
                    // pictureSearch is converted to an Int and used as a drawable resource id.
                    devices?.get(boundIndex)?.pictureSearch?.toInt()?.let { iconImage?.setImageResource(it) }
                    subtitleText?.setTextColor(Color.parseColor(devices?.get(boundIndex)?.descriptionColor))
                    // key 小于 0 时清空副标题并显示标签
                    if (devices?.get(boundIndex)?.key!! < 0) {
                        subtitleText?.text = ""
                        tagLayout?.visibility = View.VISIBLE
                    } else {
                        tagLayout?.visibility = View.GONE
                    }
                    // The listener is stored on the adapter, so the last holder bound replaces
                    // the earlier ones. That works because the handler reads devices by the
                    // clicked position, not by boundIndex.
                    setItemClickListener(object : ItemClickListener {
                        override fun onItemClick(position: Int) {
                            // Tapping any device card with no token shows a toast and opens the
                            // login page.
                            val token = SessionStore.getAuthorization()
                            if (token.isNullOrEmpty()) {
                                ToastUtils.toast("请登录账号")
                                LoginManager(activity).callback?.openLoginPage(false)
                                return
                            }
                            val bundle = Bundle()
                            bundle.apply {
                                // The tapped device travels to the next screen as a Parcelable
                                // under "device".
                                putParcelable("device", devices?.get(position))
                            }
                            // A device not connected goes to the scan page with the device in
                            // the bundle. A connected one navigates to the device's fragment.
                            if (devices?.get(position)?.isConnected() != true) {
                                this@HomeFragment.findNavController()
                                    .navigate(R.id.goto_toScanClick, bundle)
                            } else {
                                // 跳转至设备对应的页面
                                this@HomeFragment.findNavController()
                                    .navigate(devices?.get(position)?.fragment ?: return, bundle)
                            }
                        }

                    })

                    // Moves to the next index. onBindViewHolder sets it back to the bound position
                    // before each bind.
                    boundIndex++
                }
            }

        }

        /**
         * Stores the listener on the adapter, not on the holder.
         */
        fun setItemClickListener(listener: ItemClickListener) {
            this.clickListener = listener
        }

    }

    // 健康入口列表
    inner class HealthAdapter(private var itemsList: List<HealthDataBean>?) :
        RecyclerView.Adapter<HealthAdapter.HealthViewHolder>() {
        /**
         * Set from inside HealthViewHolder's init. The last holder created provides the listener
         * used for every click.
         */
        private var clickListener: ItemClickListener? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HealthViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.home_item_health, parent, false)
            return HealthViewHolder(view)
        }

        override fun onBindViewHolder(holder: HealthViewHolder, position: Int) {
            // Binding only sets the click handler. The text and icon were filled when the holder
            // was created.
            holder.itemView.setOnClickListener {
                clickListener!!.onItemClick(position)
            }
        }

        override fun getItemCount(): Int {
            // A null list counts as no items.
            return itemsList?.size ?: 0
        }

        // 下一个要创建的 ViewHolder 对应的数据下标
        var boundIndex = 0

        inner class HealthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            private var textView: TextView? = null
            private var iconView: ImageView? = null

            init {
                // Content is filled when the holder is created, using a counter of holders made so
                // far. The first holder gets item 0, the second item 1, and so on.
                if (boundIndex < itemCount) {
                    textView = itemView.findViewById(R.id.text)
                    iconView = itemView.findViewById(R.id.icon)
                    textView?.text = itemsList?.get(boundIndex)?.text
                    // bitmapId is used as a drawable resource id from the fragment's resources.
                    iconView?.setImageDrawable(itemsList?.get(boundIndex)?.let { resources.getDrawable(it.bitmapId) })
                    setItemClickListener(object : ItemClickListener {
                        override fun onItemClick(position: Int) {
                            // 类型 1 打开小程序，类型 2 走 WebActivity。
                            if (itemsList?.get(position)?.type == 1) {
                                // A missing path or mini program id is passed on as an empty
                                // string.
                                MiniProgramLauncher.launch(
                                    requireContext(),
                                    itemsList?.get(position)?.path ?: "",
                                    itemsList?.get(position)?.miniId ?: ""
                                )
                            } else if (itemsList?.get(position)?.type == 2) {
                                val intent = Intent(activity, WebActivity::class.java)
                                intent.putExtra("title", itemsList?.get(position)?.text)
                                intent.putExtra("TYPE", "CUSTOM")
                                intent.putExtra("URL", itemsList?.get(position)?.netPath ?: "")
                                activity?.startActivity(intent)
                            }
                        }

                    })

                    // Moves the creation counter on, so the next new holder takes the next item.
                    boundIndex++
                }
            }

        }

        fun setItemClickListener(listener: ItemClickListener) {
            this.clickListener = listener
        }
    }

    /**
     * A single-method callback stored by DeviceAdapter and HealthAdapter. It receives the adapter
     * position of the tapped row.
     */
    interface ItemClickListener {
        fun onItemClick(position: Int)
    }

    // 首页分页内容列表适配器。
    inner class ArticleAdapter(var articles: List<Article>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int {
            // A placeholder list counts as one row.
            return articles.size
        }

        override fun onBindViewHolder(holder1: RecyclerView.ViewHolder, position: Int) {
            // The empty state is a single type-0 item, the placeholder created by updateArticles.
            // It matches onCreateViewHolder, which inflates the empty layout when the first item
            // has type 0.
            if (articles.size <= 1 && articles[0].type == 0) {
                (holder1 as BindingViewHolder<*>).obtainBinding<RecordItemDataEmptyBinding>().text.text = "暂无数据"
                return
            }
            val holder = holder1 as BindingViewHolder<*>
            val binding = holder.obtainBinding<HomeItemArticleBinding>()
            val item = articles[position]
            // Type 1 is an article card, type 2 a video card, and any other type hides both.
            if (item.type == 1) {
                binding.video.visibility = View.GONE
                binding.article.visibility = View.VISIBLE
                binding.image.loadImage(item.cover)
                binding.title.text = item.title
                binding.context.text = item.description
                binding.writer.text = item.author
                binding.time.text = TimeFormatter.formatRelativeTime(item.createdAt)
                // The count is formatted by NumberUtils.formatWanCount and followed by the read
                // suffix. A null count shows as 0.
                binding.viewTimes.text = NumberUtils.formatWanCount(item.readCount ?: 0) + " 阅读"

                binding.root.setOnClickListener {
                    onArticleClick(item, it)
                }
            } else if (item.type == 2) {
                binding.article.visibility = View.GONE
                binding.video.visibility = View.VISIBLE
                binding.videoAuthor.text = item.author
                binding.videoTitle.text = item.title
                binding.favouriteText.text = NumberUtils.formatWanCount(item.collectCount ?: 0)
                binding.shareText.text = NumberUtils.formatWanCount(item.shareCount ?: 0)
                binding.commitText.text = NumberUtils.formatWanCount(item.commentCount ?: 0)
                binding.likeText.text = NumberUtils.formatWanCount(item.likesCount ?: 0)
                var list: List<String>? = null
                val label = item.label
                if (label != null) {
                    // label is a JSON array of strings. Each entry becomes a small pill-shaped
                    // tag.
                    list = GsonUtils.fromJson(label, ArrayList<String>().javaClass) as List<String>
                }
                // Holders are reused, so the previous row's tags are cleared before new ones are
                // added. Otherwise tags would pile up.
                binding.label.removeAllViews()
                list?.forEach {
                    val cardView = CardView(binding.label.context)
                    val text = TextView(cardView.context)
                    text.text = it
                    text.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12.0f)
                    text.setTextColor(Color.parseColor("#EC5F60"))
                    text.setPadding(10, 5, 10, 5)
                    cardView.addView(text)
                    binding.label.addView(cardView)
                    cardView.cardElevation = 0.0f
                    cardView.setCardBackgroundColor(Color.parseColor("#FDE3E3"))
                    // The radius is set on every layout to half the card height, which makes fully
                    // rounded ends. For example, a height of 40 px gives a radius of 20.
                    cardView.addOnLayoutChangeListener { v, _, _, _, _, _, _, _, _ ->
                        cardView.updateCardRadius(v)
                    }
                }
                binding.videoVideo.setPull(false)
                context?.let { context ->
                    val link = item.link
                    // A video with no link gets the card but no player setup.
                    if (link != null) {
                        VideoHelper
                            .playVideo(
                                link,
                                0,
                                binding.videoVideo,
                                context,
                                "",
                                ImageView(this@HomeFragment.requireContext()).apply {
                                    loadImage(item.cover)
                                    scaleType = ImageView.ScaleType.FIT_XY
                                },
                                listener = object : VideoCallback() {
                                    override fun onPlayStarted(
                                        url: String?,
                                        vararg objects: Any?
                                    ) {
                                        // Records the view: 2 for videos here, 1 for articles in
                                        // onArticleClick, matching the item types. The started
                                        // player then becomes the one tracked by the scroll and
                                        // lifecycle pausing.
                                        homeViewModel.loadItem(item.videoId, 2)
                                        videoPlayer = binding.videoVideo
                                        super.onPlayStarted(url, *objects)
                                    }
                                })
                    }
                }
            } else {
                binding.video.visibility = View.GONE
                binding.article.visibility = View.GONE
            }
            // The footer shows only on the last row. Its text is read from footerText at bind
            // time, so rebinding after an append updates it.
            if (position == itemCount - 1) {
                binding.tips.visibility = View.VISIBLE
            } else {
                binding.tips.visibility = View.GONE
            }
            binding.tips.text = footerText
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

            // viewType is ignored. The layout depends only on the adapter's first item, so every
            // row in an adapter uses the same layout.
            if (articles.size >= 1 && articles[0].type != 0) {
                val itemView = HomeItemArticleBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return BindingViewHolder(itemView)
            } else {
                val itemView = RecordItemDataEmptyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                return BindingViewHolder(itemView)
            }

        }

        private fun onArticleClick(article: Article, view: View){
            // Records the read before the article opens in WebActivity in BEAN mode, with the
            // whole Article passed as an extra.
            homeViewModel.loadItem(article.articleId, 1)
            val intent = Intent(activity, WebActivity::class.java)
            intent.putExtra("TYPE", "BEAN")
            intent.putExtra("ARTICLE_BEAN", article)
            activity?.startActivity(intent)
        }

        private fun CardView.updateCardRadius(target: View){
            // Half the height gives a pill shape, whatever height the tag text ends up with.
            radius = target.height / 2.0f
        }

    }
}

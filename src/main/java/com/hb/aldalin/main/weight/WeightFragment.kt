/*
 * Builds the weight screen's pages and bottom bar from three inputs: the weight function's project
 * id and the user's hidden-IM and hidden-rank flags. updateTabs runs once when the view is
 * created, then again whenever new user info or a different project id arrives. It stores the
 * inputs it last built from, plus a timestamp, and returns early when the inputs are unchanged and
 * less than one second has passed. Pager position and bottom item are linked both ways:
 * onPageSelected reads tabIds by position, and onBottomItemSelected maps item ids to fixed
 * positions. onResume asks the friend list, weight function and home data to reload, and the
 * LiveData observers set up in onViewCreated react to the results.
 */
package com.hb.aldalin.main.weight

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.hb.aldalin.common.BaseFragment
import com.gyf.immersionbar.ImmersionBar
import com.hb.aldalin.R
import com.hb.aldalin.bean.FriendBean
import com.hb.aldalin.bean.UserInfoBean
import com.hb.aldalin.databinding.ScienceFragmentWeightBinding
import com.hb.aldalin.main.ask.FriendFragment
import com.hb.aldalin.main.ask.FriendViewModel
import com.hb.aldalin.main.home.HomeViewModel2
import com.aldalin.util.viewBinding
import com.hb.aldalin.widget.FragmentListAdapter
import java.util.Date

/**
 * Hosts a ViewPager whose pages, and the matching bottom-bar items, are rebuilt from the user's
 * hidden-IM and hidden-rank flags and the weight project id, whenever either changes.
 */
class WeightFragment : BaseFragment() {
    override fun getLayoutId(): Int = R.layout.science_fragment_weight

    private val binding by viewBinding(ScienceFragmentWeightBinding::class.java)

    /**
     * Scoped to the activity, so any other fragment that asks the same activity for
     * WeightViewModel gets this same instance.
     */
    private val viewModelLazy by lazy {
        ViewModelProvider(requireActivity()).get(WeightViewModel::class.java)
    }

    /**
     * Refers to the FriendViewModel object itself, not to an instance from a ViewModelProvider.
     */
    private val friendRepository = FriendViewModel
    /**
     * Parallel to tabIds: pages[i] is the pager page whose bottom item id is tabIds[i]. Both lists
     * are replaced together on each rebuild.
     */
    private var pages = ArrayList<BaseFragment>()
    private var tabIds = ArrayList<Int>()

    private var userInfo: UserInfoBean? = null
    /**
     * These four fields hold the inputs of the last rebuild, which updateTabs compares against to
     * decide whether to skip. hiddenImFlag and hiddenRankFlag start at 0, not null.
     */
    private var projectId: Int? = null
    private var hiddenImFlag: Int? = 0
    private var hiddenRankFlag: Int? = 0
    private var lastRefreshTime: Long = 0

    /**
     * Child pages are destroyed by hand here too, after the child manager has destroyed them.
     * Resetting the timestamp means the next rebuild is never skipped by the 1000 ms window.
     */
    override fun onDestroy() {
        for (page in pages) {
            page.onDestroy()
        }
        lastRefreshTime = 0
        super.onDestroy()
    }

    override fun onResume() {
        // The reloads run before super, and their results arrive through the LiveData observed in
        // onViewCreated.
        friendRepository.loadFriends()
        viewModelLazy.loadWeightFunction()
        HomeViewModel2.refresh()
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The first build uses the current user info value before any observer fires. Observers
        // that fire soon after may trigger another build, subject to the one-second skip in
        // updateTabs.
        updateTabs()
        val homeViewModel2 = HomeViewModel2
        homeViewModel2.userInfoLiveData
            .observe(viewLifecycleOwner, Observer { userInfo -> applyUserInfo(userInfo) })

        friendRepository
            .friendsLiveData
            .observe(viewLifecycleOwner, { list -> updateUnreadBadge(list) })
        // A project id that comes after the tabs were built changes the first page's type.
        viewModelLazy.weightFunction
            .observe(viewLifecycleOwner, { function -> if (function?.projectId != projectId) updateTabs() })
    }

    private fun applyUserInfo(userInfo: UserInfoBean?) {
        // Compares with equals against the previously seen user info. The field is only updated
        // afterwards, so the comparison always uses the old value. updateTabs may still skip the
        // rebuild.
        if (userInfo != this.userInfo) {
            this.updateTabs(userInfo)
        }
        this.userInfo = userInfo
    }

    private fun updateUnreadBadge(list: List<FriendBean>?) {
        // A null list leaves the icon unchanged. A single friend with unreadCount above 0 is
        // enough to switch to the highlighted icon.
        if (list == null) return
        var hasUnread = false
        for (friend in list) {
            if (friend.unreadCount > 0) {
                hasUnread = true
                break
            }
        }
        // findItem returns null when a rebuild has removed the friend item because IM is hidden.
        val friendItem: MenuItem? = binding.bottomView.menu.findItem(R.id.friend)
        if (friendItem != null) {
            friendItem.icon =
                resources.getDrawable(if (hasUnread) R.drawable.ic_btn_friends_highlight else R.drawable.ic_btn_friends)
        }
    }

    private fun setupViewPager() {
        with(binding.vpContent) {
            // A new adapter is created over the current pages list on every rebuild.
            adapter = FragmentListAdapter(childFragmentManager, pages)
            // Keeps one neighbouring page on each side alive.
            offscreenPageLimit = 1
            currentItem = 0
            addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int
                ) {

                }

                override fun onPageSelected(position: Int) {
                    // Position stays below pages.size, which always equals tabIds.size, so the
                    // lookup is in range.
                    binding.bottomView.selectedItemId = when (position) {
                        1 -> {
                            tabIds[position]
                        }
                        0 -> {
                            tabIds[position]
                        }
                        2 -> {
                            tabIds[position]
                        }
                        else -> {
                            R.id.home
                        }
                    }
                    // The first page gets dark status bar text on white. Every other page uses the
                    // bg_top colour.
                    ImmersionBar.with(this@WeightFragment)
                        .statusBarDarkFont(position == 0)
                        .statusBarColor(if (position == 0) R.color.white else R.color.bg_top)
                        .statusBarView(R.id.view_status_bar)
                        .init()
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            })
        }
    }

    fun updateTabs(userInfo: UserInfoBean? = HomeViewModel2.userInfoLiveData.value) {
        // This check runs before the skip test, so the weight input dialog can appear even when
        // the rebuild itself is skipped.
        if (HomeViewModel2.weightLiveData.value == null) {
            fragmentManager?.let { WeightInputDialog.show(it) }
        }
        // All four conditions must hold to skip. For example, with the same inputs and a last
        // build at 4500 ms, a call at 5000 ms (500 < 1000) returns early, while a call at 6000 ms
        // (1500) rebuilds again.
        if (viewModelLazy.weightFunction.value?.projectId == this.projectId &&
            userInfo?.isHiddenIm == this.hiddenImFlag &&
            userInfo?.isHiddenRankList == this.hiddenRankFlag &&
            Date().time - this.lastRefreshTime < 1000
        ) return

        this.projectId = viewModelLazy.weightFunction.value?.projectId
        this.hiddenImFlag = userInfo?.isHiddenIm
        this.hiddenRankFlag = userInfo?.isHiddenRankList
        this.lastRefreshTime = Date().time

        binding.bottomView.setOnNavigationItemSelectedListener(this::onBottomItemSelected)
        binding.bottomView.setItemIconTintList(null)
        for (page in pages) {
            // Removes each old page synchronously, allowing state loss, so the old fragments are
            // gone before the new adapter is attached.
            childFragmentManager.beginTransaction().remove(page).commitNowAllowingStateLoss()
        }
        // Items that an earlier rebuild removed come back before the flags are applied again.
        binding.bottomView.menu.clear()
        binding.bottomView.inflateMenu(R.menu.weight_bottom_menu)
        pages = arrayListOf(
            if (viewModelLazy.weightFunction.value?.projectId != null) WeightFragment2() else WeightFragment3(),
        )
        tabIds = arrayListOf(
            R.id.home
        )
        // Only the value 0 shows a tab. Any other value, or null user info, removes the menu item
        // instead. For example, isHiddenIm 0 with isHiddenRankList 1 gives pages [first, friend]
        // and tabIds [home, friend], and the rank item is removed.
        if (userInfo?.isHiddenIm == 0) {
            pages.add(FriendFragment(false))
            tabIds.add(R.id.friend)
        } else {
            binding.bottomView.menu.removeItem(R.id.friend)
        }
        if (userInfo?.isHiddenRankList == 0) {
            pages.add(WeightRankingFragment())
            tabIds.add(R.id.rank)
        } else {
            binding.bottomView.menu.removeItem(R.id.rank)
        }
        // When only the first page remains, the bottom bar is hidden.
        binding.bottomView.isVisible = tabIds.size > 1
        binding.bottomView.invalidate()
        setupViewPager()
    }

    /**
     * 底部Item点击监听
     */
    private fun onBottomItemSelected(item: MenuItem): Boolean {
        // Item ids map to fixed positions 0, 1 and 2, and unknown ids go to 0. Returning true lets
        // the item show as selected.
        when (item.itemId) {
            R.id.home -> {
                binding.vpContent.setCurrentItem(0, false)
            }
            R.id.friend -> {
                binding.vpContent.setCurrentItem(1, false)
            }
            R.id.rank -> {
                binding.vpContent.setCurrentItem(2, false)
            }
            else -> {
                binding.vpContent.setCurrentItem(0, false)
            }

        }
        return true
    }
}

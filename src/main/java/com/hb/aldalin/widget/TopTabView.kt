/*
 * Pairs a TabLayout with a ViewPager whose pages come from three maps keyed by position: tabs,
 * titles and pageViews. addTab and setData fill these maps, then setupPager installs a fresh
 * adapter that reads the properties live, so count, pages and titles reflect the maps at the time
 * of each call. removeTab drops one key and shifts higher keys down but installs no new adapter;
 * notifyDataChanged asks the current adapter to refresh. A SelectionListener hears the current
 * item whenever scrolling rests exactly on a page.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.text.Html
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.hb.aldalin.R

class TopTabView : RelativeLayout {
    private val tabLayout: TabLayout
    /**
     * Keys are page positions and should run from 0 to size minus 1 with no gaps, because the
     * adapter looks pages up by position.
     */
    private var tabs: Map<Int, TabLayout.Tab?> = emptyMap<Int, TabLayout.Tab?>()
    private var titles: MutableMap<Int, String> = LinkedHashMap<Int, String>()
    private var pageViews: Map<Int, View?> = emptyMap<Int, View>()
    private val attrNamespace = "http://schemas.android.com/apk/res/com.hb.aldalin.widget.TopTabView"
    private var selectListener: SelectionListener? = null

    constructor(context: Context?, attrs: AttributeSet) : super(
        context,
        attrs
    ) {
        val root = inflate(context, R.layout.top_tab_view, this)
        viewPager = root.findViewById(R.id.viewPager)
        tabLayout = root.findViewById(R.id.tabLayout)
        // With setupWithViewPager, the TabLayout rebuilds its tabs from the adapter's page titles
        // whenever the adapter changes. That is why titles must stay in step with pageViews.
        tabLayout.setupWithViewPager(viewPager)
    }

    fun getTab(): TabLayout {
        return tabLayout
    }

    fun getVt(): Map<Int,TabLayout.Tab?> {
        return tabs
    }

    fun setVt(vt: Map<Int,TabLayout.Tab?>) {
        tabs = vt
    }

    fun getVs(): MutableMap<Int,String> {
        return titles
    }

    fun setVs(vs: MutableMap<Int,String>) {
        titles = vs
    }

    fun getViewPagerData(): Map<Int,View?> {
        return pageViews
    }

    fun setViewPagerData(data: Map<Int,View>) {
        pageViews = data
    }

    val currentItem: Int
        get() = viewPager!!.currentItem

    fun getSize(): Int {
        return pageViews.size
    }

    /**
     * position is the map key for this page; reusing a key replaces that page's title and view.
     */
    fun addTab(title: String, view: View, position: Int) {
        val tab = tabLayout.newTab().setText(title)
        tabLayout.addTab(tab)
        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        // tabs and pageViews are replaced with new maps rather than mutated, so maps returned
        // earlier by their getters keep their old contents, unlike titles, which is mutated in
        // place.
        tabs = tabs + Pair(position, tab)
        titles.put(position, title)
        pageViews = pageViews + Pair(position, view)
        setupPager()
    }

    fun setupPager() {
        viewPager!!.adapter = object : PagerAdapter() {
            public override fun getCount(): Int {
                return pageViews.size
            }

            override fun instantiateItem(container: View, position: Int): Any {
                container as ViewPager
                // A missing key yields null, and the non-null assertion below then throws, so
                // every position below the count must be present.
                container.addView(pageViews.get(position))
                return pageViews.get(position)!!
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view == `object`
            }

            override fun destroyItem(container: View, position: Int, `object`: Any) {
                container as ViewPager
                container.removeView(pageViews.get(position))
            }

            public override fun getPageTitle(position: Int): CharSequence? {
                return titles.get(position)
            }

            public override fun getItemPosition(`object`: Any): Int {
                // Views still in pageViews keep their place; views no longer present report
                // POSITION_NONE, so notifyDataSetChanged removes their pages.
                return if (pageViews.containsValue(`object` as View?)) PagerAdapter.POSITION_UNCHANGED else PagerAdapter.POSITION_NONE
            }

        }
        viewPager!!.setCurrentItem(0)
        viewPager!!.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            public override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // Offset 0 with 0 pixels means the pager rests exactly on a page. The listener may
                // hear the same position again even when the page has not changed.
                if (positionOffset == 0f && positionOffsetPixels == 0) {
                    if (selectListener != null) {
                        selectListener!!.onSelected(currentItem)
                    }
                }
            }

            public override fun onPageSelected(position: Int) {
                if (viewPager!!.getChildCount() > 0) {
                    viewPager!!.getChildCount()
                }
            }

            public override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The pager ends on page 0; with no pages ViewPager ignores both calls because its adapter
        // count is 0.
        viewPager!!.setCurrentItem(pageViews.size - 1, true)
        viewPager!!.setCurrentItem(0, true)
        invalidate()
    }

    fun removeTab(position: Int) {
        // Positions at or beyond the page count are ignored.
        if (position >= getSize()) return
        pageViews = shiftDown(pageViews, position)
        tabLayout.removeTabAt(position)
        // Rebuilt in place, so a map previously obtained from getVs sees the shifted keys.
        val shiftedTitles = shiftDown(titles, position)
        titles.clear()
        titles.putAll(shiftedTitles)
        tabs = shiftDown(tabs, position)
    }

    /**
     * Removes the key and renumbers the keys above it; for example, removing 1 from {0:a, 1:b,
     * 2:c} gives {0:a, 1:c}.
     */
    private fun <V> shiftDown(map: Map<Int, V>, position: Int): Map<Int, V> {
        return (map - position).mapKeys { if (it.key > position) it.key - 1 else it.key }
    }

    fun selectTab(position: Int) {
        viewPager!!.setCurrentItem(position, true)
    }

    fun getViewPager(): ViewPager {
        return viewPager
    }

    fun notifyDataChanged() {
        // Refreshes only the installed adapter; pages whose view has left pageViews are dropped
        // through getItemPosition.
        if (viewPager!!.adapter != null) viewPager!!.adapter!!.notifyDataSetChanged()
    }

    fun setData(data: Map<String, String>) {
        // An empty map is ignored, leaving the current tabs and pages in place.
        if (data.isEmpty()) return
        tabLayout.removeAllTabs()
        pageViews = emptyMap<Int, View>()
        tabs = emptyMap<Int, TabLayout.Tab?>()
        tabLayout.setupWithViewPager(viewPager)
        var i = 0
        // Tabs follow the map's iteration order, numbered from 0, with each key as the title and
        // each value rendered as HTML page text.
        for (entry in data.entries) {
            val tab = tabLayout.newTab().setText(entry.key)
            tabs = tabs + Pair(i, tab)
            titles.put(i, entry.key)
            tabLayout.addTab(tab)

            val tv = TextView(context)
            // Width is fixed at the screen width in pixels.
            tv.width = context.resources.displayMetrics.widthPixels
            tv.layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // Copying the params keeps the MATCH_PARENT width and WRAP_CONTENT height while adding
            // 5 px margins.
            val params = LinearLayout.LayoutParams(tv.layoutParams)
            params.setMargins(5, 5, 5, 5)
            tv.layoutParams = params
            tv.setPadding(5, 5, 5, 5)
            tv.text = Html.fromHtml(entry.value)
            tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            pageViews = pageViews + Pair(i, tv)
            i++
        }

        setupPager()
    }

    fun setOnSelectedChanged(onSelectedChanged: SelectionListener?) {
        selectListener = onSelectedChanged
    }

    private val viewPager: ViewPager

    interface SelectionListener {
        fun onSelected(position: Int)
    }
}

/*
 * Shows a TabLayout above a ViewPager of text pages and sizes the ViewPager to the measured height
 * of the current page. setData turns each map entry into a tab titled by its key and a TextView
 * page rendered from its value by HtmlRenderer, then calls initViewPager to install a new adapter
 * over viewPagerData. Selection flows both ways. Choosing a tab looks up its title in vs and moves
 * the pager. Settling on a page records it in cPosition, resizes the pager and selects the
 * matching tab. onMeasure reapplies the height for cPosition on every measure pass.
 */
package com.hb.aldalin.widget

import android.content.Context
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
import com.aldalin.util.HtmlRenderer

import com.hb.aldalin.common.Logger

//固定viewPager高度，随tab内容变化的找控件
class FixHeightTopTabView(context: Context?, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    private val namespaceUri: String = "http://schemas.android.com/apk/res/com.hb.aldalin.widget.TopTabView";
    val viewPager: ViewPager
    val tab: TabLayout
    /**
     * vt, vs and viewPagerData are keyed by the same 0-based position, assigned in the order
     * setData iterates the entries.
     */
    var vt = mapOf<Int, TabLayout.Tab>()
    var vs = mutableMapOf<Int, String>()
    var viewPagerData = mapOf<Int, View>()
    /**
     * The height of this page is applied to the ViewPager. It stays -1 until setData or a page
     * selection sets it, and while it is -1 onMeasure leaves the height alone.
     */
    var cPosition = -1
    private var listener: OnSelectedChangedListener? = null
    val size: Int get() = viewPagerData.size
    val currentItem: Int get() = viewPager.currentItem

    init {
        val v = inflate(context, R.layout.widget_fixheightviewpager, this)
        viewPager = v.findViewById<View>(R.id.view_pager) as ViewPager
        tab = v.findViewById<View>(R.id.tab) as TabLayout
        tab.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(p0: TabLayout.Tab?) {
                // 找到与选中 tab 标题相同的页面下标
                var index = 0
                for (entry in vs.entries) {
                    if (entry.value == p0?.text) {
                        break
                    }
                    index++
                }
                viewPager.currentItem = index
            }

            override fun onTabUnselected(p0: TabLayout.Tab?) {
            }

            override fun onTabReselected(p0: TabLayout.Tab?) {
            }
        })
    }

    fun initViewPager() {
        val adapterZ = object : PagerAdapter() {
            override fun destroyItem(container: View, position: Int, `object`: Any) {
                (container as ViewPager).removeView(viewPagerData[position])
            }

            override fun getCount(): Int {
                return viewPagerData.size
            }

            // Pages still present in viewPagerData keep their place. Any other page object reports
            // POSITION_NONE, so the ViewPager removes it on the next notifyDataSetChanged.
            override fun getItemPosition(`object`: Any): Int {
                return if (viewPagerData.containsValue(`object`)) PagerAdapter.POSITION_UNCHANGED else PagerAdapter.POSITION_NONE
            }

            override fun getPageTitle(position: Int): CharSequence? {
                return vs[position]
            }

            // The page object is the view itself, which is why isViewFromObject compares by
            // identity. The !! throws if the position has no view.
            override fun instantiateItem(container: View, position: Int): Any {
                (container as ViewPager).addView(viewPagerData[position])
                return viewPagerData[position]!!
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }
        }
        viewPager.adapter?.notifyDataSetChanged()
        viewPager.adapter = adapterZ
        viewPager.currentItem = 0
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                if (positionOffset == 0f && positionOffsetPixels == 0) {
                    listener?.onSelected(currentItem)
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Selecting the tab here calls back into onTabSelected, which looks the title up
                // in vs and sets currentItem to the index it finds.
                cPosition = position
                updateViewPagerHeight(position)
                val itemTab = tab.getTabAt(position)
                tab.selectTab(itemTab)
            }
        })
        viewPager.adapter?.notifyDataSetChanged()
        invalidate()
    }

    /**
     * Measures the page with an unbounded height so it reports the full height of its content,
     * then writes that height into the ViewPager's layout params. A position without a view leaves
     * the height unchanged.
     */
    fun updateViewPagerHeight(position: Int) {
        val cView = viewPagerData[position] ?: return
        with(cView) {
            measure(ViewGroup.LayoutParams.MATCH_PARENT, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        }
        val width = cView.measuredHeight
        Logger.log(width.toString())
        // The cast needs the ViewPager's layout params to be LinearLayout.LayoutParams; any other
        // type throws ClassCastException.
        val layoutParams = viewPager.layoutParams as LinearLayout.LayoutParams
        layoutParams.height = width;
        viewPager.layoutParams = layoutParams
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is reapplied before super.onMeasure, so this measure pass already uses the
        // current page's height.
        if (cPosition >= 0) {
            updateViewPagerHeight(cPosition)
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setData(v: Map<String, String>) {
        // An empty map returns early and keeps the previous tabs and pages.
        if (v.isEmpty()) return
        tab.removeAllTabs()
        viewPagerData = mapOf()
        vt = mapOf()
        var index = 0
        v.entries.forEach {
            val tabItem = tab.newTab().setText(it.key)
            vt = vt + (index to tabItem)
            vs[index] = it.key
            tab.addTab(tabItem)
            // Each page is a screen-wide TextView. Its second LayoutParams copies the first and
            // adds 5 px margins, and 5 px padding is set on the view itself.
            viewPagerData = viewPagerData + (index to TextView(context).apply {
                setWidth(context.resources.displayMetrics.widthPixels)
                layoutParams = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
                layoutParams = LinearLayout.LayoutParams(layoutParams).apply { setMargins(5, 5, 5, 5) }
                setPadding(5, 5, 5, 5)
                HtmlRenderer.render(it.value, this)
                setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14f)
            })
            index++
        }
        // With at least one entry the first page becomes current, matching the currentItem = 0
        // that initViewPager sets.
        if (index > 0) cPosition = 0
        initViewPager()
    }

    fun setOnSelectedChanged(onSelectedChanged: OnSelectedChangedListener) {
        listener = onSelectedChanged
    }

    interface OnSelectedChangedListener {
        fun onSelected(position: Int)
    }


}

/*
 * Pull-to-refresh container whose refreshable content is a vertically scrolling NestScrollView. A
 * pull from the top may start when the scroll view sits at scrollY 0, and a pull from the bottom
 * once it has scrolled to the end of its first child.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.util.AttributeSet
import com.handmark.pulltorefresh.library.PullToRefreshBase

class PullToRefreshViews : PullToRefreshBase<NestScrollView> {

    private var scrollView: NestScrollView? = null

    constructor(context: Context?) : super(context)

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun createRefreshableView(context: Context, attrs: AttributeSet): NestScrollView {
        scrollView = NestScrollView(context, attrs)
        return scrollView!!
    }

    override fun getPullToRefreshScrollDirection(): PullToRefreshBase.Orientation {
        return PullToRefreshBase.Orientation.VERTICAL
    }

    fun getScrollView(): NestScrollView? {
        return scrollView
    }

    override fun isReadyForPullEnd(): Boolean {
        // For a child 2000 tall in an 800-tall view, a pull at the end is allowed once scrollY
        // reaches 1200; with no child it never is.
        val scrollViewChild = scrollView!!.getChildAt(0)
        if (scrollViewChild != null) {
            return scrollView!!.scrollY >= scrollViewChild.height - height
        }
        return false
    }

    override fun isReadyForPullStart(): Boolean {
        // Both readiness checks need scrollView set, by createRefreshableView or setScrollView,
        // otherwise the !! throws.
        return scrollView!!.scrollY == 0
    }

    fun setScrollView(scrollView: NestScrollView?) {
        this.scrollView = scrollView
    }
}

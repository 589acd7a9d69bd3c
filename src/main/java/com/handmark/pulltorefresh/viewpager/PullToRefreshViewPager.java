/*
 * Lets a ViewPager be pulled sideways to trigger a refresh. The base class calls
 * createRefreshableView to build the inner pager and reads the horizontal direction. It then asks
 * the two readiness checks whether a pull may start at the first page or the last page. Both
 * checks report false while the pager has no adapter.
 */
package com.handmark.pulltorefresh.viewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PullToRefreshViewPager extends PullToRefreshBase<ViewPager> {
    public PullToRefreshViewPager(Context context) {
        super(context);
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase
    protected ViewPager createRefreshableView(Context context, AttributeSet attrs) {
        ViewPager viewPager = new ViewPager(context, attrs);
        // A fixed ID lets the framework save and restore the pager's state, because views without
        // an ID keep no saved state.
        viewPager.setId(com.hb.aldalin.R.id.viewpager);
        return viewPager;
    }

    public PullToRefreshViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase
    public final PullToRefreshBase.Orientation getPullToRefreshScrollDirection() {
        return PullToRefreshBase.Orientation.HORIZONTAL;
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase
    protected boolean isReadyForPullEnd() {
        ViewPager viewPager = getRefreshableView();
        PagerAdapter adapter = viewPager.getAdapter();
        // Example: with an adapter of 5 pages, a pull from the end is allowed only while the
        // current item is 4.
        if (adapter == null || viewPager.getCurrentItem() != adapter.getCount() - 1) {
            return false;
        }
        return true;
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase
    protected boolean isReadyForPullStart() {
        ViewPager viewPager = getRefreshableView();
        return viewPager.getAdapter() != null && viewPager.getCurrentItem() == 0;
    }
}

// Stand-in for Android-PullToRefresh's ILoadingLayout (com.handmark.pulltorefresh.library): the
// labels of the pull header.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {
    void setLastUpdatedLabel(CharSequence label);
    void setPullLabel(CharSequence pullLabel);
    void setRefreshingLabel(CharSequence refreshingLabel);
    void setReleaseLabel(CharSequence releaseLabel);
}

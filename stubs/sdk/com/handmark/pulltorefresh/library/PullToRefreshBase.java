// Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh.library): a
// layout holding the subclass's refreshable view (children declared inside it in XML go into that
// view) under a header with labels. Pulling from the start edge while the subclass says it is ready
// grows the header; letting go past the threshold starts refreshing and calls the listener;
// onRefreshComplete puts it back.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {
    public enum Orientation { VERTICAL, HORIZONTAL }

    public enum State { RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING, MANUAL_REFRESHING }

    public interface OnRefreshListener<V extends View> { void onRefresh(PullToRefreshBase<V> refreshView); }

    private final T refreshableView;
    private final TextView header;
    private final int threshold;
    private final int touchSlop;
    private State state = State.RESET;
    private OnRefreshListener<T> onRefreshListener;
    private CharSequence pullLabel = "Pull to refresh", releaseLabel = "Release to refresh",
            refreshingLabel = "Refreshing", lastUpdatedLabel = "";
    private float downPos;
    private boolean pulling;

    public PullToRefreshBase(Context context) { this(context, null); }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        boolean vertical = getPullToRefreshScrollDirection() == Orientation.VERTICAL;
        setOrientation(vertical ? VERTICAL : HORIZONTAL);
        threshold = Math.round(64 * context.getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        super.addView(header, -1, vertical ? new LayoutParams(LayoutParams.MATCH_PARENT, 0) : new LayoutParams(0, LayoutParams.MATCH_PARENT));
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Children given in XML belong to the refreshable view. */
    @Override public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) ((ViewGroup) refreshableView).addView(child, index, params);
        else super.addView(child, index, params);
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public abstract Orientation getPullToRefreshScrollDirection();

    /**
     * Never called in this stub, which only pulls from the start edge. The library can also pull
     * from the end, depending on its Mode.
     */
    protected abstract boolean isReadyForPullEnd();

    protected abstract boolean isReadyForPullStart();

    public final T getRefreshableView() { return refreshableView; }

    public final State getState() { return state; }

    public final boolean isRefreshing() { return state == State.REFRESHING || state == State.MANUAL_REFRESHING; }

    /** true shows the header as refreshing without calling the listener; false ends refreshing. */
    public final void setRefreshing(boolean refreshing) {
        // Passing false here ends refreshing. The library's setRefreshing(boolean) only starts
        // refreshing, and its argument chooses whether to scroll the header into view.
        if (refreshing) setState(State.MANUAL_REFRESHING, threshold); else onRefreshComplete();
    }

    public final void onRefreshComplete() { setState(State.RESET, 0); }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) { onRefreshListener = listener; }

    /**
     * Both arguments are ignored here, and the one header takes every label. The library applies
     * the labels only to the start and/or end loading layouts selected.
     */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        return new ILoadingLayout() {
            @Override public void setLastUpdatedLabel(CharSequence label) { lastUpdatedLabel = label; showLabel(); }
            @Override public void setPullLabel(CharSequence label) { pullLabel = label; showLabel(); }
            @Override public void setRefreshingLabel(CharSequence label) { refreshingLabel = label; showLabel(); }
            @Override public void setReleaseLabel(CharSequence label) { releaseLabel = label; showLabel(); }
        };
    }

    private void showLabel() {
        CharSequence label = state == State.RELEASE_TO_REFRESH ? releaseLabel : isRefreshing() ? refreshingLabel : pullLabel;
        header.setText(lastUpdatedLabel.length() == 0 ? label : label + "\n" + lastUpdatedLabel);
    }

    private void setState(State newState, int headerSize) {
        state = newState;
        ViewGroup.LayoutParams p = header.getLayoutParams();
        if (getOrientation() == VERTICAL) p.height = headerSize; else p.width = headerSize;
        header.setLayoutParams(p);
        showLabel();
    }

    private float pos(MotionEvent e) { return getOrientation() == VERTICAL ? e.getY() : e.getX(); }

    @Override public boolean onInterceptTouchEvent(MotionEvent e) {
        if (isRefreshing()) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) { downPos = pos(e); pulling = false; }
        else if (e.getActionMasked() == MotionEvent.ACTION_MOVE && pos(e) - downPos > touchSlop && isReadyForPullStart()) pulling = true;
        return pulling;
    }

    @Override public boolean onTouchEvent(MotionEvent e) {
        if (!pulling) return false;
        int distance = Math.max(0, Math.round((pos(e) - downPos) / 2));
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setState(distance > threshold ? State.RELEASE_TO_REFRESH : State.PULL_TO_REFRESH, distance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (state == State.RELEASE_TO_REFRESH) {
                    setState(State.REFRESHING, threshold);
                    if (onRefreshListener != null) onRefreshListener.onRefresh(this);
                } else {
                    onRefreshComplete();
                }
                return true;
        }
        return true;
    }
}

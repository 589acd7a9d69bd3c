// Stand-in for SwipeRevealLayout (com.chauthai.swipereveallayout), not served here: a layout whose
// main view (last child) slides sideways to reveal the action view (first child) behind it.
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class SwipeRevealLayout extends ViewGroup {
    private boolean opened;
    private float downX;
    private float offset;

    public SwipeRevealLayout(Context context) { this(context, null); }

    public SwipeRevealLayout(Context context, AttributeSet attrs) { super(context, attrs); }

    private View mainView() { return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null; }

    private int revealWidth() { return getChildCount() > 1 ? getChildAt(0).getMeasuredWidth() : 0; }

    @Override protected void onMeasure(int widthSpec, int heightSpec) {
        int w = 0, h = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            measureChild(c, widthSpec, heightSpec);
            w = Math.max(w, c.getMeasuredWidth());
            h = Math.max(h, c.getMeasuredHeight());
        }
        setMeasuredDimension(resolveSize(w, widthSpec), resolveSize(h, heightSpec));
    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            if (c == mainView()) {
                int x = -Math.round(offset);
                c.layout(x, 0, x + c.getMeasuredWidth(), c.getMeasuredHeight());
            } else {
                c.layout(width - c.getMeasuredWidth(), 0, width, c.getMeasuredHeight());
            }
        }
    }

    public boolean isOpened() { return opened; }

    public boolean isClosed() { return !opened; }

    public void open(boolean animation) { opened = true; offset = revealWidth(); requestLayout(); }

    public void close(boolean animation) { opened = false; offset = 0; requestLayout(); }

    @Override public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) downX = ev.getX();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > 16;
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        float base = opened ? revealWidth() : 0;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: downX = ev.getX(); return true;
            case MotionEvent.ACTION_MOVE:
                offset = Math.max(0, Math.min(revealWidth(), base + downX - ev.getX()));
                requestLayout();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (offset > revealWidth() / 2f) open(true); else close(true);
                return true;
        }
        return super.onTouchEvent(ev);
    }
}

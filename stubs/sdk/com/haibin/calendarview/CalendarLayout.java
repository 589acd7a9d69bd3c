// Stand-in for CalendarView's CalendarLayout (com.haibin.calendarview), not served here: the layout
// around a CalendarView that expands it to the month or shrinks it to the selected week; in
// week-only mode it stays shrunk.
package com.haibin.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class CalendarLayout extends LinearLayout {
    private boolean onlyWeek;

    public CalendarLayout(Context context) { this(context, null); }

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    private static CalendarView find(View v) {
        if (v instanceof CalendarView) return (CalendarView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CalendarView found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    public boolean isExpand() {
        CalendarView c = find(this);
        return c != null && c.isMonthShown();
    }

    public boolean expand() {
        CalendarView c = find(this);
        if (c == null || onlyWeek) return false;
        c.showMonth(true);
        return true;
    }

    public boolean shrink() {
        CalendarView c = find(this);
        if (c == null) return false;
        c.showMonth(false);
        return true;
    }

    public void setModeBothMonthWeekView() { onlyWeek = false; }

    public void setModeOnlyWeekView() {
        onlyWeek = true;
        shrink();
    }
}

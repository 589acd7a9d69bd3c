// Stand-in for CalendarView (com.haibin.calendarview), not served here: shows the selected day's
// month (month view) or week (week view, when its CalendarLayout is shrunk) with the app's
// MonthView/WeekView classes, selects a tapped day, pages by a sideways swipe, and reports the
// selection and each change of shown month and week to the listeners.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import java.util.ArrayList;
import java.util.List;

public class CalendarView extends LinearLayout {
    public interface OnCalendarSelectListener {
        /**
         * Never called in this stub, which has no date range. The library calls it when a day
         * outside its set range is picked.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnMonthChangeListener { void onMonthChange(int year, int month); }

    public interface OnWeekChangeListener { void onWeekChange(List<Calendar> weekCalendars); }

    private final FrameLayout monthViewPager;
    private final FrameLayout weekViewPager;
    private BaseView monthView;
    private BaseView weekView;
    private OnCalendarSelectListener selectListener;
    private OnMonthChangeListener monthListener;
    private OnWeekChangeListener weekListener;
    private int weekStart = java.util.Calendar.SUNDAY;
    private boolean singleMode;
    private Calendar selected;
    private int shownYear, shownMonth;
    private List<Calendar> week = new ArrayList<>();

    public CalendarView(Context context) { this(context, null); }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        monthViewPager = new FrameLayout(context);
        weekViewPager = new FrameLayout(context);
        addView(monthViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(weekViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekViewPager.setVisibility(GONE);
        setMonthView(PlainMonthView.class);
        setWeekView(PlainWeekView.class);
        java.util.Calendar today = java.util.Calendar.getInstance();
        selected = Calendar.of(today, 0, 0);
        shownYear = selected.getYear();
        shownMonth = selected.getMonth();
        rebuild();
    }

    private BaseView install(FrameLayout pager, Class<?> cls) {
        try {
            BaseView view = (BaseView) cls.getConstructor(Context.class).newInstance(getContext());
            view.mParent = this;
            pager.removeAllViews();
            pager.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("no (Context) constructor in " + cls, e);
        }
    }

    public void setMonthView(Class<?> cls) { monthView = install(monthViewPager, cls); rebuild(); }

    public void setWeekView(Class<?> cls) { weekView = install(weekViewPager, cls); rebuild(); }

    /**
     * Both pagers here are plain FrameLayouts, each holding a single BaseView. The library's
     * getters return its MonthViewPager and WeekViewPager.
     */
    public View getMonthViewPager() { return monthViewPager; }

    public View getWeekViewPager() { return weekViewPager; }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) { selectListener = listener; }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) { monthListener = listener; }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) { weekListener = listener; }

    public void setWeekStarWithSun() { weekStart = java.util.Calendar.SUNDAY; week = new ArrayList<>(); rebuild(); }

    public void setWeekStarWithMon() { weekStart = java.util.Calendar.MONDAY; week = new ArrayList<>(); rebuild(); }

    /** Paging selects the first day of the new month (or the same weekday of the new week). */
    public void setSelectDefaultMode() { singleMode = false; }

    /** Paging only shows another month or week; the selection stays until a day is tapped. */
    public void setSelectSingleMode() { singleMode = true; }

    public Calendar getSelectedCalendar() { return selected; }

    public void scrollToCalendar(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        select(Calendar.of(c, 0, 0), false);
    }

    public void scrollToCurrent() { select(Calendar.of(java.util.Calendar.getInstance(), 0, 0), false); }

    /** Redraws the shown days. */
    public void update() {
        monthView.invalidate();
        weekView.invalidate();
    }

    /** Shows the month (true) or the week row; CalendarLayout calls it. */
    void showMonth(boolean month) {
        monthViewPager.setVisibility(month ? VISIBLE : GONE);
        weekViewPager.setVisibility(month ? GONE : VISIBLE);
    }

    boolean isMonthShown() { return monthViewPager.getVisibility() == VISIBLE; }

    void select(Calendar day, boolean isClick) {
        selected = day;
        show(day.getYear(), day.getMonth(), day.toJava());
        if (!selected.equals(day)) return; // a listener moved the selection meanwhile
        selected = Calendar.of(day.toJava(), shownYear, shownMonth);
        update();
        if (selectListener != null) selectListener.onCalendarSelect(selected, isClick);
    }

    /** Pages the shown month (or week, when the week row shows) by delta. */
    void page(int delta) {
        // Paging here switches the shown days at once, on a swipe wider than a quarter of the
        // view. It has no sliding animation between pages as the library's view pagers do.
        boolean weekShown = weekViewPager.getVisibility() == VISIBLE;
        java.util.Calendar c = !weekShown ? first(shownYear, shownMonth) : singleMode ? week.get(0).toJava() : selected.toJava();
        c.add(weekShown ? java.util.Calendar.DAY_OF_MONTH : java.util.Calendar.MONTH, weekShown ? 7 * delta : delta);
        if (singleMode) show(c.get(java.util.Calendar.YEAR), c.get(java.util.Calendar.MONTH) + 1, c);
        else select(Calendar.of(c, 0, 0), false);
    }

    private static java.util.Calendar first(int year, int month) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c;
    }

    /** Shows the month and the week holding dayInWeek, reporting each that changed. */
    private void show(int year, int month, java.util.Calendar dayInWeek) {
        boolean monthChanged = year != shownYear || month != shownMonth;
        Calendar oldWeekStart = week.isEmpty() ? null : week.get(0);
        shownYear = year;
        shownMonth = month;
        week = days(startOfWeek(dayInWeek), 7);
        rebuild();
        List<Calendar> shownWeek = week;
        if (monthChanged && monthListener != null) monthListener.onMonthChange(year, month);
        if (!shownWeek.get(0).equals(oldWeekStart) && weekListener != null && week == shownWeek) weekListener.onWeekChange(shownWeek);
    }

    private java.util.Calendar startOfWeek(java.util.Calendar day) {
        java.util.Calendar c = (java.util.Calendar) day.clone();
        int back = (c.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        c.add(java.util.Calendar.DAY_OF_MONTH, -back);
        return c;
    }

    private List<Calendar> days(java.util.Calendar from, int count) {
        List<Calendar> list = new ArrayList<>();
        java.util.Calendar c = (java.util.Calendar) from.clone();
        for (int i = 0; i < count; i++) {
            list.add(Calendar.of(c, shownYear, shownMonth));
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private void rebuild() {
        if (monthView == null || weekView == null || selected == null) return;
        java.util.Calendar first = first(shownYear, shownMonth);
        int cells = (first.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7 + first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        monthView.mItems = days(startOfWeek(first), (cells + 6) / 7 * 7);
        if (week.isEmpty()) week = days(startOfWeek(selected.toJava()), 7);
        weekView.mItems = week;
        monthView.requestLayout();
        weekView.requestLayout();
        update();
    }

    /** Used until the app sets its own views: day number, lunar day, a dot for a scheme. */
    public static class PlainMonthView extends MonthView {
        public PlainMonthView(Context context) { super(context); }

        @Override protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight / 2f, Math.min(mItemWidth, mItemHeight) / 2f - 4, mSelectedPaint);
            return true;
        }

        @Override protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
            canvas.drawCircle(x + mItemWidth / 2f, y + mItemHeight - 8, 4, mSchemePaint);
        }

        @Override protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
            float cx = x + mItemWidth / 2f;
            canvas.drawText(String.valueOf(calendar.getDay()), cx, y + mTextBaseLine - mItemHeight / 6f,
                    isSelected ? mSelectTextPaint : calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, y + mTextBaseLine + mItemHeight / 10f,
                    isSelected ? mSelectedLunarTextPaint : calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }

    /** The week row used until the app sets its own, drawn as PlainMonthView draws a day. */
    public static class PlainWeekView extends WeekView {
        private final PlainMonthView cell;

        public PlainWeekView(Context context) {
            super(context);
            cell = new PlainMonthView(context);
        }

        @Override protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
            cell.mItemWidth = mItemWidth;
            return cell.onDrawSelected(canvas, calendar, x, 0, hasScheme);
        }

        @Override protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) { cell.onDrawScheme(canvas, calendar, x, 0); }

        @Override protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
            cell.mItemWidth = mItemWidth;
            cell.onDrawText(canvas, calendar, x, 0, hasScheme, isSelected);
        }
    }
}

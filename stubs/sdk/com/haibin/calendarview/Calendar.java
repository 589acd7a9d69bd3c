// Stand-in for CalendarView's Calendar (com.haibin.calendarview), not served here: one day of the
// calendar with its Chinese lunar day (from the platform's ICU ChineseCalendar) and its scheme mark.
package com.haibin.calendarview;

import android.icu.util.ChineseCalendar;

public class Calendar {
    private static final String[] LUNAR_MONTHS = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月", "九月", "十月", "冬月", "腊月"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    private int year, month, day;
    private boolean currentMonth, currentDay;
    private String scheme;
    private int schemeColor;
    private String lunar = "";

    public Calendar() {}

    /** The day of the given platform calendar; month counts from 1. */
    static Calendar of(java.util.Calendar c, int shownYear, int shownMonth) {
        Calendar cal = new Calendar();
        cal.year = c.get(java.util.Calendar.YEAR);
        cal.month = c.get(java.util.Calendar.MONTH) + 1;
        cal.day = c.get(java.util.Calendar.DAY_OF_MONTH);
        cal.currentMonth = cal.year == shownYear && cal.month == shownMonth;
        java.util.Calendar today = java.util.Calendar.getInstance();
        cal.currentDay = cal.year == today.get(java.util.Calendar.YEAR) && cal.month == today.get(java.util.Calendar.MONTH) + 1
                && cal.day == today.get(java.util.Calendar.DAY_OF_MONTH);
        ChineseCalendar chinese = new ChineseCalendar(c.getTime());
        int lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        // The lunar text here is only the lunar month name or day. In the library, getLunar can
        // also give a festival or solar term for the day.
        cal.lunar = lunarDay == 1 ? LUNAR_MONTHS[chinese.get(ChineseCalendar.MONTH)]
                : lunarDay <= 10 ? "初" + DIGITS[lunarDay - 1]
                : lunarDay < 20 ? "十" + DIGITS[lunarDay - 11]
                : lunarDay == 20 ? "二十"
                : lunarDay < 30 ? "廿" + DIGITS[lunarDay - 21] : "三十";
        return cal;
    }

    java.util.Calendar toJava() {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c;
    }

    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
    public int getMonth() { return month; }
    public void setMonth(int month) { this.month = month; }
    public int getDay() { return day; }
    public void setDay(int day) { this.day = day; }
    public boolean isCurrentMonth() { return currentMonth; }
    public boolean isCurrentDay() { return currentDay; }
    public String getLunar() { return lunar; }
    public String getScheme() { return scheme; }
    public void setScheme(String scheme) { this.scheme = scheme; }
    public int getSchemeColor() { return schemeColor; }
    public void setSchemeColor(int schemeColor) { this.schemeColor = schemeColor; }
    public boolean hasScheme() { return scheme != null && !scheme.isEmpty(); }

    @Override public boolean equals(Object o) {
        return o instanceof Calendar && ((Calendar) o).year == year && ((Calendar) o).month == month && ((Calendar) o).day == day;
    }

    @Override public int hashCode() { return (year * 100 + month) * 100 + day; }

    @Override public String toString() { return year + "" + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day; }
}

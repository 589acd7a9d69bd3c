/*
 * Turns second counts and date-time strings into display text. The duration helpers split seconds
 * into hours, minutes and seconds with integer division; the Html variants wrap each number in
 * colored font/big/b markup and append unit strings from resources. The date helpers parse through
 * parseDate, which picks a pattern from the string's length. formatRelativeDate formats a Date to
 * text and reuses formatRelativeTime. Relative results are fixed Chinese literals.
 */
package com.hb.aldalin.common

import android.content.Context
import com.hb.aldalin.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object TimeFormatter {
    fun formatDurationHtml(seconds: Int, c: Context,color:String="#EC5F60"): String {
        val h = seconds / 3600
        val m = (seconds % 3600) / 60
        val s = seconds % 60
        // At least one hour shows hours and minutes and drops seconds; otherwise minutes and
        // seconds: 3725 gives 1 hour 2 minutes, 125 gives 2 minutes 5 seconds.
        return if(h>0){
            "<font color=\"${color}\"><big><b>${h}</big></b></font>${c.resources.getString(R.string.unit_hour)}" +
                    "<font color=\"${color}\"><big><b>${m}</big></b></font>${c.resources.getString(R.string.unit_minute)}"
        }else{
            "<font color=\"${color}\"><big><b>${m}</big></b></font>${c.resources.getString(R.string.unit_minute)}" +
                    "<font color=\"${color}\"><big><b>${s}</big></b></font>${c.resources.getString(R.string.unit_second)}"
        }
    }
    /** Whole minutes only, in the same markup as formatDurationHtml; the caller shows the unit. */
    fun formatMinutes(seconds: Int, c: Context, color: String = "#EC5F60"): String =
        "<font color=\"${color}\"><big><b>${seconds / 60}</b></big></font>"
    /**
     * Zero parts are left out, so 3605 gives hours and seconds with no minutes, and 0 gives an
     * empty string.
     */
    fun formatDuration(seconds: Int, c: Context): String {
        val h = seconds / 3600
        val m = (seconds % 3600) / 60
        val s = seconds % 60
        var text = ""
        text += if(h>0) "$h${c.resources.getString(R.string.unit_hour)}" else ""
        text += if(m>0) "$m${c.resources.getString(R.string.unit_minute)}" else ""
        text += if(s>0) "$s${c.resources.getString(R.string.unit_second)}" else ""
        return text
    }
    /**
     * Each part is padded to two digits and hours over 99 keep every digit; 3725 traces to
     * "01:02:05".
     */
    fun formatHms(seconds: Int): String {
        val h = seconds / 3600
        val m = (seconds % 3600) / 60
        val s = seconds % 60
        var text = ""
        text += if(h in 1..9) "0$h:" else if(h>0) "$h:" else "00:"
        text += if(m in 1..9) "0$m:" else if(m>0) "$m:" else "00:"
        text += if(s in 1..9) "0$s" else if(s>0) s else "00"
        return text
    }
    /**
     * Whole hours are discarded by the modulo, so 3725 gives "02:05".
     */
    fun formatMinutesSeconds(seconds: Int): String {
        val m = (seconds % 3600) / 60
        val s = seconds % 60
        var text = ""
        text += if(m in 1..9) "0$m:" else if(m>0) "$m:" else "00:"
        text += if(s in 1..9) "0$s" else if(s>0) s else "00"
        return text
    }

    /**
     * Only a 19-character string containing ':' is reparsed; any other non-empty text comes back
     * unchanged.
     */
    fun toDateOnly(dateTime: String?): String {
        if (dateTime == null || dateTime == "") return ""
        var date = dateTime
        if (date.contains(":") && date.length == 19) {
            val source = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date)
            date = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(source)
        }
        return date
    }
    /**
     * Any text with ':' must match the full seconds pattern, or parse throws ParseException.
     */
    fun toTimeOnly(dateTime: String?): String {
        if (dateTime == null || dateTime == "") return ""
        var date = dateTime
        if (date.contains(":")) {
            val source = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(date)
            date = SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(source)
        }
        return date
    }
    /**
     * The year check comes first, so a target just across a year boundary shows the full date. A
     * future target gives a negative diff and so returns 刚刚. 90 seconds gives "1分钟前".
     */
    fun formatRelativeTime(dateTime: String?): String {
        if (dateTime == null || dateTime == "") return ""
        val now = Calendar.getInstance()
        val target = Calendar.getInstance()
        target.time = parseDate(dateTime)
        val diff = now.timeInMillis - target.timeInMillis

        return when {
            now.get(Calendar.YEAR) != target.get(Calendar.YEAR) -> SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            ).format(target.time)

            diff < 60 * 1000 -> "刚刚"
            diff < 60 * 60 * 1000 -> "${(diff / 60 / 1000)}分钟前"
            // Only the day of month is compared, so a time under 24 hours ago on an earlier day
            // returns 昨天 rather than hours.
            diff < 24 * 60 * 60 * 1000 && now.get(Calendar.DAY_OF_MONTH) == target.get(Calendar.DAY_OF_MONTH) -> "${(diff / 60 / 60 / 1000)}小时前"
            diff < 24 * 60 * 60 * 1000 && now.get(Calendar.DAY_OF_MONTH) != target.get(Calendar.DAY_OF_MONTH) -> "昨天"
            // A diff of exactly 24 hours matches neither this nor the earlier branches and falls
            // to the full-date else.
            diff > 24 * 60 * 60 * 1000 && now.get(Calendar.YEAR) == target.get(Calendar.YEAR) -> SimpleDateFormat(
                "MM-dd",
                Locale.getDefault()
            ).format(target.time)

            else -> SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.time)
        }
    }
    fun formatRelativeDate(date: Date?): String {
        if (date == null) return ""
        // Milliseconds are dropped, and the 19-character result takes parseDate's seconds branch.
        val dateStr = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(date)
        return formatRelativeTime(dateStr)
    }
    fun formatTimeAgo(dateTime: String?): String {
        if (dateTime == null || dateTime == "") return ""
        val now = Calendar.getInstance()
        val target = Calendar.getInstance()
        target.time = parseDate(dateTime)
        val diff = now.timeInMillis - target.timeInMillis
        // Older spans are tested first: 14 days is 1,209,600,000 ms, which still fits in Int.
        // Under a minute gives "0分钟前", and 3 days gives "3天前".
        return when {
            diff > 14 * 24 * 60 * 60 * 1000 -> "最近"

            diff > 7 * 24 * 60 * 60 * 1000 -> "一周前"

            diff < 60 * 60 * 1000 -> "${(diff / 60 / 1000)}分钟前"

            diff < 24 * 60 * 60 * 1000 && now.get(Calendar.DAY_OF_MONTH) == target.get(Calendar.DAY_OF_MONTH) -> "今日"

            diff < 24 * 60 * 60 * 1000 && now.get(Calendar.DAY_OF_MONTH) != target.get(Calendar.DAY_OF_MONTH) -> "昨日"

            else -> "${diff / (24 * 60 * 60 * 1000)}天前"
        }
    }
    /**
     * Length picks the pattern: 19 with ':' keeps seconds, 16 with ':' keeps minutes, and anything
     * else is read as a date only. Null or empty returns the current time, and text that fails its
     * pattern throws ParseException.
     */
    fun parseDate(dateTime: String?): Date{
        if (dateTime == null || dateTime == "") return Date()
        return if (dateTime.contains(":") && dateTime.length == 19){
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(dateTime)
        }else if (dateTime.contains(":") && dateTime.length == 16){
            SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(dateTime)
        }else{
            SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(dateTime)
        }
    }
}

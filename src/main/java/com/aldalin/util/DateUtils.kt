/*
 * Formats, parses and compares dates through SimpleDateFormat patterns picked from DateFormatType,
 * building a new formatter on each call and using Locale.CHINESE unless another locale is passed
 * to formatDate. normalizeDate round-trips a timestamp through a pattern to drop the fields that
 * pattern lacks. getDaysSince combines that with yearsBetween to count full years up to today, and
 * the two duration helpers turn second counts into text.
 */
package com.aldalin.util

import android.text.TextUtils
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

abstract class DateUtils {

    enum class DateFormatType(val format: String) {
        TYPE_1("yyyy-MM-dd"),
        TYPE_2("yyyy-MM-dd HH:mm:ss"),
        TYPE_3("yyyy"),
        TYPE_4("HH:mm:ss"),
        TYPE_5("yyyy/MM/dd HH:mm:ss"),
        TYPE_6("yyyyMMddHHmmss"),

        TYPE_7("HH:mm dd/MM/yyyy"),
        TYPE_8("yyyy/MM/dd HH:mm"),
        TYPE_9("MM/dd HH:mm"),
        TYPE_10("MM/dd HH:mm"),
        TYPE_11("mm:ss"),
        TYPE_12("yyyy/MM/dd"),
        TYPE_13("MM/dd HH:mm"),
        TYPE_14("yyyy年MM月"),
        TYPE_15("HH:mm")
    }

    companion object {

        /**
         * 格式化日期时间
         *
         * @param date 日期对象
         * @param type 日期格式类型
         * @return 格式化后的日期字符串
         */
        fun formatDate(date: Date, type: DateFormatType, locale: Locale = Locale.CHINESE): String {
            return SimpleDateFormat(type.format, locale).format(date)
        }

        /**
         * Formats and then re-parses the value, so with TYPE_1 any time of day becomes midnight of
         * that day in the default time zone.
         */
        fun normalizeDate(millis: Long, type: DateFormatType): Date? {
            return parseDate(formatDate(Date(millis), type), type)
        }

        /**
         * 解析日期
         *
         * @param strTime 日期字符串
         * @param type 日期格式类型
         * @return 解析后的日期对象
         */
        fun parseDate(strTime: String, type: DateFormatType): Date? {
            val simpleDateFormat = SimpleDateFormat(type.format, Locale.CHINESE)
            // Input that doesn't match the pattern makes parse throw ParseException instead of
            // returning null.
            return simpleDateFormat.parse(strTime)
        }

        /**
         * 计算年龄差，从fromTime到toTime
         *
         * @param fromTime 起始日期
         * @param toTime 终止日期
         * @return 年龄
         */
        fun yearsBetween(fromTime: Date, toTime: Date): Int {
            val fromCalendar = Calendar.getInstance()
            fromCalendar.time = fromTime
            val fy = fromCalendar[Calendar.YEAR]
            val fm = fromCalendar[Calendar.MONTH] + 1
            val fd = fromCalendar[Calendar.DAY_OF_MONTH]

            val toCalendar = Calendar.getInstance()
            toCalendar.time = toTime
            val ty = toCalendar[Calendar.YEAR]
            val tm = toCalendar[Calendar.MONTH] + 1
            val td = toCalendar[Calendar.DAY_OF_MONTH]

            val y = ty - fy
            val m = tm - fm
            val d = td - fd

            // Returns 0 whenever toTime's year is not later than fromTime's year.
            if (y <= 0) return 0 // 错误的数据

            // 判断是不是周岁
            val isYearOld = m >= 0 && !(m == 0 && d < 0)

            return if (isYearOld) y else y - 1
        }

        /**
         * 获取当前日期时间，格式化
         *
         * @param type 日期格式类型
         * @return 当前日期时间字符串
         */
        fun nowFormatted(type: DateFormatType): String {
            val simpleDateFormat = SimpleDateFormat(type.format, Locale.CHINESE)
            return simpleDateFormat.format(Date())
        }

        /**
         * 获取当前日期时间，格式化
         *
         * @param format 日期格式
         * @return 当前日期时间字符串
         */
        fun nowFormattedBy(format: String): String {
            val simpleDateFormat = SimpleDateFormat(format, Locale.CHINESE)
            return simpleDateFormat.format(Date())
        }

        /**
         * 获取自指定日期至今的周岁数
         *
         * @param dateStr 日期字符串
         * @return 周岁数
         */
        fun getDaysSince(dateStr: String?): Int {
            var days = 0
            // Null or empty input returns 0; otherwise the result is the number of whole years
            // from the yyyy-MM-dd date to today's midnight, computed by yearsBetween.
            if (!TextUtils.isEmpty(dateStr)) {
                val today = normalizeDate(System.currentTimeMillis(), DateFormatType.TYPE_1)
                val date = parseDate(dateStr!!, DateFormatType.TYPE_1)
                if (date != null && today != null) {
                    days = yearsBetween(date, today)
                }
            }
            return days
        }

        fun formatChineseDuration(totalSeconds: Long): String {
            var seconds = totalSeconds
            // Negative counts are clamped to zero: 125 gives 2分钟5秒, 120 gives 2分钟, and 0 gives an
            // empty string.
            if (seconds < 0) seconds = 0
            val m = seconds / 60
            val s = seconds % 60
            var str = ""
            if (m > 0) str += m.toString() + "分钟"
            if (s > 0) str += "$s" + "秒"
            return str
        }

        fun formatMinutesSeconds(totalSeconds: Int): String {
            var seconds = totalSeconds
            if (seconds < 0) seconds = 0
            val m = seconds / 60
            val s = seconds % 60
            // Each part is zero-padded to two digits, but minutes are not capped: 65 gives 01:05
            // and 6000 gives 100:00.
            val mm = if (m < 10) "0$m" else "$m"
            val ss = if (s < 10) "0$s" else "$s"
            return "$mm:$ss"
        }
    }
}

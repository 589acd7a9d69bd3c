/*
 * Process-wide store of per-day text, flag and number values keyed by "year-MM-dd" strings, held
 * in concurrent maps. The getters build a key from their arguments, and `load` replaces the stored
 * flags with a new date list.
 */
package com.hb.aldalin.main.record

import java.util.concurrent.ConcurrentHashMap

object RecordCache {
    val texts = ConcurrentHashMap<String, String>()
    val flags = ConcurrentHashMap<String, Boolean>()
    val doubles = ConcurrentHashMap<String, Double>()

    fun getText(year: Int, month: Int, day: Int): String? {
        // Month and day are padded to two digits; for example, month 3 and day 12 give a key
        // ending in "-03-12". Loaded strings must use the same form, or lookups return null.
        val key = "$year-${if (month < 10) "0$month" else "$month"}-${if (day < 10) "0$day" else "$day"}"
        return texts[key]
    }

    fun getDouble(year: Int, month: Int, day: Int): Double? {
        val key = "$year-${if (month < 10) "0$month" else "$month"}-${if (day < 10) "0$day" else "$day"}"
        return doubles[key]
    }
    fun getFlag(year: Int, month: Int, day: Int): Boolean? {
        val key = "$year-${if (month < 10) "0$month" else "$month"}-${if (day < 10) "0$day" else "$day"}"
        return flags[key]
    }
    /**
     * Clears all three maps, then marks each listed string true. Duplicate strings collapse to one
     * entry, and unlisted days read as null, not false.
     */
    fun load(list: List<String>) {
        // 清空缓存后按日期标记
        flags.clear()
        texts.clear()
        doubles.clear()
        list.forEach { date ->
            flags[date] = true

        }
    }
}

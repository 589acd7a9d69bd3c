/*
 * Allows an action per string key, or per caller class name, only when 1000 ms or more have passed
 * since that key's previous attempt; an unseen key starts at 0, so its first attempt passes.
 */
package com.aldalin.util

import com.hb.aldalin.common.Logger
import java.util.Date

object ClickThrottle {
    // 用于保存点击ID和时间戳的Map
    val lastTimes = mutableMapOf<String, Long>()

    fun shouldPassByClass(o: Any): Boolean {
        val key = o.javaClass.name
        return shouldPassByKey(key)
    }

    fun shouldPassByKey(s: String): Boolean {
        if (!lastTimes.containsKey(s)) {
            lastTimes[s] = 0L
        }

        val lastTime = lastTimes[s]!!
        val currentTime = Date().time
        // The time is recorded even when the attempt is rejected, so taps that keep coming less
        // than a second apart stay blocked.
        lastTimes[s] = currentTime

        val diff = currentTime - lastTime

        Logger.debug("diff $s $diff ${diff>=1000}")
        return diff >= 1000L
    }
}

/*
 * Extension functions that debounce a view's clicks by keeping the last accepted click time in the
 * view's tag under R.id.my_last_click_time. Both setters share that tag, and
 * setDebouncedClickDefault passes 1000 ms.
 */
package com.aldalin.util

import android.view.View
import com.hb.aldalin.R

fun View.setDebouncedClickListener(
    interDelta: Long,
    c: View.OnClickListener
) {
    this.setOnClickListener {
        val lastClick = getTag(R.id.my_last_click_time) as? Long ?: 0L
        // Only a gap strictly larger than interDelta passes, and rejected taps leave the tag
        // unchanged; with no tag yet, 0 is used, so the first tap goes through.
        if (System.currentTimeMillis() - lastClick > interDelta) {
            c.onClick(this)
            setTag(R.id.my_last_click_time, System.currentTimeMillis())
        }
    }
}

fun View.setDebouncedClick(
    block: ((v: View) -> Unit),
    interDelta: Long = 1000L
) {
    this.setOnClickListener {
        val lastClick = getTag(R.id.my_last_click_time) as? Long ?: 0L
        if (System.currentTimeMillis() - lastClick > interDelta) {
            block.invoke(this)
            setTag(R.id.my_last_click_time, System.currentTimeMillis())
        }
    }
}

fun View.setDebouncedClickDefault(
    c: View.OnClickListener
) {
    this.setDebouncedClickListener(1000L, c)
}

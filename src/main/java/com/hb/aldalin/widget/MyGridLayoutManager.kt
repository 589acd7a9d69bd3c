/*
 * A grid layout manager whose span lookup gives item 0 three spans, item 1 one span, and every
 * later item two spans.
 */
package com.hb.aldalin.widget

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager

class MyGridLayoutManager(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {

    init {
        setSpanSizeLookup(StyleSpanSizeLookup())
    }

    // 配置多样式
    class StyleSpanSizeLookup() : GridLayoutManager.SpanSizeLookup() {
        /**
         * With spanCount 3, item 0 fills a row, items 1 and 2 share a row, and each later item
         * gets a row to itself.
         */
        override fun getSpanSize(position: Int): Int {
            when (position) {
                0 -> return 3
                1 -> return 1
                else -> return 2
            }
        }
    }
}

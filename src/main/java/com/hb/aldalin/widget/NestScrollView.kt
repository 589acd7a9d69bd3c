/*
 * Lets callers turn off this NestedScrollView's touch interception and receive each
 * scroll-position change through one listener, both set by plain setters and read on every event.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class NestScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {

    private var scrollListener: OnScrollChangedListener? = null
    private var smooth = true

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        // With smooth false it never intercepts, so drags that start on children stay with those
        // children.
        return if (smooth) {
            super.onInterceptTouchEvent(ev)
        } else {
            false
        }
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        // Called after super, so for example a 20px scroll down arrives here as t=120, oldt=100.
        scrollListener?.onScrolled(this, l, t, oldl, oldt)
    }

    fun setOnScrollChanged(onScrollChanged: OnScrollChangedListener?) {
        scrollListener = onScrollChanged
    }

    fun setSmooth(smooth: Boolean) {
        this.smooth = smooth
    }

    interface OnScrollChangedListener {
        fun onScrolled(v: NestScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int)
    }
}

/*
 * A RelativeLayout that reports every touch event to an optional listener before dispatching it
 * normally, so an observer can watch gestures without intercepting them or changing their outcome.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.RelativeLayout
import com.hb.aldalin.bean.StreamBean

class ScrollRelativeLayout : RelativeLayout {
    var ev: TouchListener? = null

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(null, context, attrs, 0) {}
    constructor(bean: StreamBean?, context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        isClickable = true
    }

    /**
     * The listener cannot consume or alter the event; the returned value always comes from the
     * normal dispatch.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        return if (ev != null) {
            ev!!.onTouch(event)
            super.dispatchTouchEvent(event)
        } else super.dispatchTouchEvent(event)
    }

    fun setTouchEvent(ev: TouchListener?) {
        this@ScrollRelativeLayout.ev = ev
    }

    fun interface TouchListener {
        fun onTouch(event: MotionEvent?)
    }
}

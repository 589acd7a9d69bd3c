/*
 * A layout holding the pre-start tips, hidden at construction. show() shows a DisplayHelper tip
 * that runs the optional callback, then makes the content visible.
 */
package com.hb.aldalin.main.deviceControl.control

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import com.hb.aldalin.R
import com.hb.aldalin.common.DisplayHelper

/**
 * 预启动提示
 */
class TipsForPrepare(context: Context, attrs: AttributeSet) : RelativeLayout(context, attrs) {
    /**
     * Because inflating with this as root returns the root, contentView is this layout, and hiding
     * it hides the whole view.
     */
    private val contentView = View.inflate(context, R.layout.tips_for_prepare, this)
    var callback: (() -> Unit)? = null

    init {
        hideView()
    }

    private fun invokeCallback() {
        callback?.let {
            it()
        }
    }


    fun hideView() {
        contentView.visibility = GONE
    }


    /**
     * 显示预启动
     */
    fun show() {
        DisplayHelper.showTip(DisplayHelper.currentOffset(), context) { invokeCallback() }
        contentView.visibility = VISIBLE
    }

}

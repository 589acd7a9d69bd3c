/*
 * Shows a countdown number beside a text label and stays hidden until a countdown starts. start2
 * shows the widget and runs a CountTimer that writes the whole intervals left into the number view
 * on each tick and forwards each tick to the FinishCallback; on finish it hides the widget, clears
 * counting and notifies the callback. Detaching cancels the timer and resets counting so a later
 * start2 can run.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.hb.aldalin.R

/**
 * 启动倒计时文本
 */
class CountTextView(context: Context?, attrs: AttributeSet) : RelativeLayout(context, attrs) {

    private var counting = false
    private val countTextView: TextView
    private val mTextView: TextView
    /**
     * View.inflate with this as root returns this layout, so hide and show change the whole
     * widget.
     */
    private val rootView: View
    private var timer: CountDownTimer? = null
    private var finishCallback: FinishCallback? = null
    private val namespace: String
    fun hide() {
        rootView.visibility = GONE
    }

    fun show() {
        rootView.visibility = VISIBLE
    }

    fun start2(millisInFuture: Long, countdownInterval: Long) {
        // Calls while counting are ignored. counting is reset in onFinish or when the view is
        // detached, so the timer cannot restart before it ends.
        if (counting) return
        // The number is shown before the first tick: 60000 ms at 1000 ms gives 60; a zero interval
        // throws ArithmeticException.
        val tickTimes = millisInFuture / countdownInterval
        countTextView.text = tickTimes.toString()
        counting = true
        show()
        timer = CountTimer(millisInFuture, countdownInterval, this)
        timer!!.start()
    }

    fun setFinishCallback(finishCallback: FinishCallback) {
        this.finishCallback = finishCallback
    }

    fun setText(str: String) {
        mTextView.text = str
    }

    override fun onDetachedFromWindow() {
        timer?.cancel()
        timer = null
        counting = false
        super.onDetachedFromWindow()
    }

    /**
     * A nested, not inner, class: it reaches the widget through the passed view and can still read
     * its private members.
     */
    private class CountTimer constructor(
        millisInFuture: Long,
        countDownInterval: Long,
        view: CountTextView
    ) : CountDownTimer(millisInFuture, countDownInterval) {
        var view: CountTextView
            private set
        private val countDownInterval: Long
        override fun onFinish() {
            view.counting = false
            view.hide()
            if (view.finishCallback != null) view.finishCallback!!.onFinish()
        }

        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates: 59500 ms left at 1000 ms per tick shows 59.
            val tmpTime = millisUntilFinished / countDownInterval
            view.countTextView.text = tmpTime.toString()
            if (view.finishCallback != null) view.finishCallback!!.onTick(millisUntilFinished)
        }

        init {
            this.view = view
            this.countDownInterval = countDownInterval
        }
    }

    interface FinishCallback {
        fun onTick(millisUntilFinished: Long)
        fun onFinish()
    }

    init {
        rootView = View.inflate(context, 2131558851, this)
        countTextView = rootView.findViewById<View>(R.id.view_count_num) as TextView
        mTextView = rootView.findViewById<View>(R.id.view_count_text) as TextView
        namespace = "http://schemas.android.com/apk/res/com.hb.aldalin.widget.CountTextView"
        hide()
    }
}

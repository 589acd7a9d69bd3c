/*
 * A TextView used as a countdown button: startCountDown disables it, switches to the counting
 * colour and background, and runs a CountDownTimer that writes the remaining time into the text on
 * each tick. On finish it shows finishText and restores the idle colour, normal background and
 * enabled state. Duration, interval, prefix, texts, colours and backgrounds come from the
 * CountDownTimerView styleable attributes, and the unit suffix is derived from the interval unless
 * setUnit overrides it.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.CountDownTimer
import android.text.TextUtils
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.hb.aldalin.R

/**
 * android避免重复点击策略<br></br>
 */
class CountDownTimerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : AppCompatTextView(context, attrs, defStyleAttr) {
    private var durationMillis //=60s
            : Long = 60000
    private var intervalMillis // =1s
            : Long = 1000
    private var unit //毫秒还是秒
            : String? = null
    private var countDownTimer // 倒计时类，系统自带，可通过源码阅读
            : CountDownTimer? = null
    private var prefix: String? = ""
    private var finishText: String? = "" //计时器解除事件显示的文字
    private var countingTextColor //正在计时状态的文字颜色
            = Color.BLACK
    private var idleTextColor // 恢复空闲状态的文字颜色
            = Color.BLACK
    private var normalBackground //正常的background
            : Drawable? = null
    private var disabledBackground //倒计时中的背景
            : Drawable? = null

    private fun init(context: Context, attrs: AttributeSet?) {
        if (attrs != null) {
            // Attributes are read by position in the styleable array; without attrs the field
            // defaults stay and no background is set here.
            val ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownTimerView)
            normalBackground = ta.getDrawable(7)
            disabledBackground = ta.getDrawable(6)
            durationMillis =
                ta.getInt(2, 60000).toLong()
            intervalMillis =
                ta.getInt(3, 1000).toLong()
            prefix = ta.getString(4)
            finishText =
                ta.getString(0)
            countingTextColor = ta.getColor(
                5,
                Color.BLACK
            ) // 默认计数过程都显示黑色
            idleTextColor = ta.getColor(
                1,
                Color.BLACK
            ) //倒计时结束显示的文字颜色
            setBackgroundDrawable(normalBackground)
            ta.recycle()
        }
        // Derived after the attributes are read: an interval of 1000 or more gives "s", 500 gives
        // "ms".
        unit = if (intervalMillis >= 1000) "s" else "ms"
    }

    /**
     * 开启倒计时
     */
    fun startCountDown() {
        // 将点击事件设置false
        isEnabled = false
        setTextColor(ResourcesCompat.getColor(resources, 2131099691, null))
        setTextColor(countingTextColor)
        setBackgroundDrawable(disabledBackground) //设置倒计时中的背景
        // Cancelling the previous timer keeps repeated calls from running two timers that write
        // the same text.
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer(durationMillis, intervalMillis) {
            override fun onFinish() {
                text = finishText
                setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        2131099690,
                        null
                    )
                )
                setTextColor(idleTextColor)
                isEnabled = true //重置点击事件
                setBackgroundDrawable(normalBackground) //重置背景
            }

            override fun onTick(millisUntilFinished: Long) {
                // With interval 1000 and unit "s", 59000 ms left gives 59; with "ms" the raw
                // milliseconds are shown. Any other unit passed to setUnit takes the division
                // branch and is appended as the suffix.
                val remaining = if (unit == "ms") millisUntilFinished else millisUntilFinished / intervalMillis
                text =
                    if (TextUtils.isEmpty(prefix)) { //防止未设置prefix时显示nullXXS
                        remaining.toString() + unit
                    } else {
                        // A prefix of "Retry" gives "Retry(59s)"; without one the text is just
                        // "59s".
                        prefix.toString() + "(" + remaining + unit + ")"
                    }
            }
        }.apply { start() }
    }

    fun setUnit(unit: String?) {
        this.unit = unit
    }

    override fun onDetachedFromWindow() {
        // Cancelling here means onFinish does not run, so the disabled state and counting
        // background are left as they were.
        countDownTimer?.cancel()
        super.onDetachedFromWindow()
    }

    /**
     * Declared after the property initializers, so the defaults are assigned first and the
     * attribute values read in init are not overwritten.
     */
    init {
        init(context, attrs)
    }
}

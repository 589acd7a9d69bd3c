/*
 * Extends the standard GSY video player with a playback-speed panel, a hold-to-speed-up gesture,
 * and switches that lock seeking or hide the speed button. Both the panel buttons and the long
 * press write the inherited speed field, push it to the player with setSpeed and setSpeedPlaying,
 * and refresh the labels through updateSpeedLabels. A long press keeps the prior rate in
 * savedSpeed and sets the marker 1.9, which touchSurfaceUp recognises in order to restore that
 * rate. The three enable flags drive updateControls and are copied onto the fullscreen player in
 * startWindowFullscreen.
 */
package com.hb.aldalin.widget.player

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.res.ResourcesCompat

import com.hb.aldalin.R
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer

// 将类声明为支持自定义属性的构造函数（需在 Java 代码中使用）
class MyPlayerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    StandardGSYVideoPlayer(context, attrs) {
    /**
     * Rate in effect before the last long press, restored when the finger lifts; starts at 1.0.
     */
    private var savedSpeed = 1.0f
    /**
     * Whether the main progress bar accepts input; setPull sets it together with
     * bottomProgressEnabled.
     */
    private var pullEnabled = true
    private var bottomProgressEnabled = true
    /**
     * Controls whether the speed button is shown and whether the long-press speedup and its
     * restore run.
     */
    private var fastEnabled = true

    init {
        // None of these lookups is null-checked, so the layout from getLayoutId must define every
        // id used here.
        val speed2x = findViewById<TextView>(R.id.speed2x)
        val speed1_5x = findViewById<TextView>(R.id.speed1_5x)
        val speed1_25x = findViewById<TextView>(R.id.speed1_25x)
        val speed1x = findViewById<TextView>(R.id.speed1x)
        val speed0_75x = findViewById<TextView>(R.id.speed0_75x)
        val speed0_5x = findViewById<TextView>(R.id.speed0_5x)
        val fast = findViewById<TextView>(R.id.fast)
        val speedPanel = findViewById<CardView>(R.id.speedPanel)

        // ① 点 “倍速” 按钮，展示倍速面板
        fast.setOnClickListener {
            speedPanel.visibility = VISIBLE
            updateSpeedLabels()
        }
        // ② 选择 2.0
        speed2x.setOnClickListener { v: View? ->
            speed = 2.0f
            // Every option repeats these four steps, so a new rate needs its own listener here and
            // a matching branch in updateSpeedLabels.
            setSpeed(speed, true)
            setSpeedPlaying(speed, true)
            updateSpeedLabels()
            speedPanel.visibility = GONE
        }
        // ② 选择 1.5
        speed1_5x.setOnClickListener {
            speed = 1.5f
            setSpeed(speed, true)
            setSpeedPlaying(speed, true)
            updateSpeedLabels()
            speedPanel.visibility = GONE
        }
        // ② 选择 1.25
        speed1_25x.setOnClickListener {
            speed = 1.25f
            setSpeed(speed, true)
            setSpeedPlaying(speed, true)
            updateSpeedLabels()
            speedPanel.visibility = GONE
        }
        // ② 选择普通 1.0
        speed1x.setOnClickListener {
            speed = 1.0f
            setSpeed(speed, true)
            setSpeedPlaying(speed, true)
            updateSpeedLabels()
            speedPanel.visibility = GONE
        }
        // ② 选择 0.75 慢速
        speed0_75x.setOnClickListener {
            speed = 0.75f
            setSpeed(speed, true)
            setSpeedPlaying(speed, true)
            updateSpeedLabels()
            speedPanel.visibility = GONE
        }
        // ② 选择 0.5 慢速
        speed0_5x.setOnClickListener {
            speed = 0.5f
            setSpeed(speed, true)
            setSpeedPlaying(speed, true)
            updateSpeedLabels()
            speedPanel.visibility = GONE
        }

        // ③ 布局变化时，若当前 speed 与保存的倍速不同，同步一下标签高亮
        addOnLayoutChangeListener { v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
            if (speed != savedSpeed) updateSpeedLabels()
        }

        // Runs once at construction, so the start button and both bars reflect the default flags
        // (all true) before any setter is called.
        updateControls()
    }

    /**
     * Copies this player's custom drawables and dialog colours onto the fullscreen player; any
     * that are unset are skipped, and the target keeps its own.
     */
    private fun initFullUI(player: StandardGSYVideoPlayer) {
        // 底部全屏进度条
        if (mBottomProgressDrawable != null) {
            player.setBottomProgressBarDrawable(mBottomProgressDrawable)
        }
        // 全屏底部进度条与拖动小圆点
        if (mBottomShowProgressDrawable != null && mBottomShowProgressThumbDrawable != null) {
            player.setBottomShowProgressBarDrawable(
                mBottomShowProgressDrawable,
                mBottomShowProgressThumbDrawable
            )
        }
        // 全屏音量进度条
        if (mVolumeProgressDrawable != null) {
            player.setDialogVolumeProgressBar(mVolumeProgressDrawable)
        }
        // 全屏对话框进度条
        if (mDialogProgressBarDrawable != null) {
            player.setDialogProgressBar(mDialogProgressBarDrawable)
        }
        // 全屏对话框高亮色与普通色
        if (mDialogProgressHighLightColor != -11 && mDialogProgressNormalColor != -11) {
            player.setDialogProgressColor(
                mDialogProgressHighLightColor,
                mDialogProgressNormalColor
            )
        }
    }

    // —— 拖动进度条开始 —— 
    override fun onStartTrackingTouch(seekBar: SeekBar) {
        // Enables or disables the bar only when a drag begins; the base drag-start handling is not
        // called.
        seekBar.setEnabled(bottomProgressEnabled)
    }

    // —— 控制控件可用性 —— 
    fun updateControls() {
        // Resets the start button to the play image, whatever the current state is.
        mStartButton.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.play_big, null))
        mProgressBar.setEnabled(pullEnabled)
        mBottomProgressBar.setEnabled(bottomProgressEnabled)
        getEnlargeImageRes()
    }

    // —— 根据 speed 值高亮倍速标签 —— 
    fun updateSpeedLabels() {
        val speed2x = findViewById<TextView>(R.id.speed2x)
        val speed1_5x = findViewById<TextView>(R.id.speed1_5x)
        val speed1_25x = findViewById<TextView>(R.id.speed1_25x)
        val speed1x = findViewById<TextView>(R.id.speed1x)
        val speed0_75x = findViewById<TextView>(R.id.speed0_75x)
        val speed0_5x = findViewById<TextView>(R.id.speed0_5x)

        // 重置所有标签文字（去掉高亮）
        speed2x.text = "2.0x"
        speed1_5x.text = "1.5x"
        speed1_25x.text = "1.25x"
        speed1x.text = "1.0x"
        speed0_75x.text = "0.75x"
        speed0_5x.text = "0.5x"

        // 给当前所选倍速的标签加上高亮符号 “●”
        val fast = findViewById<TextView>(R.id.fast)
        // This uses >= rather than equality so that the long-press marker 1.9 also marks the 2.0x
        // label; for example, speed 1.9 gives "2.0x ●" and fast shows "2.0x". The other rates
        // match exactly, so an unlisted rate such as 1.75 marks nothing and leaves fast's text
        // unchanged.
        if (speed >= 1.9f) {
            speed2x.text = "2.0x ●"
            fast.text = "2.0x"
        }
        if (speed == 1.5f) {
            speed1_5x.text = "1.5x ●"
            fast.text = "1.5x"
        }
        if (speed == 1.25f) {
            speed1_25x.text = "1.25x ●"
            fast.text = "1.25x"
        }
        if (speed == 1.0f) {
            speed1x.text = "1.0x ●"
            fast.text = "1.0x"
        }
        if (speed == 0.75f) {
            speed0_75x.text = "0.75x ●"
            fast.text = "0.75x"
        }
        if (speed == 0.5f) {
            speed0_5x.text = "0.5x ●"
            fast.text = "0.5x"
        }
    }

    // —— 触发真正的视频准备/播放 —— 
    fun startPlayback() {
        prepareVideo()
    }

    // —— 显示或隐藏 “倍速” 按钮 —— 
    fun setFast(fast: Boolean) {
        val fastView = findViewById<TextView>(R.id.fast)
        if (fast) {
            fastView.visibility = VISIBLE
        } else {
            fastView.visibility = GONE
        }
        // touchLongPress and touchSurfaceUp also read this flag, so hiding the button turns off
        // the hold-to-speed-up gesture too.
        fastEnabled = fast
    }

    // —— 设置从哪里开始播放（毫秒） —— 
    fun setPosition(position: Long) {
        // Only stores the value in the inherited field; no seek is issued here.
        mCurrentPosition = position
    }

    // —— 设置是否允许拖动进度条 —— 
    fun setPull(enabled: Boolean) {
        pullEnabled = enabled
        // Both bars follow one switch, and updateControls applies the new state at once.
        bottomProgressEnabled = enabled
        updateControls()
    }

    // —— 进入全屏时，把一些属性透传到全屏播放器 —— 
    override fun startWindowFullscreen(
        context: Context, actionBar: Boolean,
        statusBar: Boolean
    ): GSYBaseVideoPlayer? {
        val landscape = super.startWindowFullscreen(context, actionBar, statusBar)
        if (landscape != null) {
            // The cast assumes the base class built the fullscreen player as a MyPlayerView; any
            // other type throws ClassCastException.
            val myLand = landscape as MyPlayerView
            // 透传进度拖拽、倍速按钮可见性
            myLand.setPull(pullEnabled)
            myLand.setFast(fastEnabled)
            myLand.updateControls()
            myLand.setLockClickListener(null)
            myLand.setNeedLockFull(isNeedLockFull)
            // 透传 UI 相关配置
            initFullUI(myLand)
        }
        // If super returns null, this throws NullPointerException, so callers never receive null
        // despite the nullable return type.
        return landscape!!
    }

    // —— 全屏下的滑动逻辑，此处保留为空实现 —— 
    override fun touchSurfaceMoveFullLogic(absDeltaX: Float, absDeltaY: Float) {}

    // —— 监听长按事件：显示 “2 倍速播放中” 提示 —— 
    override fun touchLongPress(e: MotionEvent?) {
        if (!fastEnabled) return
        // Overwritten on every long press, before the rate changes.
        savedSpeed = speed
        // The value 1.9 rather than 2.0 marks a temporary speedup, so touchSurfaceUp can tell it
        // apart from a 2.0 chosen in the panel. A null event or any action other than ACTION_DOWN
        // sets 1.0.
        speed = if (e != null && e.action == MotionEvent.ACTION_DOWN) 1.9f else 1.0f
        setSpeed(speed, true)
        setSpeedPlaying(speed, true)
        findViewById<TextView>(R.id.msg).text = "2.0倍速播放中"
        findViewById<CardView>(R.id.msgView).visibility = VISIBLE
        super.touchLongPress(e)
    }

    // —— 触摸结束时，恢复长按前的倍速，并隐藏 “长按提示” —— 
    override fun touchSurfaceUp() {
        // With the speed button hidden, only the base touch-up handling in
        // super.touchSurfaceUp runs.
        if (!fastEnabled) {
            super.touchSurfaceUp()
            return
        }
        // Any finger lift closes the speed panel, even when no long press took place.
        findViewById<CardView>(R.id.speedPanel).visibility = GONE
        // Only the long-press marker triggers the restore; a 2.0 picked from the panel stays in
        // effect.
        if (speed == 1.9f) {
            speed = savedSpeed
            setSpeed(speed, true)
            setSpeedPlaying(speed, true)
            findViewById<CardView>(R.id.msgView).visibility = GONE
        }
        super.touchSurfaceUp()
    }

    override fun updateStartImage() {
        // When the start button is not an ImageView, nothing is updated.
        if (mStartButton is ImageView) {
            val imageView = mStartButton as ImageView
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                mStartButton.setBackground(getResources().getDrawable(R.drawable.pause_big))
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                // The error state sets the image resource instead of the background, so the
                // background from the previous state stays beneath it.
                imageView.setImageResource(R.drawable.video_click_error_selector)
            } else {
                mStartButton.setBackground(getResources().getDrawable(R.drawable.play_big))
            }
        }
    }

    /**
     * This layout must contain the speed labels, fast, speedPanel, msg and msgView, which are
     * looked up by id throughout the class.
     */
    override fun getLayoutId(): Int {
        return R.layout.video_layout_player
    }
}

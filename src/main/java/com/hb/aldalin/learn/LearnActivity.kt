/*
 * Runs a step-by-step guide overlay: each tap moves to the next entry in LearnManager.dataList,
 * and each step cuts a window around a target rectangle and shows text beside it. showStep reads
 * the current step and may scroll the shared NestScrollView so the target sits mid-viewport. It
 * then calls updateMask to size the spacer views and draw rounded corners, and showText to size
 * the label column and fill both text variants. Layout listeners set up in onCreate keep each
 * background image sized to its text and narrow the left label when the row would be wider than
 * the screen. onResume shows the current step, and stepping past the last entry finishes the
 * activity and clears the shared list.
 */
package com.hb.aldalin.learn

import com.gyf.immersionbar.ImmersionBar
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import app.learn.LearnManager
import com.hb.aldalin.R
import com.hb.aldalin.common.BaseActivity
import com.hb.aldalin.databinding.LearnActivityMainBinding
import com.hb.aldalin.widget.NestScrollView

class LearnActivity : BaseActivity() {
    private lateinit var binding: LearnActivityMainBinding
    /**
     * Position in LearnManager.dataList of the step on screen; it starts at 0 and grows by one on
     * each touch-down.
     */
    private var stepIndex = 0
    /**
     * Display height in pixels, read again from the default display on every onResume.
     */
    private var screenHeight = 0
    /**
     * Both layout helpers take the activity as a parameter because companion code has no instance;
     * onCreate attaches them to the two text views.
     */
    companion object {
        // 定义第一个布局位置调整的方法
        private fun adjustFirstLayout(
            activity: LearnActivity,
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // The screen width in pixels, from the default display's metrics, is the limit the two
            // text widths are checked against.
            val wm: WindowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // 创建一个显示器尺寸的实例对象
            val outMetrics = DisplayMetrics()
            // 通过WindowManager获取
            wm.defaultDisplay.getMetrics(outMetrics)
            // 获取宽度，这里假设高度已经能适应不用设置
            val screenWidth: Int = outMetrics.widthPixels
            // The background image is stretched to the text view's measured size, so it follows
            // the text box after every relayout.
            val layoutParams = activity.binding.background.layoutParams
            layoutParams.width = view.measuredWidth
            layoutParams.height = view.measuredHeight
            activity.binding.background.layoutParams = layoutParams

            // 获取左边还有右边文字宽度总和与屏幕宽度比较,
            val leftTextViewWidth: Int = activity.binding.leftText.width
            val rightTextViewWidth: Int = activity.binding.textContent.width
            // Example: screen 1080, textContent 700 and leftText 400 give 1100 ≥ 1080, so leftText
            // is narrowed to 1080 - 700 - 60 = 320; a total exactly equal to the screen width also
            // triggers this.
            if (leftTextViewWidth + rightTextViewWidth >= screenWidth) {
                // 如果左边加右边大于屏幕宽度则去调整左边宽度的大小
                activity.setViewSize(activity.binding.leftText, (screenWidth - view.measuredWidth - 60).toFloat(), null)
            }

        }

        // 定义第二个布局位置调整的方法
        private fun adjustSecondLayout(
            activity: LearnActivity,
            view: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // Same steps as adjustFirstLayout, but for the second set of views (background2,
            // leftText2, textContent2) and with a 10 pixel margin instead of 60.
            val wm: WindowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // 创建一个显示器尺寸的实例对象
            val outMetrics = DisplayMetrics()
            // 通过WindowManager获取
            wm.defaultDisplay.getMetrics(outMetrics)
            // 获取宽度，这里假设高度已经能适应不用设置
            val screenWidth: Int = outMetrics.widthPixels
            val layoutParams = activity.binding.background2.layoutParams
            layoutParams.width = view.measuredWidth
            layoutParams.height = view.measuredHeight
            activity.binding.background2.layoutParams = layoutParams

            // 获取左边还有右边文字宽度总和与屏幕宽度比较,大于了
            val leftTextViewWidth: Int = activity.binding.leftText2.width
            val rightTextViewWidth: Int = activity.binding.textContent2.width
            if (leftTextViewWidth + rightTextViewWidth >= screenWidth) {
                // 如果左边加右边大于屏幕宽度则去调整左边宽度的大小
                activity.setViewSize(activity.binding.leftText2, (screenWidth - view.measuredWidth - 10).toFloat(), null)
            }

        }
    }
    /**
     * A null argument leaves that dimension as it is; floats are truncated toward zero by toInt,
     * and assigning layoutParams again makes the view lay out with the new size.
     */
    fun setViewSize(view: View, width: Float?, height: Float?) {
        val layoutParams = view.layoutParams
        if (height != null) {
            layoutParams.height = height.toInt()
        }
        if (width != null) {
            layoutParams.width = width.toInt()
        }
        view.layoutParams = layoutParams
    }
    /**
     * Both label variants are set up together, so showStep only has to toggle visibility; width is
     * the target's x from showStep, giving label columns of x + 1 and lines of x + 20.
     */
    fun showText(width: Float, text: String) {
        setViewSize(binding.leftText, width + 1, null)
        setViewSize(binding.leftLine, width + 20, null)
        setViewSize(binding.leftText2, width + 1, null)
        setViewSize(binding.leftLine2, width + 20, null)
        // The step text is parsed as HTML, so its markup is rendered rather than shown literally.
        binding.textContent2.text = Html.fromHtml(text)
        binding.textContent.text = Html.fromHtml(text)
    }
    fun updateMask(x: Float, y: Float, width: Int, height: Int, radius: Float) {
        // A zero or negative size returns early and leaves the previous mask as it was.
        if (width <= 0 || height <= 0) {
            return
        }
        // Only an exact 0 is raised to 1; negative or fractional values pass through, and
        // setViewSize then truncates them.
        val x1: Float = if (x == 0f) {
            x + 1
        } else {
            x
        }
        val y1: Float = if (y == 0f) {
            y + 1
        } else {
            y
        }
        // 让顶部布局高度等于图像上面到要显示布局的高度
        setViewSize(binding.top, null, y1)
        // 让左边布局距离图像左边的值
        setViewSize(binding.left, x1, null)
        // 使得透明布局跟图片一样大小
        setViewSize(binding.transparentView, width.toFloat(), null)
        // 让容器的高度跟图片高度一样
        setViewSize(binding.transparentBackground, null, height.toFloat())
        // With a positive radius, a bitmap the size of the hole is built in which only the four
        // corners outside rounded arcs are painted #90000000, so the window appears to have
        // rounded corners.
        if (radius > 0) {
            // 创建馆宽高的Bitmap
            var bitmap: Bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            // 创建一个画布
            val canvas = Canvas(bitmap)
            // 设置防锯齿
            canvas.drawFilter = PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
            // 创建画笔
            val paint = Paint()
            // Each corner gets a radius-sized square in the translucent colour, then an opaque
            // black circle of that radius, centred radius pixels in from both edges, covers the
            // inner quarter of that square.
            paint.setColor(Color.parseColor("#90000000"))
            canvas.drawRect(Rect(0, 0, radius.toInt(), radius.toInt()), paint)

            canvas.drawRect(
                Rect(width - radius.toInt(), height - radius.toInt(), width, height),
                paint
            )
            canvas.drawRect(Rect(width - radius.toInt(), 0, width, radius.toInt()), paint)
            canvas.drawRect(Rect(0, height - radius.toInt(), radius.toInt(), height), paint)
            paint.setColor(Color.parseColor("#FF000000"))
            paint.setAntiAlias(true)
            canvas.drawCircle(radius, radius, radius, paint)
            canvas.drawCircle(width - radius, height - radius, radius, paint)
            canvas.drawCircle(radius, height - radius, radius, paint)
            canvas.drawCircle(width - radius, radius, radius, paint)
            // The new pixel array starts as all zeros, which is fully transparent, and only the
            // four radius-by-radius corner blocks are written below; for example, width 200,
            // height 100 and radius 20 scan four 20×20 blocks, 1600 pixels in all.
            val array = IntArray(bitmap.width * bitmap.height)
            for(i in 0..<radius.toInt()){
                for (j in 0..<radius.toInt()) {
                    // A pixel that is exactly opaque black lies under a circle and becomes
                    // transparent; anything else, including anti-aliased edge pixels blended with
                    // the square, becomes #90000000.
                    if (bitmap.getPixel(j, i) == Color.parseColor("#FF000000")) {
                        array[i * bitmap.width + j] = Color.parseColor("#00000000")
                    }else{
                        array[i * bitmap.width + j] = Color.parseColor("#90000000")
                    }
                }
            }
            // Bottom-left corner: rows from height - radius to the last row, first radius columns.
            for (i in height - radius.toInt()..<height) {
                for (j in 0..<radius.toInt()) {
                    if (bitmap.getPixel(j, i) == Color.parseColor("#FF000000")) {
                        array[i * bitmap.width + j] = Color.parseColor("#00000000")
                    }else{
                        array[i * bitmap.width + j] = Color.parseColor("#90000000")
                    }
                }
            }
            // Bottom-right corner: last radius rows and last radius columns.
            for (i in height - radius.toInt()..<height) {
                for (j in width - radius.toInt()..<width) {
                    if (bitmap.getPixel(j, i) == Color.parseColor("#FF000000")) {
                        array[i * bitmap.width + j] = Color.parseColor("#00000000")
                    }else{
                        array[i * bitmap.width + j] = Color.parseColor("#90000000")
                    }
                }
            }

            // Top-right corner: first radius rows, last radius columns.
            for (i in 0..<radius.toInt()) {
                for (j in width - radius.toInt()..<width) {
                    if (bitmap.getPixel(j, i) == Color.parseColor("#FF000000")) {
                        array[i * bitmap.width + j] = Color.parseColor("#00000000")
                    }else{
                        array[i * bitmap.width + j] = Color.parseColor("#90000000")
                    }
                }
            }
            // The drawn bitmap is only used to sample colours; the image shown is rebuilt from the
            // array.
            bitmap = Bitmap.createBitmap(array, bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
            binding.transparentView.setImageBitmap(bitmap)
        } else {
            // Without a radius the hole is a plain rectangle, so any corner image from an earlier
            // step is cleared.
            binding.transparentView.setImageDrawable(null)
        }
    }

    fun showStep() {
        (LearnManager.viewRef?.get() as? NestScrollView)?.scrollTo(0, 0)
        // Going past the last step closes the guide and empties the shared list.
        if (stepIndex >= LearnManager.dataList.size) {
            finish()
            LearnManager.dataList.clear()
            return
        }
        val data = LearnManager.dataList[stepIndex]
        val scrollView = LearnManager.viewRef?.get() as? NestScrollView
        val y = data.y.toInt()
        val viewportHeight: Int
        if (scrollView != null) {
            viewportHeight = scrollView.height
        } else {
            viewportHeight = data.height
        }
        // This is the scroll offset that centres the target vertically below topOffset; for
        // example, y 1800, topOffset 100, viewport 1600 and target height 200 give 1800 - 100 -
        // 700 = 1000, and the result is clamped to 0..5000.
        var maxScrollY = y - LearnManager.topOffset - (viewportHeight - data.height) / 2
        if (maxScrollY > 5000) {
            maxScrollY = 5000
        }else if (maxScrollY < 0) {
            maxScrollY = 0
        }
        if (data.needScroll && maxScrollY > 0) {
            (LearnManager.viewRef?.get() as? NestScrollView)?.scrollTo(0, maxScrollY)
            // The real scrollY can be smaller than requested when the content cannot scroll that
            // far, and leftPart holds the shortfall (0 when the full scroll was applied); if the
            // view is gone, the requested value is used.
            val scrollYPixel = (LearnManager.viewRef?.get() as? NestScrollView)?.scrollY ?: maxScrollY
            val leftPart = maxScrollY - scrollYPixel
            var offsetY = LearnManager.topOffset
            // offsetY stays topOffset unless forceNotInside applies to a toInside or fully
            // scrolled step, where it is kept only if the target lies more than one viewport below
            // topOffset; a step that is neither toInside nor fully scrolled uses 0.
            if (data.toInside || leftPart == 0 ) {
                if (data.forceNotInside) {
                    if (data.y - LearnManager.topOffset > viewportHeight) {
                        offsetY = LearnManager.topOffset
                    }else {
                        offsetY = 0
                    }
                }
            }else{
                offsetY = 0
            }
            // The target's on-screen y is its content y, minus the scroll actually applied, plus
            // the chosen offset.
            updateMask(
                data.x, data.y - scrollYPixel + offsetY, data.width, data.height, data.radius,
            )
        } else {
            // Without scrolling, the step's coordinates are used as given.
            updateMask(
                data.x, data.y, data.width, data.height, data.radius
            )
        }
        showText(data.x, data.text)
        // isBelow picks which line and text pair is visible; the other pair is set to GONE, so it
        // takes no space.
        binding.line2.visibility =
            if (data.isBelow) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.text2.visibility =
            if (data.isBelow) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.line.visibility =
            if (!data.isBelow) {
                View.VISIBLE
            } else {
                View.GONE
            }
        binding.text.visibility =
            if (data.isBelow) {
                View.GONE
            } else {
                View.VISIBLE
            }
        // Background images are replaced only when the step provides one, so a step without one
        // keeps the previous image.
        data.backgroundImage?.let {
            binding.background.setImageResource(it)
        }
        data.backgroundImage?.let {
            binding.background2.setImageResource(it)
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LearnActivityMainBinding.inflate(layoutInflater)

        //配置ImmersionBar
        ImmersionBar.with(this)
            .statusBarDarkFont(false)
            .statusBarColor(R.color.transparent)
            .init()
        setContentView(binding.root)
        val that = this
        // Each text view's layout listener reruns its companion helper whenever the view's bounds
        // change, so the background and label width follow the rendered text.
        binding.textContent.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            adjustFirstLayout(
                that,
                view,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom,
            )
        }
        binding.textContent2.addOnLayoutChangeListener { view, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
            adjustSecondLayout(
                that,
                view,
                left,
                top,
                right,
                bottom,
                oldLeft,
                oldTop,
                oldRight,
                oldBottom,
            )
        }
    }

    /**
     * The current step is redrawn on every resume, which applies its scroll and mask again when
     * the user returns to the activity.
     */
    override fun onResume() {
        super.onResume()
        val wm: WindowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        val display = wm.defaultDisplay
        val size = Point()
        display.getSize(size)
        screenHeight = size.y
        // 显示步骤
        showStep()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_DOWN advances, so one tap moves exactly one step whatever move and up events
        // follow.
        if (event?.action == MotionEvent.ACTION_DOWN) {
            stepIndex++
            showStep()
        }

        return super.onTouchEvent(event)
    }

    /**
     * super is not called, so the back key does not close this screen; finish is reached through
     * showStep after the last step.
     */
    override fun onBackPressed() {
        // 拦截返回键
    }
}

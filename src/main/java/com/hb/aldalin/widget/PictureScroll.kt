/*
 * Shows a looping, auto-advancing carousel of image cards with one dot per item. setData or
 * setViewData fill a Vector of ScrollData, and setupPager puts a copy of the last item in front of
 * its page views and a copy of the first at the end. The page-change listener jumps between those
 * copies and the real pages without animation, so swiping never reaches an end. A Timer fires
 * every three seconds and posts to a Handler that advances the pager unless a touch has set
 * scrollState to 0. The selected page updates the dots and reports its color to the listener; a
 * StreamView page also supplies the height and dot position used by onMeasure and the layout
 * listener.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.cardview.widget.CardView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.hb.aldalin.R
import com.aldalin.util.loadImage
import java.util.Timer
import java.util.TimerTask
import java.util.Vector
import kotlin.math.abs

class PictureScroll : RelativeLayout {

    private val attrNamespace = "http://schemas.android.com/apk/res/com.hb.aldalin.widget.PictureScroll"

    private val viewPager: ViewPager
    private val indicatorLayout: LinearLayout
    /**
     * Pager position, not item index: page p shows items[p-1], while page 0 and page itemCount+1
     * are the wrap-around copies.
     */
    private var currentIndex = 0
    /**
     * Number of pager pages, always itemCount + 2; it is refreshed from getCount.
     */
    private var pageCount = 0
    private var itemCount = 0
    /**
     * Pager height taken from the current StreamView page; 0 means onMeasure falls back to a 16:9
     * height.
     */
    private var cardHeight = 0
    private var listener: ColorSelectListener? = null

    private var touchDownX = 0f
    private var touchDownY = 0f
    /**
     * Pixels a finger may move from ACTION_DOWN on either axis before the touch stops counting as
     * a click.
     */
    private var touchSlop = 50

    private val bitmapSize = 18
    private val dotSize = bitmapSize

    /**
     * Dot for the selected page, drawn in init as a filled rounded square whose corner radius of 9
     * is half its 18-pixel side, so it renders as a circle.
     */
    private val selectedBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888)

    /**
     * Dot for every other page, drawn in init as a translucent circle.
     */
    private val normalBitmap = Bitmap.createBitmap(bitmapSize, bitmapSize, Bitmap.Config.ARGB_8888)

    /**
     * Runs AutoScrollTask on its own background thread; it is cancelled in onDetachedFromWindow.
     */
    private val autoScrollTimer = Timer()

    /**
     * Created without a Looper argument, so it runs on the thread that constructs the view, and
     * timer ticks reach the pager only through it. The message's what value is never read; only
     * the scrollState field decides.
     */
    private var handler: Handler = object : Handler() {
        override fun handleMessage(message: Message) {
            super.handleMessage(message)
            if (scrollState == 0) {
                return
            }
            // Past the last real page (itemCount 3, currentIndex 3) the index restarts at 0, so
            // the next target is page 1, the first real item.
            if (currentIndex >= itemCount) {
                currentIndex = 0
            }
            // Otherwise moves one page on; landing on the trailing copy makes onPageScrolled jump
            // back to page 1.
            viewPager.setCurrentItem(currentIndex + 1, true)
            viewPager.requestLayout()
        }
    }

    private var items = Vector<ScrollData>()

    // 0 while the pager is being touched, which pauses auto-scrolling
    private var scrollState = 1

    /**
     * Pager position captured on ACTION_DOWN and reported as a click on ACTION_UP; set to -1 once
     * the finger moves past touchSlop.
     */
    private var pendingClickIndex = -1

    constructor(context: Context?, attrs: AttributeSet) : super(context, attrs)

    init {
        val view = inflate(context, R.layout.widget_picturescroll, this)
        viewPager = view.findViewById(R.id.picturePager)
        indicatorLayout = view.findViewById(R.id.pictureIndicator)

        val canvas = Canvas(selectedBitmap)
        canvas.drawARGB(0, 255, 255, 255)
        val paint = Paint()
        paint.isAntiAlias = true
        paint.isFilterBitmap = true
        paint.style = Paint.Style.FILL_AND_STROKE
        paint.color = Color.parseColor("#FAB6BC")
        canvas.drawRoundRect(RectF(0f, 0f, bitmapSize * 1f, bitmapSize * 1f), (bitmapSize / 2).toFloat(), (bitmapSize / 2).toFloat(), paint)

        val canvas2 = Canvas(normalBitmap)
        canvas.drawARGB(0, 255, 255, 255)
        val paint2 = Paint()
        paint2.isAntiAlias = true
        paint2.isFilterBitmap = true
        paint2.style = Paint.Style.FILL_AND_STROKE
        paint2.strokeWidth = 1.0f
        paint2.color = Color.parseColor("#66FCE6E8")

        canvas2.drawCircle((bitmapSize / 2).toFloat(), (bitmapSize / 2).toFloat(), (bitmapSize / 2).toFloat(), paint2)
        viewPager.isClickable = true
        // onPagerTouch returns false, so the pager's own swiping still works while the listener
        // tracks clicks and pauses auto-scroll.
        viewPager.setOnTouchListener { v, event -> onPagerTouch(v, event) }
        viewPager.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom -> updateIndicator(v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) }
        // Ticking begins at construction, before any data is set.
        startAutoScroll()
    }

    private fun onPagerTouch(view: View, event: MotionEvent?): Boolean {
        event?.let {
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Any touch pauses auto-scroll until ACTION_UP, ACTION_CANCEL or a destroyed
                    // page sets it back to 1.
                    scrollState = 0
                    pendingClickIndex = currentIndex
                    touchDownX = it.x
                    touchDownY = it.y
                }
                MotionEvent.ACTION_CANCEL -> {
                    scrollState = 1
                }
                MotionEvent.ACTION_UP -> {
                    scrollState = 1
                    // Only positions above 0 are reported, so a tap on the leading copy is not;
                    // the listener receives the pager position, for example 1 for items[0].
                    if (pendingClickIndex > 0) {
                        listener?.onClick(pendingClickIndex)
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    scrollState = 0
                    // Moving more than 50 pixels on either axis, such as from x 100 to x 160,
                    // turns the touch into a swipe and drops the click.
                    if (abs(touchDownX - it.x) > touchSlop || abs(touchDownY - it.y) > touchSlop) {
                        pendingClickIndex = -1
                    }
                }
            }
        }
        return false
    }

    fun getSize(): Int {
        return itemCount
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val heightSize = View.MeasureSpec.getSize(heightMeasureSpec)
        val widthSize = View.MeasureSpec.getSize(widthMeasureSpec)
        // 16:9 of the width; a width of 1080 gives 607 after truncation.
        var height = (widthSize * 9.0 / 16).toInt()

        if (cardHeight != 0) {
            height = cardHeight
        }
        // The pager's own layout params get the same height, so it fills the exact height passed
        // to super.
        val layoutParams = viewPager.layoutParams
        layoutParams.height = height
        viewPager.layoutParams = layoutParams
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY))
    }

    /**
     * Builds a page view for each item from its bitmap string. The previously set vector is
     * replaced, not emptied. With empty input the dots and the adapter are cleared.
     */
    fun setData(sections: Vector<ScrollData>) {
        items = Vector()
        indicatorLayout.removeAllViews()

        // Unlike setViewData, empty input here also detaches the adapter, so no stale pages
        // remain.
        if (sections.size <= 0) {
            viewPager.adapter = null
            return
        }
        items = sections
        for (item in items) {
            val bitmap = item.bitmap
            // Each item's bitmap string is loaded as an image URL into a new card page,
            // overwriting any view the item already had.
            item.view = createPageView(bitmap, context)
        }
        setupPager()
    }

    fun setListener(listener: ColorSelectListener) {
        this.listener = listener
    }

    /**
     * Uses the view already stored in each item instead of building one; an item whose view is
     * null gets a dot but no page.
     */
    fun setViewData(sections: Vector<ScrollData>) {
        // Empties the previously set vector in place, which also empties it for any caller still
        // holding it.
        items.removeAllElements()
        indicatorLayout.removeAllViews()

        // Empty input clears the items and dots but leaves the old adapter attached.
        if (sections.size <= 0) {
            return
        }
        items = sections
        setupPager()
    }

    /**
     * Wraps the image in a CardView with 40-pixel corner radius inside a full-size LinearLayout;
     * FIT_XY stretches the image to the card without keeping its aspect ratio.
     */
    fun createPageView(url: String, context: Context): LinearLayout {
        val linearLayout = LinearLayout(context)
        linearLayout.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        linearLayout.setPadding(0, 0, 0, 0)

        val cards = CardView(context)
        cards.radius = 40f
        cards.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val layoutParams = cards.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.setMargins(0, 0, 0, 0)
        val imageView = ImageView(context)
        imageView.loadImage(url)
        imageView.scaleType = ImageView.ScaleType.FIT_XY
        cards.addView(imageView)
        cards.cardElevation = 0f
        linearLayout.addView(cards)
        return linearLayout
    }

    /**
     * Needs at least one item, since the copies read items[0] and items[items.size - 1]. For 3
     * items the pages are: copy of item 2, items 0 to 2, copy of item 0, so pageCount is 5.
     */
    fun setupPager() {

        // An extra page at each end lets the pager wrap around
        val vecs = Vector<View>()
        // The leading page shows the last item's image, the trailing page the first item's.
        vecs.add(createPageView(items[items.size - 1].bitmap, context))
        // Adds one dot per item; the dots get their images only when onPageSelected runs.
        for (item in items) {
            val view = item.view
            if (view != null) {
                vecs.add(view)
            }
            val dotView = ImageView(context)
            dotView.layoutParams = LinearLayout.LayoutParams(dotSize, dotSize)
            indicatorLayout.addView(dotView)
        }
        vecs.add(createPageView(items[0].bitmap, context))
        itemCount = items.size

        // The pages are prebuilt views held in vecs, so the adapter adds and removes those same
        // view objects instead of creating new ones.
        val pagerAdapter = object : PagerAdapter() {
            override fun destroyItem(container: View, position: Int, obj: Any) {
                (container as ViewPager).removeView(vecs[position])
                // Removing a page also sets scrollState back to 1, which resumes auto-scroll.
                scrollState = 1
            }

            override fun getCount(): Int {
                pageCount = vecs.size
                return vecs.size
            }

            override fun getItemPosition(obj: Any): Int {
                return super.getItemPosition(obj)
            }

            override fun instantiateItem(container: View, position: Int): Any {
                val viewPager = container as ViewPager
                // A page can still be a child from an earlier instantiation, so it is only added
                // once.
                if (viewPager.indexOfChild(vecs[position]) == -1) {
                    viewPager.addView(vecs[position])
                }
                return vecs[position]
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view === obj
            }

            override fun notifyDataSetChanged() {
                pageCount = getCount()
                super.notifyDataSetChanged()
            }
        }
        viewPager.adapter = pagerAdapter
        viewPager.currentItem = 0
        viewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // Reaching the trailing copy (page 4 of 5 for 3 items) jumps without animation to
                // page 1, which shows the same image.
                if (position >= pageCount - 1) {
                    viewPager.setCurrentItem(1, false)
                }
                // Once fully settled on the leading copy at page 0, jumps to page pageCount - 2,
                // the real last item (page 3 of 5).
                if (position <= 0 && positionOffset == 0f && positionOffsetPixels == 0) {
                    viewPager.setCurrentItem(pageCount - 2, false)
                }
            }

            override fun onPageScrollStateChanged(position: Int) {
            }

            override fun onPageSelected(position: Int) {
                currentIndex = position
                var index = currentIndex
                // Copy pages map to the real page with the same image: 0 to pageCount - 2, and
                // pageCount - 1 to 1. The dot index and the items index are then index - 1.
                if (currentIndex == 0) {
                    index = pageCount - 2
                } else if (currentIndex == pageCount - 1) {
                    index = 1
                }
                val count = indicatorLayout.childCount
                for (i in 0 until count) {
                    if (i == index - 1) {
                        val dotView = indicatorLayout.getChildAt(i)
                        dotView.background = BitmapDrawable(selectedBitmap)
                        dotView.layoutParams = LinearLayout.LayoutParams(dotSize, dotSize)
                    } else {
                        val dotView = indicatorLayout.getChildAt(i)
                        dotView.background = BitmapDrawable(normalBitmap)
                        dotView.layoutParams = LinearLayout.LayoutParams(dotSize, dotSize)
                    }
                }
                // Reports the raw pager position, but the color of the mapped item.
                listener?.onColorSelected(currentIndex, items[index - 1].color)

                val indexA = index - 1
                // A StreamView page supplies the height that onMeasure applies on the next
                // measure.
                if (items[indexA].view is StreamView) {
                    val view = items[indexA].view
                    cardHeight = (view as StreamView).cardHeight
                    invalidate()
                }
            }
        })
        // Starts on page 1, the first real item, rather than the leading copy set just above.
        viewPager.setCurrentItem(1, false)
        invalidate()
    }

    /** Back to the first real page, as after a refresh. */
    fun resetPaging() {
        currentIndex = 1
        // Moves the pager only once setupPager has attached an adapter; currentIndex is set either
        // way.
        if (viewPager.adapter != null) viewPager.setCurrentItem(1, false)
    }

    fun scrollToNext() {
        // The handler ignores the message value, so this advances one page unless a touch has
        // paused scrolling.
        handler.sendEmptyMessage(ViewPager.SCROLL_STATE_DRAGGING)
    }

    fun startAutoScroll() {
        // First tick is immediate, then one every 3000 ms. A cancelled Timer rejects new schedules
        // with IllegalStateException, so this cannot restart scrolling after onDetachedFromWindow.
        autoScrollTimer.schedule(AutoScrollTask(), 0, 3000)
    }

    /** Each screen inflates its own copy of this view, so one that leaves the window stops its timer for good. */
    override fun onDetachedFromWindow() {
        autoScrollTimer.cancel()
        super.onDetachedFromWindow()
    }

    inner class AutoScrollTask : TimerTask() {
        override fun run() {
            // Runs on the timer thread, so it only posts a message; the handler moves the pager.
            handler.sendEmptyMessage(scrollState)
        }
    }

    private fun updateIndicator(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Positions 0 to items.size are handled; the trailing copy at items.size + 1 is skipped.
        if (currentIndex > items.size || currentIndex < 0) {
            return
        }
        var index = 0
        // Page 0, the leading copy, is treated here as items[0], unlike onPageSelected, which maps
        // it to the last item.
        if (currentIndex != 0) {
            index = currentIndex - 1
        }
        if (index < items.size && index >= 0) {
            if (items[index].view is StreamView) {
                cardHeight = ((items[index].view) as StreamView).cardHeight
                // Centers the dots horizontally and places them at the StreamView's pointsTop,
                // writing each coordinate only when it changes.
                if (indicatorLayout.x != ((measuredWidth - indicatorLayout.measuredWidth) / 2).toFloat()) {
                    indicatorLayout.x = ((measuredWidth - indicatorLayout.measuredWidth) / 2).toFloat()
                }
                if (indicatorLayout.y != (items[index].view as StreamView).pointsTop.toFloat()) {
                    indicatorLayout.y = (items[index].view as StreamView).pointsTop.toFloat()
                }
                invalidate()
            }
        }
    }
}

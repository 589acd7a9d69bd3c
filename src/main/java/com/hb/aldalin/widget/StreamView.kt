/*
 * Inflates a card showing one stream's title, time range, cover image, status badge and tag chips,
 * filled once from the bean given to the four-argument constructor. The shorter constructors pass
 * no bean and leave the inflated layout untouched. After each layout pass a listener resizes the
 * cover to 16:9 of the view's width. Changing the cover's height requests another layout.
 * onMeasure records the combined cover and info heights as cardHeight, which picHeight reads and
 * writes and pointsTop offsets from.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.google.android.flexbox.FlexboxLayout
import com.hb.aldalin.R
import com.hb.aldalin.bean.StreamBean
import com.aldalin.util.GsonUtils
import com.aldalin.util.loadImage

class StreamView : RelativeLayout {
    val root: View
    private val infoLayout: LinearLayout
    private val cardView: CardView
    private val statusView: TextView
    private val typeView: TextView
    private val titleView: TextView
    private val timeView: TextView
    private val coverView: ImageView
    private val tagLayout: FlexboxLayout

    var cardHeight: Int = 0
        private set
    /**
     * Another name for cardHeight and the only public way to overwrite it; the next onMeasure
     * replaces whatever is set here.
     */
    var picHeight: Int
        get() = cardHeight
        set(value) {
            cardHeight = value
        }
    /**
     * Depends on the last measure pass, so it is 0 minus 30 before measurement; for example, a 180
     * px cover gives 150.
     */
    val pointsTop: Int
        get() = coverView.measuredHeight - 30

    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(null, context, attrs, 0)
    constructor(bean: StreamBean?, context: Context?, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        root = inflate(context, R.layout.stream_item_view, this)
        infoLayout = root.findViewById(R.id.infoLayout)
        cardView = root.findViewById(R.id.cardView)
        statusView = root.findViewById(R.id.statusView)
        typeView = root.findViewById(R.id.typeView)
        titleView = root.findViewById(R.id.titleView)
        timeView = root.findViewById(R.id.timeView)
        coverView = root.findViewById(R.id.coverView)
        tagLayout = root.findViewById(R.id.tagsView)
        // Without a bean nothing is bound and no layout listener is registered, so the cover keeps
        // the height from the XML layout.
        if (bean != null) {
            titleView.text = bean.name
            timeView.text = "直播时间：" + bean.startedAt + "~" + bean.endedAt
            coverView.loadImage(bean.cover)
            typeView.text = "直播"
            // Only statuses 2 and 3 have their own badge color and text; every other value,
            // including unknown ones, gets the third style.
            when (bean.broadcastStatus) {
                2 -> {
                    statusView.setBackgroundColor(Color.parseColor("#FF003D"))
                    statusView.text = "直播中"
                }
                3 -> {
                    statusView.setBackgroundColor(Color.parseColor("#FB5300"))
                    statusView.text = "回放"
                }
                else -> {
                    statusView.setBackgroundColor(Color.parseColor("#1F9EFF"))
                    statusView.text = "预告"
                }
            }
            // label holds a JSON array of strings; a null label is parsed as an empty array and
            // adds no tags.
            val tags: List<String> =
                GsonUtils.fromJson(bean.label ?: "[]", ArrayList::class.java) as List<String>
            for (s in tags) {
                val item = TextView(context)
                item.text = s
                item.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12f)
                item.setTextColor(Color.parseColor("#EC5F60"))
                // Padding is in raw pixels while the text size is in dp, so chip spacing does not
                // scale with screen density.
                item.setPadding(10, 5, 10, 5)
                tagLayout.addView(item)
            }
            // Runs after every layout of this view, so the cover follows width changes such as a
            // resized parent.
            addOnLayoutChangeListener { v: View?, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
                adjustCoverHeight(
                    context,
                    this,
                    v,
                    left,
                    top,
                    right,
                    bottom,
                    oldLeft,
                    oldTop,
                    oldRight,
                    oldBottom
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // cardHeight receives a MeasureSpec, not a pixel count. EXACTLY is packed with the
        // children's heights from this measure pass, measured against the parent's spec. For
        // example, 180 + 120 yields an exact spec of 300.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        cardHeight = MeasureSpec.makeMeasureSpec(
            coverView.measuredHeight + infoLayout.measuredHeight,
            MeasureSpec.EXACTLY
        )
    }

    companion object {
        // Keeps the cover at a 16:9 ratio, except in landscape.
        private fun adjustCoverHeight(
            context: Context?,
            streamView: StreamView,
            view: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            val resource = context?.resources
            if (resource != null) {
                val configuration = resource.configuration
                // In landscape the cover keeps whatever height it last had.
                if (configuration?.orientation == Configuration.ORIENTATION_LANDSCAPE) return
            }
            // For a 1080 px wide view this is 1080 × 9 / 16 = 607.5, truncated to 607.
            val height = (streamView.measuredWidth * 9.0 / 16.0).toInt()
            val params = streamView.coverView.layoutParams
            // Comparing first matters because assigning layoutParams requests a new layout.
            // Without the check, every layout would trigger another one.
            if (params.height != height) {
                params.height = height
                streamView.coverView.layoutParams = params
            }
        }
    }
}

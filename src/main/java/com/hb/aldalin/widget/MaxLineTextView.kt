/*
 * Shows text collapsed to about maxLines estimated lines, ending in a colored, tappable "查看更多"
 * link; tapping it shows the full text followed by a "收起" link that collapses it again. Every
 * setText from outside stores the text in fullText and, while not expanded, runs setContext to
 * decide whether to truncate. The class's own setText calls raise settingInternally so that
 * fullText keeps the original, and expanded decides which form is shown. Lines are estimated from
 * character counts, not measured from the real layout.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.hb.aldalin.R
import kotlin.math.floor
import kotlin.math.min

class MaxLineTextView : AppCompatTextView {

    /**
     * Collapse threshold in estimated lines, fixed at 5.
     */
    private var maxLines = 5
    private var expanded = false
    private var fullText: CharSequence? = null
    private var settingInternally = false

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {

        this.setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * Does nothing unless expanded; appends the 2-character "收起" to fullText and puts the click,
     * color and no-underline spans on exactly those last 2 characters.
     */
    fun appendCollapseLink() {
        if (!expanded) return
        val collapseText = "收起"
        val newText = fullText.toString() + collapseText
        val spannable = SpannableStringBuilder(newText)

        // 创建点击事件处理器
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                // expanded is cleared before setContext, which builds the collapsed form again
                // from fullText.
                expanded = false
                this@MaxLineTextView.setContext(this@MaxLineTextView.text)
            }
        }

        // 设置颜色和可点击
        val color = ResourcesCompat.getColor(resources, R.color.zd_primary_blue, null)
        val foregroundColorSpan = ForegroundColorSpan(color)

        // 设置链接效果
        spannable.setSpan(clickableSpan, newText.length - 2, newText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        spannable.setSpan(NoUnderlineSpan(), newText.length - 2, newText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        spannable.setSpan(foregroundColorSpan, newText.length - 2, newText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        // 直接设置到TextView
        settingInternally = true
        this.setText(spannable)
        settingInternally = false
    }

     /**
      * Lines are estimated as screen width divided by text size in characters per line. For
      * example, 1080 px / 40 px gives 27, so a 60-character piece from lines() counts as
      * ceil(60/27) = 3 lines.
      */
     fun setContext(text: CharSequence){
         // Empty text leaves the current display as it is.
         if (text.isEmpty()) return
        val screenWidth = resources.displayMetrics.widthPixels
        val fontLineLength =  screenWidth / this.textSize
        var total : Double = 0.0
        // The line count comes from the text passed in, but the truncated text below is built from
        // fullText; a setText from outside sets both to the same text.
        text.lines().forEach {
            total += kotlin.math.ceil(1.0 * it.length / fontLineLength)
        }

         //到这里就可以知道原始文本的总共展示行数、当前屏幕宽度的总字符数和maxlines设定的最大行数了
         if (total > maxLines){
             var line : String = ""
             var index: Double = 0.0
             for (paragraph in fullText.toString().lines()) {
                 index += kotlin.math.ceil(1.0 * paragraph.length / fontLineLength)
                 // Paragraphs are kept whole while the running count stays below maxLines; the
                 // paragraph that reaches it is cut and gets the link, and the loop stops.
                 if (index < maxLines){
                     line += paragraph + "\n"
                 }else{
                     // The left side is the room left in characters: lines remaining before this
                     // paragraph times characters per line. Example with 27 per line and 3 lines
                     // used before a 3-line, 60-character paragraph: (5 - 3) * 27 = 54 > 8, so it
                     // is cut to min(54, 60) - 8 = 46 characters, leaving room for the link.
                     if ((maxLines - (index - kotlin.math.ceil(1.0 * paragraph.length / fontLineLength))) * fontLineLength > 8){
                         if (paragraph.length >= fontLineLength - 8){
                             val newString = paragraph.substring(0, min(floor(fontLineLength * (maxLines - (index - kotlin.math.ceil(1.0 * paragraph.length / fontLineLength)))).toInt(), paragraph.length) - 8)
                             line += "$newString...查看更多"
                         }else{
                             line += "$paragraph...查看更多"
                         }
                     }else{
                         if (paragraph.length >= fontLineLength - 8){
                             val l = paragraph.substring(0, paragraph.length - 8)
                             line += "$l...查看更多"
                         }else{
                             line += "...查看更多"
                         }
                     }
                     break
                 }
             }

             val newText = line
             val spannable = SpannableStringBuilder(newText)
             val foregroundColorSpan = ForegroundColorSpan(ResourcesCompat.getColor(resources, R.color.zd_primary_blue, null))

             // 创建点击事件处理器
             val clickableSpan = object : ClickableSpan() {
                 override fun onClick(widget: View) {
                     // expanded must be set before appendCollapseLink, which returns early
                     // otherwise.
                     expanded = true
                     this@MaxLineTextView.appendCollapseLink()
                 }
             }

             // 设置样式和点击事件
             spannable.setSpan(clickableSpan, newText.length - 4, newText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
             spannable.setSpan(NoUnderlineSpan(), newText.length - 4, newText.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
             spannable.setSpan(foregroundColorSpan, newText.length - 4, newText.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

             // 直接设置到TextView
             settingInternally = true
             this.setText(spannable)
             settingInternally = false
         }
    }

    override fun setText(text: CharSequence?, type: BufferType?) {

        super.setText(text, type)
        // fullText is replaced by each text set from outside this class, and kept while this class
        // sets its own collapsed or expanded text.
        if (!settingInternally) {
            fullText = text
        }
        // While expanded, text is shown as given; otherwise each new text is checked for
        // truncation.
        if (text != null && !expanded) {
            setContext(text)
        }
    }
}

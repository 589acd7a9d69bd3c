/*
 * Shows a list of strings as pill-shaped, checkable cards in a flexbox, with one card selected at
 * a time. setItems builds one card per string. A click, or setSelectIndex, goes through
 * selectView, which checks the chosen card, unchecks and re-tints the others, records the choice
 * and calls listener. index reports the selected card's id, and adjustWidth sets the layout's
 * width from the cards' measured widths.
 */
package com.hb.aldalin.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.get
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.card.MaterialCardView

class ViewFlexboxLayout constructor(context: Context, attrs: AttributeSet) : FlexboxLayout(context, attrs) {

    /**
     * Called after every selection, including ones made through setSelectIndex.
     */
    var listener: () -> Unit = {   }

    private var selectedIndex = -1

    /**
     * Returns -1 when nothing is selected. Otherwise it returns the card's id, which equals its
     * position only if setItems ran once since the last clearItems, because ids restart at 0 on
     * each call.
     */
    val index: Int get() {
        return if (selectedIndex < 0) {
            -1
        } else {
            items[selectedIndex].id
        }
    }

    private val items = ArrayList<View>()

    /**
     * The stroke and background colours are copied into each card's state lists when setItems
     * runs, so they must be set before it. The text colours are read each time a card is tinted.
     */
    var normal = Color.parseColor("#A1A1A1")
    var selected = Color.parseColor("#6D9FFF")
    var normalBackground = Color.parseColor("#00FFFFFF")
    var selectedBackground = Color.parseColor("#00FFFFFF")
    var normalText = Color.parseColor("#A1A1A1")
    var selectedText = Color.parseColor("#6D9FFF")


    fun setItems(stringList :List<String>) {
        var id = 0
        stringList.forEach {
            val card = MaterialCardView(context)
            val textView = TextView(card.context)
            textView.text = it
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12F)
            textView.setPadding(20, 10, 20, 10)
            textView.setBackgroundColor(0)
            card.addView(textView)
            card.id = id
            ++id
            card.cardElevation = 0f
            card.strokeWidth = 2
            card.isCheckable = true
            card.checkedIconSize = 0
            card.setStrokeColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked)),
                intArrayOf(selected, normal)))

            card.setCardBackgroundColor(ColorStateList(arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf(-android.R.attr.state_checked)),
                    intArrayOf(selectedBackground, normalBackground)))

            setTextNormal(card)

            // Resets the corner radius to half the height on every layout pass, so the ends stay
            // round whatever the text size.
            card.addOnLayoutChangeListener { v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom ->
                card.radius = v.height / 2f
            }
            card.setOnClickListener {
                card.isChecked = !card.isChecked
                selectView(it)

            }
            items.add(card)
            addView(card)
        }
    }

    fun clearItems() {
        removeAllViews()
        items.clear()
        selectedIndex = -1
    }

    fun selectView(viewClick: View) {
        for (i in items.indices) {
            val view = items[i]
            if (viewClick == items[i]) {
                selectedIndex = i
                setTextSelected(view)
            } else {
                setTextNormal(view)
            }
            if (view is MaterialCardView) {
                view.isChecked =
                    viewClick == items[i]
            }
        }

        listener()
    }

    private fun tintText(view: View, color: Int) {
        if (view is MaterialCardView) {
            if (view.children.count() >= 1 && view[0] is TextView) {
                (view[0] as TextView).setTextColor(color)
            }
        }
    }

    private fun setTextNormal(view: View) {
        tintText(view, normalText)
    }

    private fun setTextSelected(view: View) {
        tintText(view, selectedText)
    }

    /**
     * Does nothing with four or fewer cards. It reads measuredWidth, so the cards must already be
     * measured.
     */
    fun adjustWidth(width: Int) {
        if (items.size <= 4) {
            return
        }
        var itemsWidth = 0
        for (i in 0 until items.size.coerceAtMost(4)) {
            itemsWidth += items[i].measuredWidth
        }

        val halfItemWidth = items[4].measuredWidth / 2
        itemsWidth += halfItemWidth

        // 剩余的空间平均分成 4.5 份作为间距（前四个 item 加半个第五个）
        val padding =  (width - itemsWidth) / 4.5
        itemsWidth = 0

        // The resulting width is each card's measured width plus one spacing. For example, with
        // width 1000 and 200-wide cards, 900 is used, the spacing is 100/4.5 truncated to 22, and
        // six cards give 6 × 222 = 1332. Cards wider than the given width make the spacing
        // negative.
        for (i in items.indices) {
            itemsWidth += padding.toInt() + items[i].measuredWidth
        }
        layoutParams.width = itemsWidth
    }

    /**
     * Out-of-range indexes are ignored, and listener is not called.
     */
    fun setSelectIndex(index: Int) {
        if (index < items.size && index >= 0) {
            selectView(items[index])
        }
    }

}

/*
 * Fills a horizontal LinearLayout with one equal-width child per entry, either a solid color view
 * or a centered text cell; width 0 with weight 1 gives three entries a third of the row each.
 */
package com.hb.aldalin.main.weight

import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

object BarRowBuilder {

    fun addColorBars(l: LinearLayout, cl: List<String>) {
        for (color in cl) {
            val view = View(l.context)
            // Added first so that addView supplies the LinearLayout.LayoutParams which the cast
            // below edits.
            l.addView(view)
            view.layoutParams.width = 0
            view.layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT
            // Color.parseColor throws on a string it cannot parse, which stops the loop with the
            // earlier bars already added.
            view.setBackgroundColor(Color.parseColor(color))
            (view.layoutParams as LinearLayout.LayoutParams).weight = 1F
        }
    }

    fun addLabelCells(l: LinearLayout, cl: List<String>) {
        for (label in cl) {
            val tv = TextView(l.context)
            l.addView(tv)
            tv.layoutParams.width = 0
            tv.layoutParams.height = LinearLayout.LayoutParams.WRAP_CONTENT
            tv.text = label
            tv.gravity = Gravity.CENTER
            (tv.layoutParams as LinearLayout.LayoutParams).weight = 1F
        }
    }
}

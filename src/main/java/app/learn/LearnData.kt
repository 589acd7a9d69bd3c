/*
 * Holds one entry: a text, an optional view, and mutable x, y, width and height that LearnManager
 * fills from that view's on-screen rectangle, plus display options with defaults.
 */
package app.learn

import android.view.View
import com.hb.aldalin.R

data class LearnData(
    val text: String = "",
    val view: View? = null,
    var x: Float = 0F,
    var y: Float = 0F,
    var width: Int = 0,
    var height: Int = 0,
    val radius: Float = 10F,
    val isBelow: Boolean = false,
    val needScroll: Boolean = false,
    val backgroundImage: Int? = R.drawable.mask_disniyun,
    val lineImage: Int = R.drawable.line_up,
    val toInside: Boolean = false,
    val forceNotInside: Boolean = true,
    val isCircle: Boolean = false
)

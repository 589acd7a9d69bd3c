package com.hb.aldalin.widget

import android.content.Context
import android.graphics.drawable.StateListDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.core.content.ContextCompat
import com.hb.aldalin.R

/**
 * The app's checkable toggle (agreement ticks, debug switches, progress steps): a check box that
 * shows ic_check when checked and ic_uncheck when not. Callers use isChecked,
 * setOnCheckedChangeListener and visibility as on any CompoundButton.
 */
class ToggleButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatCheckBox(context, attrs) {

    init {
        buttonDrawable = StateListDrawable().apply {
            addState(intArrayOf(android.R.attr.state_checked), ContextCompat.getDrawable(context, R.drawable.ic_check))
            addState(intArrayOf(), ContextCompat.getDrawable(context, R.drawable.ic_uncheck))
        }
    }
}

/*
 * Callback with no-op defaults for a color pick or a click, by position.
 */
package com.hb.aldalin.widget

interface ColorSelectListener {
    fun onColorSelected(position:Int,color: String){}
    fun onClick (position:Int){}
}

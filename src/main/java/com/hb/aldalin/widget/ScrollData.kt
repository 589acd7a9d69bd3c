/*
 * Holds two strings and a nullable, replaceable view; toString uses a lowercase prefix.
 */
package com.hb.aldalin.widget

import android.view.View

data class ScrollData(
    val bitmap: String,
    var view: View?,
    val color: String
){
    override fun toString(): String {
        return "scrollData(bitmap=$bitmap, view=$view, color=$color)"

    }
}

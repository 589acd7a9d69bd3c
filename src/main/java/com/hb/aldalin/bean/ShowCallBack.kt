/*
 * Callback with default bodies: show does nothing and parse returns its input.
 */
package com.hb.aldalin.bean

import android.widget.TextView

interface ShowCallBack {
    fun show(c: String, v: TextView) {}
    fun parse(s: String) = s
}

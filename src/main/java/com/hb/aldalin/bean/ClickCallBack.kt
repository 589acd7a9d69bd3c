/*
 * Click listener with four no-op overloads, so implementers override only the ones they need.
 */
package com.hb.aldalin.bean

import android.view.View
import android.widget.EditText
import android.widget.TextView

interface ClickCallBack {
    fun click(v : View){}
    fun click(b : Boolean){}
    fun click(v : TextView){}
    fun click(v : EditText){}
}

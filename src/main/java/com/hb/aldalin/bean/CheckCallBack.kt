package com.hb.aldalin.bean

fun interface CheckCallBack {
    /**
     * True when the check changed the page's items, so the list must be rebuilt.
     */
    fun check(q:QuesBean):Boolean
}

package com.hb.aldalin.bean

interface CheckCallBack {
    /**
     * Returns false for any QuesBean unless an implementer overrides check.
     */
    fun check(q:QuesBean):Boolean{
        return false
    }
}

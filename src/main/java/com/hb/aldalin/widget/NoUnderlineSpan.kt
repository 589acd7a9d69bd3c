package com.hb.aldalin.widget

import android.text.TextPaint
import android.text.style.UnderlineSpan

/** Takes the underline off the text it covers, such as a clickable link. */
class NoUnderlineSpan : UnderlineSpan() {
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}

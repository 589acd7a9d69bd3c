package com.aldalin.util

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.text.HtmlCompat

/** Shows an HTML fragment (rich-text descriptions and notices) in a TextView, with live links. */
object HtmlRenderer {
    fun render(html: String, textView: TextView) {
        textView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY)
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}

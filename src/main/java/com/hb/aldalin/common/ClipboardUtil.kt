/*
 * Copies plain text, labelled "text", to the system clipboard through MyApp.instance, so
 * MyApp.onCreate must have run first.
 */
package com.hb.aldalin.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

object ClipboardUtil {
    fun copyText(str: String?) {
        val clipboard = MyApp.instance.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("text", str)
        clipboard.setPrimaryClip(clip)
    }
}

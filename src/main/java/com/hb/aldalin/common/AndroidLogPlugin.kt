package com.hb.aldalin.common

import android.content.Context
import android.util.Log

/**
 * Writes the Logger's lines to logcat. MyApp adds it when the "log" preference is set.
 */
class AndroidLogPlugin(@Suppress("unused") private val context: Context) : Logger.Plugin {
    override fun log(priority: Int, tag: String, message: String) {
        Log.println(priority, tag, message)
    }
}

package com.hb.aldalin.common

/**
 * The app's one logger. Messages go to every added plugin; with none added (pref "log" unset)
 * nothing is written.
 */
object Logger {

    /** A sink for log lines, e.g. AndroidLogPlugin. */
    interface Plugin {
        fun log(priority: Int, tag: String, message: String)
    }

    private const val DEFAULT_TAG = "Logger"
    private val plugins = java.util.concurrent.CopyOnWriteArrayList<Plugin>()

    fun addPlugin(plugin: Plugin) {
        plugins.add(plugin)
    }

    /** Logs under one tag. */
    class Tagged(private val tag: String) {
        fun debug(message: String?) = write(android.util.Log.DEBUG, tag, message)
        fun info(message: String?) = write(android.util.Log.INFO, tag, message)
        fun warn(message: String?) = write(android.util.Log.WARN, tag, message)
        fun log(message: String?) = write(android.util.Log.DEBUG, tag, message)
        fun log(format: String, vararg args: Any?) = write(android.util.Log.DEBUG, tag, String.format(format, *args))
    }

    fun tag(tag: String) = Tagged(tag)

    fun log(message: String?) = write(android.util.Log.DEBUG, DEFAULT_TAG, message)

    /** [format] takes [args] as in String.format, e.g. log("%sdownload start", url). */
    fun log(format: String, vararg args: Any?) = write(android.util.Log.DEBUG, DEFAULT_TAG, String.format(format, *args))

    fun d(message: String?) = write(android.util.Log.DEBUG, DEFAULT_TAG, message)

    fun debug(message: String?) = write(android.util.Log.DEBUG, DEFAULT_TAG, message)

    fun info(message: String?) = write(android.util.Log.INFO, DEFAULT_TAG, message)

    fun logException(e: Throwable) = write(android.util.Log.ERROR, DEFAULT_TAG, android.util.Log.getStackTraceString(e))

    fun logError(e: Throwable) = logException(e)

    private fun write(priority: Int, tag: String, message: String?) {
        val text = message ?: "null"
        plugins.forEach { it.log(priority, tag, text) }
    }
}

package app.interceptor

import okhttp3.Interceptor
import okhttp3.logging.HttpLoggingInterceptor

/**
 * Logs each request and response, bodies included, through the given function (okhttp's
 * logging-interceptor).
 */
class LoggingInterceptor(log: (String) -> Unit) : Interceptor by bodyLogger(log)

private fun bodyLogger(log: (String) -> Unit): Interceptor =
    HttpLoggingInterceptor(HttpLoggingInterceptor.Logger { log(it) }).setLevel(HttpLoggingInterceptor.Level.BODY)

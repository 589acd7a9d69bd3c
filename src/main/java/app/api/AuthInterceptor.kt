/*
 * OkHttp interceptor that adds an Authorization header with the given token, but only when the
 * token is non-empty, and then forwards the request. If forwarding throws, it logs the message,
 * shows a network-error toast and sends the same request once more; an exception from that second
 * attempt propagates.
 */
package app.api

import com.hb.aldalin.common.Logger
import com.aldalin.util.ToastUtils
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(private val token: String?) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var newRequest = chain.request()
        return try {
            if (!token.isNullOrEmpty()) {
                newRequest = newRequest.newBuilder()
                    .addHeader("Authorization", token)
                    .build()
            }
            chain.proceed(newRequest)
        } catch (e: Exception) {
            Logger.log("网络异常：" + e.message)
            ToastUtils.showMessage("网络异常，请检查网络设置")
            chain.proceed(newRequest)
        }
    }
}

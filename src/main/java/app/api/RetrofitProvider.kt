/*
 * Builds and keeps one Retrofit ApiService whose base URL is the saved server address. Each build
 * makes a new OkHttpClient that reads the current authorization token, logs traffic and shows a
 * toast for any non-200 status. setServerIp rebuilds the service, and a rebuild is also how a
 * newly stored token takes effect.
 */
package app.api

import com.hb.aldalin.common.Logger
import com.hb.aldalin.common.SessionStore
import com.aldalin.util.ToastUtils
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.Retrofit
import java.util.concurrent.TimeUnit

/**
 * Retrofit 帮助类
 */
object RetrofitProvider {
    /**
     * Built when the object is initialized, so SessionStore.ip must already be a valid base URL
     * the first time the object is accessed.
     */
    private var service: ApiService =
        createService(ApiService::class.java, SessionStore.ip)

    private fun <T> createService(clazz: Class<T>, ip: String): T {
        // Retrofit rejects a base URL whose path does not end in a slash, so ip must include the
        // trailing slash.
        val baseUrl: String = ip
        val retrofit: Retrofit = Retrofit.Builder()
            .client(createClient())
            .baseUrl(baseUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        return retrofit.create(clazz)
    }

    /**
     * 创建 OkHttpClient，带日志与响应码拦截
     */
    private fun createClient(): OkHttpClient {
        val logging = HttpLoggingInterceptor(::logMessage)
        val interceptor = Interceptor(::interceptResponse)
        val builder: OkHttpClient.Builder = OkHttpClient.Builder()
            .connectTimeout(3, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)

        // The token is read only here, so the header stays fixed for the whole life of this
        // client.
        val token = SessionStore.getAuthorization()
        if (!token.isNullOrEmpty()) {
            builder.addInterceptor(AuthInterceptor(token))
        }
        return builder
            .addInterceptor(logging)
            .addNetworkInterceptor(interceptor)
            .build()
    }

    private fun logMessage(message: String) {
        Logger.tag("okhttp").log(message)
    }

    private fun interceptResponse(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Any other status, such as 204 or 404, shows a toast, but the response is still returned
        // unchanged.
        if (response.code != 200) {
            ToastUtils.showErrorCode(response.code.toString())
        }
        return response
    }

    fun getService(): ApiService = service

    /**
     * 设置服务器 IP 地址
     *
     * @param ip 服务器地址，默认取已保存的地址
     */
    fun setServerIp(ip: String = SessionStore.ip) {
        service = createService(ApiService::class.java, ip)
    }

}

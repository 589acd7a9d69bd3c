// Stand-in for Tencent COS's Kotlin builders (com.tencent.cos.xml.ktx), not served here. Cloud
// storage is not rebuilt: upload sends the file by HTTP PUT to the object's address and answers that
// address (or the URL the server answers with). The address comes from the region the app's config
// gives: a region that is itself a URL ("http://host:port/") is the endpoint, with the bucket as
// first path segment; a plain region name gives COS's own https://<bucket>.cos.<region>.myqcloud.com.
package com.tencent.cos.xml.ktx

import android.content.Context
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.qcloud.core.auth.QCloudCredentialProvider
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import java.io.File
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody

class COSServiceBuilder(private val context: Context) {
    private val config = CosXmlServiceConfig.Builder()
    private var provider: QCloudCredentialProvider? = null

    fun configuration(block: CosXmlServiceConfig.Builder.() -> Unit) = config.block()

    fun credentialProvider(block: () -> QCloudCredentialProvider) {
        provider = block()
    }

    fun lifecycleCredentialProvider(block: () -> SessionQCloudCredentials): QCloudCredentialProvider =
        object : QCloudCredentialProvider {
            override fun getCredentials() = block()
        }

    internal fun build() = CosXmlService(context, config.builder(), provider)
}

fun cosService(context: Context, block: COSServiceBuilder.() -> Unit): CosXmlService =
    COSServiceBuilder(context).apply(block).build()

class COSBucket(val service: CosXmlService, val name: String)

class COSBucketBuilder {
    private var service: CosXmlService? = null
    private var name: String? = null

    fun setService(service: CosXmlService) {
        this.service = service
    }

    fun setName(name: String?) {
        this.name = name
    }

    internal fun build() = COSBucket(checkNotNull(service) { "no service" }, name ?: "")
}

fun cosBucket(block: COSBucketBuilder.() -> Unit): COSBucket = COSBucketBuilder().apply(block).build()

class COSObject(val bucket: COSBucket, val key: String) {
    /** The object's address, as described at the top of this file. */
    val url: String
        get() {
            val config = bucket.service.config
            val region = config.region ?: ""
            return if (region.startsWith("http://") || region.startsWith("https://")) {
                region.trimEnd('/') + "/" + bucket.name + "/" + key
            } else {
                (if (config.isHttps) "https" else "http") + "://" + bucket.name + ".cos." + region + ".myqcloud.com/" + key
            }
        }
}

class COSObjectBuilder {
    private var bucket: COSBucket? = null
    private var key: String = ""

    fun setBucket(bucket: COSBucket) {
        this.bucket = bucket
    }

    fun setKey(key: String) {
        this.key = key
    }

    internal fun build() = COSObject(checkNotNull(bucket) { "no bucket" }, key)
}

fun cosObject(block: COSObjectBuilder.() -> Unit): COSObject = COSObjectBuilder().apply(block).build()

class COSUploadResult(val accessUrl: String?)

private val client by lazy { OkHttpClient() }

suspend fun COSObject.upload(file: File): COSUploadResult = withContext(Dispatchers.IO) {
    val target = url
    val request = Request.Builder().url(target)
        .put(file.asRequestBody(if (key.endsWith(".png")) "image/png".toMediaTypeOrNull() else null))
    bucket.service.credentialProvider?.getCredentials()?.let {
        request.header("x-cos-security-token", it.token).header("Authorization", "q-ak=" + it.secretId)
    }
    client.newCall(request.build()).execute().use { response ->
        if (!response.isSuccessful) throw IOException("upload of $key failed: HTTP ${response.code}")
        val answer = response.body?.string()?.trim().orEmpty()
        COSUploadResult(if (answer.startsWith("http")) answer else target)
    }
}

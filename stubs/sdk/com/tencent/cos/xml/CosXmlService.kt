// Stand-in for Tencent COS's CosXmlService and CosXmlServiceConfig (com.tencent.cos.xml), not served
// here: the region, scheme and keys that an upload uses (see ktx.upload).
package com.tencent.cos.xml

import android.content.Context
import com.tencent.qcloud.core.auth.QCloudCredentialProvider

class CosXmlServiceConfig private constructor(val region: String?, val isHttps: Boolean) {
    class Builder {
        private var region: String? = null
        private var https = true

        fun setRegion(region: String?): Builder = apply { this.region = region }

        fun isHttps(https: Boolean): Builder = apply { this.https = https }

        fun builder(): CosXmlServiceConfig = CosXmlServiceConfig(region, https)
    }
}

class CosXmlService(val context: Context, val config: CosXmlServiceConfig, val credentialProvider: QCloudCredentialProvider?)

/*
 * Uploads a local file to Tencent COS through the SDK's Kotlin builders and returns the object's
 * access URL. upload builds an object, the object builds a bucket, and the bucket builds a new
 * CosXmlService. The service takes its region, and the bucket its name, from the current value of
 * ProjectManager.bucket(). Requests are signed with the temporary credentials carried in the
 * CosSecretBean. The object key combines the file's MD5, a timestamp, a random string and the task
 * number.
 */
package com.hb.aldalin.common

import com.hb.aldalin.bean.CosSecretBean
import com.hb.aldalin.main.project.ProjectManager
import com.aldalin.util.DateUtils
import com.aldalin.util.Md5Utils
import com.aldalin.util.RandomUtils
import com.tencent.cos.xml.CosXmlService
import com.tencent.cos.xml.CosXmlServiceConfig
import com.tencent.cos.xml.ktx.COSBucketBuilder
import com.tencent.cos.xml.ktx.COSObjectBuilder
import com.tencent.cos.xml.ktx.COSServiceBuilder
import com.tencent.cos.xml.ktx.cosBucket
import com.tencent.cos.xml.ktx.cosObject
import com.tencent.cos.xml.ktx.cosService
import com.tencent.cos.xml.ktx.upload
import com.tencent.qcloud.core.auth.QCloudCredentialProvider
import com.tencent.qcloud.core.auth.SessionQCloudCredentials
import java.io.File

object CosUploader {

    /**
     * The key has the shape images/ + projectName + time_md5_random_taskNumber + .png. Spaces are
     * stripped only from the part after projectName, so a space inside projectName stays.
     */
    private fun buildObjectKey(file: File, projectName: String, taskNumber: String): String {
        val fileMd5 = Md5Utils.md5(file)
        // A null digest falls back to the File's hashCode, which depends on the path and not on
        // the content.
        val fileMd5Str = fileMd5 ?: file.hashCode().toString()
        // The random part keeps two uploads of the same file within one timestamp from sharing a
        // key.
        val randomStr = RandomUtils.randomString(5)
        val time = DateUtils.nowFormatted(DateUtils.DateFormatType.TYPE_6)
        return "images/$projectName${
            "${time}_${fileMd5Str}_${randomStr}_${taskNumber}".replace(" ", "")
        }.png"
    }

    private fun CosXmlServiceConfig.Builder.configureServiceConfig() {
        // This is read on every upload, so a bucket change in ProjectManager applies to the next
        // upload.
        val bucketBean = ProjectManager.bucket().value
        setRegion(bucketBean?.Region)
        isHttps(true)
    }

    /**
     * The provider returns only the values captured from cosSecretBean, valid between its
     * startTime and expiredTime.
     */
    private fun createCredentialProvider(
        builder: COSServiceBuilder,
        cosSecretBean: CosSecretBean
    ): QCloudCredentialProvider =
        builder.lifecycleCredentialProvider {
            SessionQCloudCredentials(
                cosSecretBean.credentials.tmpSecretId,
                cosSecretBean.credentials.tmpSecretKey,
                cosSecretBean.credentials.sessionToken,
                cosSecretBean.startTime,
                cosSecretBean.expiredTime
            )
        }

    private fun COSServiceBuilder.configureService(cosSecretBean: CosSecretBean) {
        configuration {
            configureServiceConfig()
        }
        credentialProvider {
            createCredentialProvider(this@configureService, cosSecretBean)
        }
    }

    private fun MyApp.createCosService(cosSecretBean: CosSecretBean): CosXmlService {
        return cosService(this) {
            configureService(cosSecretBean)
        }
    }

    private fun COSBucketBuilder.configureBucket(cosSecretBean: CosSecretBean) {
        // A new CosXmlService is created on every bucket build, which means on every upload.
        setService(MyApp.instance.createCosService(cosSecretBean))
        val bucketBean = ProjectManager.bucket().value
        setName(bucketBean?.Bucket)
    }

    private fun COSObjectBuilder.configureObject(
        file: File,
        projectName: String,
        taskNumber: String,
        cosSecretBean: CosSecretBean
    ) {
        setBucket(cosBucket {
            configureBucket(cosSecretBean)
        })
        setKey(buildObjectKey(file, projectName, taskNumber))
    }

    suspend fun upload(
        file: File,
        projectName: String,
        taskNumber: String,
        cosSecretBean: CosSecretBean,
    ): String? {
        val cosObject = cosObject {
            configureObject(file, projectName, taskNumber, cosSecretBean)
        }
        // Suspends until the upload completes. Nothing here catches upload failures, so they reach
        // the caller, and accessUrl is returned as-is.
        return cosObject.upload(file).accessUrl
    }

}

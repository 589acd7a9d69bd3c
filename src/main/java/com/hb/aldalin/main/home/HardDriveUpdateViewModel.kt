/*
 * Checks the server for a newer hardware image for the drive at driveIndex and keeps a copy in the
 * app's files directory whose MD5 matches the reported one. checkUpdate publishes the result in
 * updateInfo and calls ensureDownloaded, which reuses a matching local file or starts
 * downloadFile. Both set updateInfo's isDownloaded flag once a verified file is present. Set
 * driveIndex and version before calling checkUpdate, because they are its request parameters.
 */
package com.hb.aldalin.main.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.RetrofitProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.aldalin.util.DateUtils
import com.aldalin.util.Md5Utils
import com.aldalin.util.ToastUtils
import com.aldalin.util.launchTryCatchFinally
import com.hb.aldalin.bean.UpdateHardDriveBean
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.common.Logger
import com.hb.aldalin.common.ScreenAwakeManager
import java.io.File
import java.io.FileOutputStream
import java.math.BigInteger
import java.net.URL
import java.security.MessageDigest

class HardDriveUpdateViewModel : ViewModel() {

    enum class UpdateState {
        LATEST,FIND,UPDATING,FAILED,SUCCEED
    }

    private val filePrefix="hardDrive_"

    var driveIndex=-1
    val updateInfo = MutableLiveData<UpdateHardDriveBean?>(null)
    var version="0.0"
    val downloadState=MutableLiveData<Int>()
    val state=MutableLiveData<UpdateState>(UpdateState.LATEST)


    fun downloadFile(downloadUrl: String, name:String) {
        // Runs on Dispatchers.IO in MyApp.globalScope, so the blocking connection, copy and
        // hashing stay off the main thread.
        MyApp.globalScope.launch (Dispatchers.IO){
            // This is the hex MD5 of the URL string; BigInteger drops leading zeros, so the name
            // may be shorter than 32 characters.
            val md5 = BigInteger(1, MessageDigest.getInstance("MD5").digest(downloadUrl.toByteArray())).toString(16)
            val file = File(MyApp.instance.filesDir, name)
            // Download into a temporary file first, then rename it to the target name
            val tempFile = File(MyApp.instance.filesDir, md5 + DateUtils.nowFormatted(DateUtils.DateFormatType.TYPE_4))

            val logger = Logger

            try {
                logger.info(downloadUrl + "download start")
                val fileUrl = URL(downloadUrl)
                val conn = fileUrl.openConnection()
                conn.connect()
                tempFile.createNewFile()
                fileUrl.openStream().use { inputStream ->
                    FileOutputStream(tempFile).use { outputStream ->
                        inputStream.copyTo(outputStream)
                    }
                }
                // The image is kept only if its MD5 equals the one in updateInfo; a mismatch, or a
                // missing updateInfo, deletes the temporary file and leaves isDownloaded
                // unchanged.
                if (Md5Utils.md5(tempFile) != updateInfo.value?.md5) {
                    tempFile.delete()
                    logger.info(downloadUrl + "download md5 mismatch")
                    return@launch
                }
                tempFile.renameTo(file)
                updateInfo.value?.isDownloaded=true
                logger.info(downloadUrl + "download finish")
            } catch (e: Exception) {
                // A failure removes the partial temporary file and only logs the exception;
                // observers are told nothing.
                tempFile.delete()
                logger.logException(e)
            }
        }
    }

    /**
     * showToast controls only the toast saying the version is already the latest, shown when the
     * server returns no data.
     */
    fun checkUpdate(showToast: Boolean=false) {
        launchTryCatchFinally {
            val res = RetrofitProvider.getService().getLatestHardwareVersion(driveIndex,version)
            when (res.code) {
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(res.message.toString())
                }
                "00000" -> {
                    val data = res.data
                    if (data == null) {
                        updateInfo.value = null
                        if (showToast) ToastUtils.show("已经是最新版版本了！")
                    }
                    updateInfo.value = data
                    updateInfo.postValue(data)
                    ensureDownloaded()
                }
                "404" -> {
                    ToastUtils.showError("服务器更新中，请稍后再试！${res.message}")
                }
                else -> {
                    ToastUtils.showError(res.message)
                }
            }
        }
    }

    fun buildFileKey(): String {
        // For driveIndex 2 this gives hardDrive_2, the name the download is saved under and the
        // prefix findLocalFile searches for.
        return filePrefix+driveIndex
    }

    fun findLocalFile(): File? {
        return (MyApp.instance.filesDir?.listFiles() ?: arrayOf<File>()).find {
            it.name.startsWith(buildFileKey())
        }
    }

    fun ensureDownloaded(){
        if(updateInfo.value==null)return
        val f = findLocalFile()
        // A local file is reused only if its MD5 matches; otherwise the image is downloaded again
        // under the same key.
        if(f!=null && Md5Utils.md5(f)==updateInfo.value?.md5){
            updateInfo.value?.isDownloaded=true
            return
        }
        downloadFile(updateInfo.value?.url?:"" , buildFileKey())
    }
}

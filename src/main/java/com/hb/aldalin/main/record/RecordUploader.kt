/*
 * Runs a background loop that, while a session exists, looks in the app's files directory for
 * saved assessment, training and check record folders. It uploads the photos of the first two
 * kinds to COS with a freshly requested key, posts each record to the server and deletes its
 * folder on success. The find methods pick a folder, the upload methods send it, and each pass
 * calls them in a fixed order: assessment, training, check. The object's init starts the loop on
 * first access, and setContext must run before a pass reaches the find methods. uploadBitmap is a
 * separate one-off path that writes a bitmap to the cache and uploads it.
 */
package com.hb.aldalin.main.record

import com.hb.aldalin.common.Logger
import app.api.RetrofitProvider
import com.hb.aldalin.common.ScreenAwakeManager
import android.content.Context
import android.graphics.Bitmap
import com.google.gson.Gson
import com.hb.aldalin.bean.AccessRecordDetailBean
import com.hb.aldalin.bean.CheckBean
import com.hb.aldalin.bean.CosSecretBean
import com.hb.aldalin.bean.TrainRecordDetailBean
import com.hb.aldalin.common.CosUploader
import com.hb.aldalin.common.MyApp
import com.hb.aldalin.common.SessionStore
import com.hb.aldalin.main.home.HomeViewModel2
import com.aldalin.util.DateUtils
import com.aldalin.util.ToastUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.util.Date

/**
 * 扫描本地保存的评估、训练、检查记录，属于当前用户的上传到服务器，成功后删除记录目录。
 */

object RecordUploader {
    /**
     * Holds the id returned by the last successful check-record upload; only uploadCheckRecord
     * writes it, and a response without data sets it to null.
     */
    var recordId:Int? = null

    /**
     * Deletes the plain files directly inside path, then the directory itself; nested directories
     * are not walked, so a folder holding one stays. A missing path is ignored.
     */
    private fun clearRecordDir(path:String){
        val file = File(path)
        if(file.exists()){
            file.listFiles()!!.forEach {
                if(it.isFile) it.delete()
            }
            file.delete()
        }
    }



    /**
     * Epoch milliseconds stamped at the start of each loop pass, before its one-second delay;
     * rescanIfDue reads it.
     */
    var lastScanTime = 0L;
    /**
     * Runs forever on the IO dispatcher, one pass about every second. Each pass uploads at most
     * one record of each kind, and an exception skips only that kind for the pass, not the loop. Passes are
     * skipped while authState is null or empty.
     */
    private fun launchUploadScan(){
        GlobalScope.launch(Dispatchers.IO) {
            while(true){
                lastScanTime = Date().time
                delay(1000);
                try {
                    if (SessionStore.getAuthState().value.isNullOrEmpty()) {
                    } else {
                        try { findAccessRecord()?.let { uploadAccessRecord(it) } } catch (e: Exception) { Logger.info(e.message) }
                        try { findTrainRecord()?.let { uploadTrainRecord(it) } } catch (e: Exception) { Logger.info(e.message) }
                        // The check upload has no inner try of its own; a throw from
                        // findCheckRecord lands in the outer catch, which also only logs.
                        findCheckRecord()?.let { uploadCheckRecord(it) }
                    }
                } catch (e: Exception) {
                    Logger.info(e.message)
                }
            }
        }
    }

    /**
     * Posts a check record with no photo step; on success the folder is removed and recordId
     * updated.
     */
    private suspend fun uploadCheckRecord(detail: CheckBean){
        try {
            Logger.info("start upload record")
            val hRes = RetrofitProvider.getService().saveCheckRecord(detail)
            // Every non-success branch throws only to reach the catch below, which logs and toasts
            // the message, so the record folder stays on disk and the next pass retries it. A0301
            // also ends the session, after which the loop skips passes until authState is set
            // again.
            when (hRes.code) {
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(hRes.message.toString())
                    throw Exception("upload error")
                }
                "00000" -> {
                    delay(1000)
                    // infoFile is the CINFO path set by findCheckRecord, so stripping "/CINFO"
                    // gives the record folder, e.g. <dir>/CINFO becomes <dir>.
                    clearRecordDir(detail.infoFile.replace("/CINFO",""))
                    recordId = hRes.data?.id
                    ToastUtils.showShort("记录上传成功！继续加油吧！")
                    Logger.info("finish upload record")
                }
                "404" -> {
                    ToastUtils.showShort("服务器更新中，请稍后再试！${hRes.message}")
                    throw Exception("upload error")
                }
                else -> {
                    ToastUtils.showShort(hRes.message)
                    throw Exception("upload error")
                }
            }
        }catch (t:Throwable){
            Logger.info(t.message)
            ToastUtils.showShort(t.message)
        }
    }
    private suspend fun uploadAccessRecord(detail:AccessRecordDetailBean){
        try {
            // A null key means requestCosSecret has already reported the server response; the
            // folder is kept for the next pass.
            var cosSecret: CosSecretBean? = requestCosSecret()
            if (cosSecret == null) {
                ToastUtils.showShort("上传失败")
                return
            }
            Logger.info("start upload img")
            // A failed photo upload is logged and the record is left on disk for a later pass.
            try {
                detail.muscle1Photo =
                    CosUploader.upload(detail.mus1File!!, "muscle_power_I_imgUrl_", "${detail.userId}", cosSecret).toString()
                Logger.info("start upload img2")
                detail.muscle2Photo =
                    CosUploader.upload(detail.mus2File!!, "muscle_power_II_imgUrl_", "${detail.userId}", cosSecret).toString()
                Logger.info("start upload record")
            } catch (e: Exception) {
                Logger.info(e.message)
                return
            }
            // Sent only after both photo URLs have been written into detail, so the server
            // receives them with the record.
            val hRes = RetrofitProvider.getService().saveEvaluationRecord(detail)
            when (hRes.code) {
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(hRes.message.toString())
                    throw Exception("upload error")
                }
                "00000" -> {
                    val id = hRes.data
                    delay(1000)
                    // infoFile holds the INFO file attached by findAccessRecord; its path minus
                    // "/INFO" is the record folder.
                    clearRecordDir(detail.infoFile.toString().replace("/INFO",""))
                    ToastUtils.showShort("记录上传成功！继续加油吧！")
                    Logger.info("finish upload record")
                }
                "404" -> {
                    ToastUtils.showShort("服务器更新中，请稍后再试！${hRes.message}")
                    throw Exception("upload error")
                }
                else -> {
                    ToastUtils.showShort(hRes.message)
                    throw Exception("upload error")
                }
            }
        }catch (t:Throwable){
            Logger.info(t.message)
            ToastUtils.showShort(t.message)

        }
    }

    /**
     * Uploads each training photo to COS, then posts the record carrying the resulting photo list.
     */
    private suspend fun uploadTrainRecord(detail:TrainRecordDetailBean){
        try {
            val cosSecret: CosSecretBean? = requestCosSecret()
            if (cosSecret == null) {
                ToastUtils.showShort("上传失败")
                return
            }
            Logger.info("start upload img")
            // Collects one title/photo map per uploaded picture, in bitmapFileList order.
            var list = mutableListOf<Map<String, String>>()
            try {
                detail.bitmapFileList?.forEachIndexed { index, s ->
                    Logger.info("start upload $s")
                    // Photos sit beside TINFO as TMUS0, TMUS1 and so on, so entry index 2 maps to
                    // <dir>/TMUS2; the list entry itself is used only as the title.
                    var file = File(detail.infoFile.replace("TINFO", "TMUS" + index))
                    var url = CosUploader.upload(
                        file, "train_imgUrl_", "${detail.userId}", cosSecret
                    )
                    list.add(mapOf("title" to s, "photo" to url.toString()))
                }
            } catch (e: Exception) {
                Logger.info(e.message)
                ToastUtils.showShort("记录上传至cos桶失败！")
                return
            }
            // Stores the list as a JSON array such as [{"title":"a","photo":"<url>"}]; a null
            // bitmapFileList gives [].
            detail.photoAddress = Gson().toJson(list)
            Logger.info("start upload record")
            val hRes = RetrofitProvider.getService().saveTrainRecord(detail)
            when (hRes.code) {
                "A0301" -> {
                    SessionStore.logout()
                    ScreenAwakeManager.notifyLogout(hRes.message.toString())
                    ToastUtils.showShort("记录上传至接口失败！")
                    throw Exception("upload error")
                }
                "00000" -> {
                    val id = hRes.data
                    delay(1000)
                    clearRecordDir(detail.infoFile.replace("/TINFO",""))
                    ToastUtils.showShort("记录上传成功！继续加油吧！")
                    Logger.info("finish upload record")
                }
                "404" -> {
                    ToastUtils.showShort("服务器更新中，请稍后再试！${hRes.message}")
                    ToastUtils.showShort("记录上传至接口失败！")
                    throw Exception("upload error")
                }
                else -> {
                    ToastUtils.showShort(hRes.message)
                    ToastUtils.showShort("记录上传至接口失败！")
                    throw Exception("upload error")
                }
            }
        }catch (t:Throwable){
            Logger.info(t.message)
            ToastUtils.showShort(t.message)

        }
    }
    /**
     * Compares lastScanTime with the current time and, when lastScanTime is more than 10 000 ms
     * ahead, launches another scan loop and restamps the time; each find method calls it after
     * scanning.
     */
    fun rescanIfDue(){
        if(lastScanTime - Date().time > 10 * 1000){
            launchUploadScan()
            lastScanTime = Date().time
        }
    }

    /**
     * Fetches a COS key from the server. Only code 00000 returns it; A0301 also logs out and
     * notifies, 404 and other codes show a toast, and all of these return null.
     */
    suspend fun requestCosSecret(): CosSecretBean?{
        var hRes = RetrofitProvider.getService().getCosToken();
        when (hRes.code) {
            "A0301" -> {
                SessionStore.logout()
                ScreenAwakeManager.notifyLogout(hRes.message.toString())
            }
            "00000" -> return hRes.data
            "404" -> ToastUtils.showShort("服务器更新中，请稍后再试！${hRes.message}")
            else -> {
                ToastUtils.showShort(hRes.message)
            }
        }
        return null
    }


    /**
     * Returns the first non-empty folder under filesDir whose path contains CHECKRECORD and holds
     * CINFO for the current user, with infoFile set to the CINFO path, or null when none match.
     * Folder order is whatever listFiles returns. An empty CINFO deletes its folder, a record with
     * userId 0 is accepted for any user, and another user's record is skipped and left on disk.
     */
    fun findCheckRecord():CheckBean?{
        if(context?.filesDir?.listFiles()!!.size<0) return null
        var data: CheckBean? = null
        // Throws if setContext has not been called; inside the loop that exception is caught and
        // logged.
        for (dir in context?.filesDir?.listFiles()!!) {
            if(dir.isDirectory && dir.listFiles()!!.size>0 && dir.toString().contains("CHECKRECORD")){
                var file = File(dir,"CINFO")
                if (file.exists()){
                    data = CheckBean()
                    var fromJson = file.readText()
                    if (fromJson == ""){
                        clearRecordDir(dir.toString())
                        data = null
                    }else{
                        data = Gson().fromJson(fromJson, CheckBean::class.java)
                        var userId = data.userId
                        if (userId == (HomeViewModel2.userInfoLiveData.value?.id) || userId == 0){
                            data.infoFile = file.toString()
                            break
                        }
                        data = null
                    }
                }
            }
        }
        rescanIfDue() //重置回监件计时器
        return data
    }

    /**
     * Same selection as findCheckRecord for TESTRECORD folders, but a folder counts only when
     * MUSI, MUSII and INFO all exist; the matched record gets all three File objects attached for
     * the upload.
     */
    fun findAccessRecord():AccessRecordDetailBean?{
        if(context?.filesDir?.listFiles()!!.size<0) return null
        var data: AccessRecordDetailBean? = null
        for (dir in context?.filesDir?.listFiles()!!) {
            if(dir.isDirectory && dir.listFiles()!!.size>0 && dir.toString().contains("TESTRECORD")){
                var mus1File = File(dir,"MUSI")
                var mus2File = File(dir,"MUSII")
                var infoFile = File(dir,"INFO")

                if (mus1File.exists() && mus2File.exists()
                    && infoFile.exists()){
                    data = AccessRecordDetailBean()
                    var fromJson = infoFile.readText()
                    if (fromJson == ""){
                        clearRecordDir(dir.toString())
                        data = null
                    }else{
                        data = Gson().fromJson(fromJson, AccessRecordDetailBean::class.java)
                        var userId = data.userId
                        if (userId == (HomeViewModel2.userInfoLiveData.value?.id) || userId == 0){
                            data.mus1File = mus1File
                            data.mus2File = mus2File
                            data.infoFile = infoFile
                            break
                        }
                        data = null

                    }
                }
            }
        }
        rescanIfDue() //重置回监件计时器
        return data

    }
    /**
     * Same selection for TRAINRECORD folders keyed on TINFO; photo files are not checked here and
     * are resolved from the TINFO path during upload.
     */
    fun findTrainRecord():TrainRecordDetailBean?{
        if(context?.filesDir?.listFiles()!!.size<0) return null
        var data: TrainRecordDetailBean? = null
        for (dir in context?.filesDir?.listFiles()!!) {
            if(dir.isDirectory && dir.listFiles()!!.size>0 && dir.toString().contains("TRAINRECORD")){
                var file = File(dir,"TINFO")
                if (file.exists()){
                    data = TrainRecordDetailBean()
                    var fromJson = file.readText()
                    if (fromJson == ""){
                        clearRecordDir(dir.toString())
                        data = null
                    }else{
                        data = Gson().fromJson(fromJson, TrainRecordDetailBean::class.java)
                        var userId = data.userId
                        if (userId == (HomeViewModel2.userInfoLiveData.value?.id) || userId == 0){
                            data.infoFile = file.toString()
                            break
                        }
                        data = null
                    }
                }
            }
        }
        rescanIfDue() //重置回监件计时器
        return data

    }

    /**
     * Supplies filesDir to the find methods; setContext must run before the first scan pass, which
     * begins one second after the object is first used.
     */
    private var context : Context? = null
    fun setContext(c: Context){ context = c }


    /**
     * Writes b as a PNG into the cache directory under type plus a timestamp, uploads it with a
     * freshly requested COS key and passes the URL to cb on the IO thread. cb is not called when
     * the key request or the upload yields null, and the temporary file is deleted in every case.
     */
    fun uploadBitmap(b:Bitmap, c:Context, type:String,userId:String, cb:(url:String)->Unit){
        MyApp.globalScope.launch(Dispatchers.IO) {
            var cosSecret = requestCosSecret()
            var file = File(c.cacheDir,type+DateUtils.nowFormatted(DateUtils.DateFormatType.TYPE_6))
            try {
                var fos = FileOutputStream(file)
                try {
                    // PNG is lossless, so the quality value 100 has no effect on the output.
                    b.compress(
                        Bitmap.CompressFormat.PNG,
                        100,
                        fos
                    )
                    fos.flush()
                } finally {
                    fos.close()
                }
                cosSecret?.let {
                    var upload = CosUploader.upload(
                        file,type,userId,
                        cosSecret)
                    if (upload != null) cb(upload)
                }
            } finally {
                file.delete()
            }
        }

    }
    /**
     * Starts the scan loop when the object is first accessed, so any call into RecordUploader,
     * including setContext, begins uploading.
     */
    init {
        launchUploadScan()
    }

}

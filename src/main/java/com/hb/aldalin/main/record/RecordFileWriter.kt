/*
 * Writes record data to app-private storage as JPEG images and Gson JSON on background coroutines.
 * Each save method appends a type suffix to folderName, which starts as the creation time in
 * milliseconds. createFile builds files inside that folder under filesDir, replacing any existing
 * file of the same name. Saves run in GlobalScope on the IO dispatcher, so they return before
 * writing finishes and are not tied to this view model's lifecycle.
 */
package com.hb.aldalin.main.record

import android.content.Context
import android.graphics.Bitmap
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.hb.aldalin.bean.AccessRecordDetailBean
import com.hb.aldalin.bean.CheckBean
import com.hb.aldalin.bean.TrainRecordDetailBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream

class RecordFileWriter(
    private val appContext: Context,
) : ViewModel() {


    private var folderName = System.currentTimeMillis().toString()

     fun getContext(): Context{
        return appContext
    }

    /**
     * Returns the result of Bitmap.compress at quality 100; only FileNotFoundException is caught
     * and turned into false, while other exceptions propagate.
     */
    private fun writeJpeg(file: File, bitmap: Bitmap):Boolean{
        return try {
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
            }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    private fun createFile(context: Context, suffixName:String): File {
        // folderName is read at call time, so it reflects every suffix appended so far.
        val targetFolder = File(context.filesDir, folderName)

        if (!targetFolder.exists()) {
            targetFolder.mkdirs()
        }

        val myFile = File(targetFolder, suffixName)
        // Deleting first makes createNewFile produce an empty file even if one of that name
        // existed.
        if (myFile.exists()){
            myFile.delete()
        }
        myFile.createNewFile()
        return myFile
    }

    /**
     * Serializes the whole object with a new Gson instance and returns true once the bytes are
     * written.
     */
    private  fun writeJson(file: File, jsonObj:Any): Boolean {
        return try {
            FileOutputStream(file).use { fos ->
                val jsonString = Gson().toJson(jsonObj)
                fos.write(jsonString.toByteArray())
            }
            true
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            false
        }
    }

    fun saveAccessRecord(bean: AccessRecordDetailBean) {
        // Appended before the coroutine starts, so each call lengthens the name; a second call
        // gives the timestamp followed by TESTRECORDTESTRECORD.
        folderName += "TESTRECORD"
        GlobalScope.launch (Dispatchers.IO){
            bean.mus1File = createFile(getContext(), "MUSI")
            bean.mus2File = createFile(getContext(), "MUSII")

            // Both bitmaps must be non-null here, or the non-null assertion throws inside the
            // coroutine.
            writeJpeg(bean.mus1File!!, bean.mus1Bmp!!)
            writeJpeg(bean.mus2File!!, bean.mus2Bmp!!)

            bean.infoFile = createFile(getContext(), "INFO")

            //清理掉bitmap
            bean.mus1Bmp = null
            bean.mus2Bmp = null

            // Written after the bitmap fields are nulled, so the JSON leaves out the image data
            // but keeps the file fields set above.
            writeJson(bean.infoFile!!, bean)
        }

    }

    fun saveCheckRecord(bean: CheckBean) {
        folderName += "CHECKRECORD"
        GlobalScope.launch (Dispatchers.IO){
            writeJson(createFile(getContext(), "CINFO"), bean)
        }
    }

    fun saveTrainRecord(bean: TrainRecordDetailBean) {
        folderName += "TRAINRECORD"
        GlobalScope.launch (Dispatchers.IO){
            // Images are named TMUS0, TMUS1 and so on by list index; a null bitmapList skips the
            // images, and only TINFO is written.
            bean.bitmapList?.forEachIndexed { index, requiredItem ->
                val musFile = createFile(getContext(), "TMUS${index}")
                writeJpeg(musFile, requiredItem.bitmap)
                // The item title is recorded here, not the file name.
                bean.bitmapFileList += requiredItem.title
            }
            // Written after the loop, so the JSON includes the collected titles.
            writeJson(createFile(getContext(), "TINFO"), bean)
        }
    }

}

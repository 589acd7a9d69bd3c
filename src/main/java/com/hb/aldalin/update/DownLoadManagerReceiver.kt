/*
 * Reacts to system download broadcasts. A notification click only logs the clicked download ids. A
 * completed download clears DownloadHelper.downloading and hands off to installDownloaded. That
 * method reads the first row of an unfiltered download query. Only when that row's status is
 * successful does it pass the row's local file path and content URI to installApk, which starts
 * the package installer view intent.
 */
package com.hb.aldalin.update

import com.hb.aldalin.common.Logger
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import java.io.File

class DownLoadManagerReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val action = intent.action
        if (DownloadManager.ACTION_NOTIFICATION_CLICKED == action) {
            Logger.tag("Download").log("用户点击了通知")
            val referenceId = intent.getLongArrayExtra(DownloadManager.EXTRA_NOTIFICATION_CLICK_DOWNLOAD_IDS)
            Logger.tag("Download").log("ids: %s", referenceId.contentToString())
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            Logger.tag("Download").log("id: $id")
        } else if (DownloadManager.ACTION_DOWNLOAD_COMPLETE == action) {
            Logger.tag("Download").log("下载完成")
            // Clearing the flag lets DownloadHelper.checkAndUpdate show the update dialog again;
            // enqueueDownload sets it.
            DownloadHelper.downloading = false
            installDownloaded(context)
        }
    }

    companion object {
        /**
         * 安装应用
         */
        private fun installApk(context: Context, localFilename: String, downloadedUri: Uri) {
            // localFilename is the file URI string from COLUMN_LOCAL_URI. A null path yields
            // File(""), which the exists check below rejects.
            val downloadFile = File(Uri.parse(localFilename).path ?: "")
            try {
                if (!downloadFile.exists()) {
                    Logger.log("downloadFile路径：" + downloadFile.getAbsolutePath());
                    Logger.log("安装包不存在");
                    return
                }
                Logger.log("正在安装");
                val install = Intent(Intent.ACTION_VIEW)
                install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // From Android N on, the intent carries the download manager's content URI rather
                // than a file URI, and FLAG_GRANT_READ_URI_PERMISSION lets the installer read it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(
                        context, context.packageName + ".fileprovider",
                        downloadFile
                    )
                    install.setDataAndType(
                        downloadedUri,
                        "application/vnd.android.package-archive"
                    )
                } else {
                    install.setDataAndType(
                        Uri.fromFile(downloadFile),
                        "application/vnd.android.package-archive"
                    )
                }
                context.startActivity(install)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * 查询下载内容，找到下载完成的文件并安装
         */
        fun installDownloaded(context: Context) {
            val value = DownloadHelper.downloadManager
            val query: DownloadManager.Query = DownloadManager.Query()
            // The query has no id filter, so the cursor spans this app's downloads, and the code
            // treats the first row as the latest one.
            val cursor: Cursor = value.query(query)
            if (!cursor.moveToFirst()) {
                cursor.close()
                return
            }

            // 获得最近一个文件的下载的id，相应的localFilename,downStatus
            val downloadID: Long = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_ID)).toLong()
            query.setFilterById(downloadID)
            val localFilename =
                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI))
            // Paused, pending, running and failed rows are only closed; only a successful row
            // reaches installApk.
            if (cursor.moveToFirst()) {
                when (cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
                    DownloadManager.STATUS_PAUSED, DownloadManager.STATUS_PENDING, DownloadManager.STATUS_RUNNING -> cursor.close()
                    DownloadManager.STATUS_SUCCESSFUL -> {
                        Logger.tag("Download").log("localFilename:" + localFilename)
                        val downloadedUri = DownloadHelper.downloadManager.getUriForDownloadedFile(downloadID)
                        installApk(context, localFilename, downloadedUri)
                        cursor.close()
                    }
                    DownloadManager.STATUS_FAILED -> cursor.close()
                }
            }
        }
    }
}

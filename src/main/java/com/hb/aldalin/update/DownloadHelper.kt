/*
 * Gates and enqueues APK downloads through the system download manager and polls their progress.
 * enqueueDownload returns -1 without enqueuing when storage or install permission is missing.
 * Otherwise it sets downloading, which checkAndUpdate consults and DownLoadManagerReceiver clears
 * on completion. getDownloadProgress reads one download's byte counters and turns them into a
 * percentage.
 */
package com.hb.aldalin.update

import com.hb.aldalin.common.Logger
import android.app.Activity
import android.app.DownloadManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.hb.aldalin.common.MyApp
import com.aldalin.util.ToastUtils
import java.io.File

/**
 * 负责系统 DownloadManager 的入队与进度查询；调用 [checkAndUpdate] 触发完整的
 * 版本检查 → 更新弹窗 → 下载 链式流程。
 */
object DownloadHelper {

    /** 下载任务进行中标记；为 true 时 [checkAndUpdate] 直接跳过，防止重复触发。 */
    var downloading: Boolean = false

    /**
     * 触发版本检查入口；[manual] 为 true 时表示手动检查，已是最新版本时会 Toast 提示。
     */
    fun checkAndUpdate(activity: FragmentActivity, manual: Boolean = false) {
        // 下载任务进行中就不要弹更新弹窗了
        if (downloading) {
            return
        }
        UpdateChecker(activity, manual)
    }

    /**
     * 将下载任务加入系统队列。先校验读写与安装权限。
     */
    fun enqueueDownload(activity: Activity, url: String?, fileName: String, mimeType: String?): Long {
        // Both permission failures return -1 instead of a download id, so callers can tell that
        // nothing was queued.
        if (!PermissionChecker.hasStoragePermission(activity)) {
            ToastUtils.show("无法更新，请检查并开启读写权限")
            return -1
        }

        if (!PermissionChecker.canInstallPackages(activity)) {
            ToastUtils.show("无法更新，请检查并开启安装权限")
            // 引导用户去设置开启"安装未知应用"
            val selfPackageUri = Uri.parse("package:${activity.packageName}")
            val intent = Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, selfPackageUri)
            // The settings screen is opened for result with request code 10, but this method still
            // returns -1 at once, so a download starts only on a later call.
            activity.startActivityForResult(intent, 10)
            return -1
        }

        val request = DownloadManager.Request(Uri.parse(url)).also {
            // 仅在下载中于通知栏显示进度，完成后通知消失
            it.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE)
            it.setTitle(fileName)
            it.setDescription(fileName)
            it.setMimeType(mimeType)
        }

        // The file goes into the public Downloads directory as the given name plus .apk; for
        // example, fileName app_437 becomes app_437.apk.
        val externalFileDirPath =
            File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "$fileName.apk")
        request.setDestinationUri(Uri.fromFile(externalFileDirPath))
        val downloadId = downloadManager.enqueue(request)
        Logger.tag("Download").log("downloadId=$downloadId \tsaveFile=${externalFileDirPath.absolutePath}")
        // Set only after a successful enqueue, so a refused permission never blocks later update
        // checks.
        downloading = true
        return downloadId
    }

    /**
     * Looked up again on every access from the application instance's base context.
     */
    val downloadManager: DownloadManager
        get() = MyApp.instance.baseContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager

    /**
     * 查询当前下载进度：返回 0-100 之间的百分比；Cursor 为 null 返回 -3，没有下载记录返回 -1。
     */
    fun getDownloadProgress(downloadId: Long): Double {
        val manager = downloadManager
        val query = DownloadManager.Query()
        query.setFilterById(downloadId)
        val cursor = manager.query(query) ?: return -3.0
        if (cursor.moveToFirst()) {
            val sizeIndex = cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
            val downloadedIndex = cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
            val size = cursor.getInt(sizeIndex)
            val downloaded = cursor.getInt(downloadedIndex)
            cursor.close()
            Logger.tag("Download").log("$downloaded / $size")
            if (size <= 0) {
                return 0.0
            }
            // Example: 2500000 of 10000000 bytes gives 100 * 0.25 = 25.0; a zero or negative total
            // has already returned 0.0 above.
            val downloading = 100 * (downloaded * 1.0 / size)
            return downloading
        }
        cursor.close()
        return -1.0
    }
}

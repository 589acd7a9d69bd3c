/*
 * Measures and clears the app's internal and external cache directories, and reads or opens the
 * system notification settings. getCacheSize sums file lengths recursively and turns the byte
 * count into text with formatSize. clearAppCache removes the same directories recursively.
 * External storage is used only while Environment reports MEDIA_MOUNTED, and a null
 * externalCacheDir is skipped.
 */
package com.hb.aldalin.common

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

object CacheUtil {

    // 递归删除目录
    private fun deleteFile(file: File): Boolean {
        // Children go first because a directory can only be deleted once it is empty. The first
        // child that fails stops the walk and returns false, and the rest stay in place.
        if (file.isDirectory) {
            file.list()?.forEach { child ->
                if (!deleteFile(File(file, child))) return false
            }
        }
        return file.delete()
    }

    // 计算目录大小（递归）
    private fun getDirSize(dir: File): Long {
        var size = 0L
        try {
            // listFiles returns null for an unreadable or non-directory path, which counts as
            // zero. An exception is printed, and the total gathered so far is returned.
            val children = dir.listFiles()
            if (children != null) {
                for (file in children) {
                    size += if (file.isDirectory) getDirSize(file) else file.length()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    // 清除缓存：内部缓存目录 context.cacheDir 以及外部缓存目录 context.externalCacheDir
    fun clearAppCache(context: Context) {
        // 删除内部缓存目录
        deleteFile(context.cacheDir)
        // 删除外部缓存目录，如果正在挂载的话
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            // Like the internal call, this deletes the directory itself along with its contents.
            context.externalCacheDir?.let { deleteFile(it) }
        }
    }

    /**
     * Divides by 1024 at each step and stops at the first unit whose value is below 1024. For
     * example, 1,572,864 bytes gives 1536 KB, then 1.5 MB, printed as "1.50MB". Sizes under 1024
     * keep the Double's own text, so 512 becomes "512.0B".
     */
    fun formatSize(size: Double): String {
        val kiloByte = size / 1024
        if (kiloByte < 1) return size.toString() + "B"

        val megaByte = kiloByte / 1024
        if (megaByte < 1) {
            // The Double goes through its string form, so BigDecimal rounds the printed decimal
            // value rather than the exact binary one.
            val result1 = BigDecimal(kiloByte.toString()).setScale(2, RoundingMode.HALF_UP)
            return result1.toPlainString() + "KB"
        }

        val gigaByte = megaByte / 1024
        if (gigaByte < 1) {
            val result2 = BigDecimal(megaByte.toString()).setScale(2, RoundingMode.HALF_UP)
            return result2.toPlainString() + "MB"
        }

        val teraBytes = gigaByte / 1024
        if (teraBytes < 1) {
            val result3 = BigDecimal(gigaByte.toString()).setScale(2, RoundingMode.HALF_UP)
            return result3.toPlainString() + "GB"
        }
        // TB is the largest unit, so any larger size is still shown in TB. For example, 2048 TB
        // gives "2048.00TB".
        val result4 = BigDecimal(teraBytes.toString())
        return result4.setScale(2, RoundingMode.HALF_UP).toPlainString() + "TB"
    }

    // 获取缓存大小：内部缓存和外部缓存（仅当外部存储已挂载时）
    fun getCacheSize(context: Context): String {
        var totalSize = getDirSize(context.cacheDir)
        if (Environment.getExternalStorageState() == Environment.MEDIA_MOUNTED) {
            context.externalCacheDir?.let { totalSize += getDirSize(it) }
        }
        return formatSize(totalSize.toDouble())
    }

    fun isNotificationEnabled(context: Context): Boolean =
        NotificationManagerCompat.from(context).areNotificationsEnabled()

    /** Opens the system page of this app's notification settings. */
    fun openNotificationSettings(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK allows this to start from a non-activity context such as the
        // application.
        context.startActivity(Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
            .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
